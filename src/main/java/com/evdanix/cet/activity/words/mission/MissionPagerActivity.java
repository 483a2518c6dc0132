/*
 * Shows the word-challenge chapters in a ViewPager, one fragment per chapter pack loaded by
 * MissionPresenter, and opens on the chapter stored in the first pack's progress record. The
 * presenter calls back into showMissions, which refills pagerList in place, creates the adapter on
 * the first call and on later calls pushes the new list into fragments already created, found by
 * their recorded tags. One DownloadDialog is reused for three panels (restart or continue,
 * mobile-data warning, zip download), and the download methods switch which views inside it are
 * visible. The download path fetches zip info, stores it in the user database, streams the zip to
 * speechAll/words.zip and starts an asynchronous unzip. needReload is set in onPaused and consumed
 * in onResumed, so the list reloads after the user comes back to this page.
 */
package com.evdanix.cet.activity.words.mission;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.mission.presenter.MissionPresenter;
import com.evdanix.cet.activity.words.mission.view.MissionView2;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.mission.pager.PackMissPager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.fragment.forum.domain.ProgressInterceptor;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.words.PagerMissionFragment_;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.cet.view.Myseekbar;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单词闯关页面
 */
public class MissionPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MissionView2 {
    private FragmentManager fragmentManager;
    MissionPresenter presenter;
    /**
     * Tags of the fragments the adapter has instantiated, in first-seen order and without
     * duplicates; refreshFragments looks fragments up by these tags to hand them new data.
     */
    private List<String> fragmentTags = new ArrayList<>();
    /**
     * Local copy of the first pack's progress record, filled field by field in showMissions; its
     * chapter id decides which page and header text are shown after a load.
     */
    RecordTable recordTable = new RecordTable();

    RelativeLayout backLayout;
    RelativeLayout bottomLayout;

    TextView titleText;

    LinearLayout loadingLayout;
    DownloadDialog downloadDialog;

    /**
     * Backing list for the adapter; showMissions clears and refills it in place, so the adapter
     * keeps reading the same list object.
     */
    ArrayList<PackMissPager> pagerList = new ArrayList<>();
    MyAdapter pagerAdapter;
    RelativeLayout againLayout;
    TextView restartText;
    TextView goOnText;
    Myseekbar loadingSeekBar;
    TextView afterLoadingText;
    LinearLayout afterLoadingLayout;
    //第一次加载标志
    boolean isFirstLoad;
    //是否需要刷新标志
    boolean needReload;
    //当前模式 false 普通模式 ; true 考高模式
    boolean isHighWord;
    //当前位置
    int currentPosition;
    /**
     * The running zip download, kept so a tap on the loading layout or a failed progress update
     * can cancel it.
     */
    Call<ResponseBody> downloadCall;
    RelativeLayout warningLayout;
    RelativeLayout downloadLayout;

    RelativeLayout headerLayout;
    TextView warningYesText;
    TextView warningNoText;
    TextView beginLoadingText;
    TextView beforeLoadingSizeText;
    TextView loadingProgressText;
    LinearLayout beforeLoadingLayout;
    ImageView unzipImage;
    Myseekbar progressBar;
    TextView missionNameText;
    ViewPager viewPager;
    TextView chapterText;
    TextView missionDescText;
    TextView downloadTitleText;
    /**
     * Size label such as "20M" set by startDownload and reused as the right-hand side of the
     * progress label; it stays null until startDownload has received zip info.
     */
    String zipSizeText;
    /**
     * Frame animation taken from unzipImage; started when the unzip begins and stopped in
     * resetDownloadViews.
     */
    AnimationDrawable unzipAnimation;

    /**
     * Users who are not logged in get a toast and the activity finishes; otherwise the mode comes
     * from the isHigh query parameter of the launch Uri. Boolean.parseBoolean returns false for
     * null or any text other than "true" ignoring case, so a missing or odd parameter gives normal
     * mode.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        fragmentManager = getSupportFragmentManager();

        if (!LoginUserInfoHelper.getInstance().isLogin()){
            //未登录
            showToast(CommonUtils2.concat(getString(R.string.cet_no_in),getString(R.string.cet_app_name),getString(R.string.login)));
            finish();
        }else {
            Uri data = getIntent().getData();
            //获取单词模式
            if (data != null) {
                String high = data.getQueryParameter("isHigh");
                try {
                    isHighWord = Boolean.parseBoolean(high);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the presenter and binds the dialog views once. initViews and onResumed use
     * presenter, so this must run before them, and the title depends on isHighWord, so initData
     * must already have read the Intent.
     */
    @Override
    public void setupStatusBarStyle() {
        presenter = new MissionPresenter(this, appContext);

        // The dialog's contentView holds the download, warning and again panels that later methods
        // toggle; the fields below all point into this one content view.
        downloadDialog = new DownloadDialog(this, R.layout.dialog_download);//初始图片,已经下载、重新下载、开始下载
        beginLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id.begin_loading);
        downloadLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_download_dialog);
        warningLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_warningdownload);
        againLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_again);

        loadingSeekBar = (Myseekbar) downloadDialog.contentView.findViewById(R.id.seekbar_loading);
        afterLoadingText = (TextView) downloadDialog.contentView.findViewById(R.id.after_loading);
        unzipImage = (ImageView) downloadDialog.contentView.findViewById(R.id.animation_jieya);
        warningYesText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warninyes);
        warningNoText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_warningno);
        unzipImage.setImageResource(R.drawable.loadinganimation);

        beforeLoadingSizeText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_beforeloading_size);
        afterLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_after_loading);
        beforeLoadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_before_loading);
        loadingProgressText = (TextView) downloadDialog.contentView.findViewById(R.id.loading_jindu);//下载进度（下载条之上）
        // The cast requires loadinganimation to be an animation-list drawable, otherwise it throws
        // ClassCastException.
        unzipAnimation = (AnimationDrawable) unzipImage.getDrawable();
        unzipImage.setImageResource(R.drawable.loadinganimation);

        loadingLayout = (LinearLayout) downloadDialog.contentView.findViewById(R.id.ll_loading);
        downloadTitleText = (TextView) downloadDialog.contentView.findViewById(R.id.text_download_title);

        // The dialog then stays up until one of its own buttons or the code hides it, so a running
        // download is not hidden by a stray tap.
        downloadDialog.setCanceledOnTouchOutside(false);

        // All six views share clickListener, which dispatches on the clicked view's id.
        afterLoadingText.setOnClickListener(clickListener);
        beginLoadingText.setOnClickListener(clickListener);
        loadingLayout.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        warningYesText.setOnClickListener(clickListener);
        warningNoText.setOnClickListener(clickListener);

        bottomLayout.setVisibility(View.GONE);

        if (isHighWord) {
            titleText.setText(R.string.word_high_cihui);
        } else {
            titleText.setText(R.string.word_chuangguan_amme);
        }

    }

    /**
     * Starts the first load and shows the loading dialog; showMissions dismisses it when the packs
     * arrive.
     */
    @Override
    public void initViews() {

        presenter.loadMissions(isHighWord);
        showLoadingDialog();

    }

    /**
     * Clears the cached current mission on every resume. A reload only happens once onPaused has
     * set needReload, so the first resume after creation does not load a second time next to
     * initViews; the flag is reset so one pause gives one reload.
     */
    @Override
    public void onResumed() {
        if (WordLearnedCache.currentMission != null) {
            WordLearnedCache.currentMission = null;
        }
        // The presenter check covers a resume that comes before setupStatusBarStyle has created
        // it.
        if (presenter == null || !needReload) return;
        presenter.loadMissions(isHighWord);
        showLoadingDialog();
        needReload = false;
    }

    @Override
    public void onPaused() {
        needReload = true;
    }

    @Override
    public void releaseResources() {
        // Dismissing detaches the shared dialog from the window before the activity goes away.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Receives the loaded packs, copies the first pack's record, then either creates the adapter
     * or refreshes existing fragments and moves to the recorded chapter. A null or empty packList
     * leaves the current pages and headers as they were.
     */
    @Override
    public void showMissions(ArrayList<PackMissPager> packList) {


        dismissLoadingDialog();
        if (pagerList != null && packList != null) {
            pagerList.clear();
            pagerList.addAll(packList);
        }
        if (pagerList != null && pagerList.size() > 0) {
            progressBar.setMax(pagerList.size());
            // Only the first pack's record is read; when it is null, recordTable keeps the values
            // of an earlier call or its defaults.
            if (pagerList.get(0).getRecordTable() != null) {
                recordTable.setIshighword(pagerList.get(0).getRecordTable().getIshighword());
                recordTable.setSynchronize(pagerList.get(0).getRecordTable().getSynchronize());
                recordTable.setSynchronize_time(pagerList.get(0).getRecordTable().getSynchronize_time());
                recordTable.setWord_index(pagerList.get(0).getRecordTable().getWord_index());
                recordTable.setGroup_index(pagerList.get(0).getRecordTable().getGroup_index());
                recordTable.setUse_time(pagerList.get(0).getRecordTable().getUse_time());
                recordTable.setChapterid(pagerList.get(0).getRecordTable().getChapterid());
                recordTable.setCreate_time(pagerList.get(0).getRecordTable().getCreate_time());
                recordTable.setNew_word(pagerList.get(0).getRecordTable().getNew_word());
                recordTable.setMission_id(pagerList.get(0).getRecordTable().getMission_id());
                recordTable.setWrong_word(pagerList.get(0).getRecordTable().getWrong_word());
                recordTable.setStage(pagerList.get(0).getRecordTable().getStage());
                recordTable.setUpdate_time(pagerList.get(0).getRecordTable().getUpdate_time());
            }
            // The adapter is created only once; isFirstLoad tells the branches below whether
            // fragments may already exist that need new data.
            if (pagerAdapter == null) {
                isFirstLoad = true;
                pagerAdapter = new MyAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(this);
            } else {
                isFirstLoad = false;
            }
            // Page index is chapter id minus one: chapter id 3 gives page 2, and a chapter id of 0
            // or less stays on page 0.
            int position = 0;


            //记录下最近一次学习位置
            if (recordTable != null) {
                int chapterid = recordTable.getChapterid();//章节id

                if (chapterid > 0) {
                    position = recordTable.getChapterid() - 1;
                }
                // Header index p follows the same rule but is clamped to the pack count: with 5
                // packs and chapter id 7, p becomes 6 and is clamped to 4, so the labels show the
                // last pack, while ViewPager itself clamps setCurrentItem(6) to its last page.
                if (isFirstLoad) {
                    viewPager.setCurrentItem(position);
                    chapterText.setText("第" + recordTable.getChapterid() + "章");
                    progressBar.setProgress(recordTable.getChapterid());
                    int p;
                    if (recordTable.getChapterid() > 0) {
                        p = recordTable.getChapterid() - 1;
                    } else {
                        p = recordTable.getChapterid();
                    }
                    if (p >= pagerList.size()) {
                        p = pagerList.size() - 1;
                    }
                    missionNameText.setText(pagerList.get(p).getLearnProgress());
                    missionDescText.setText(pagerList.get(p).getStartsPregress());
                }
                // Two separate ifs work here because the first one is checked before
                // refreshFragments can set isFirstLoad back to true, so exactly one of the blocks
                // runs.
                if (!isFirstLoad) {
                    // Existing fragments get the new list before the page is moved, because
                    // FragmentPagerAdapter does not call getItem again for pages it already
                    // created.
                    pagerAdapter.refreshFragments();
                    viewPager.setCurrentItem(position);
                    chapterText.setText("第" + recordTable.getChapterid() + "章");
                    progressBar.setProgress(recordTable.getChapterid());
                    int p;
                    if (recordTable.getChapterid() > 0) {
                        p = recordTable.getChapterid() - 1;
                    } else {
                        p = recordTable.getChapterid();
                    }
                    if (p >= pagerList.size()) {
                        p = pagerList.size() - 1;
                    }
                    missionNameText.setText(pagerList.get(p).getLearnProgress());
                    missionDescText.setText(pagerList.get(p).getStartsPregress());
                }
            }else {
                progressBar.setProgress(1);
            }
        }
    }

    /**
     * Updates the header from the selected pack. The chapter number comes from the pack's first
     * mission, not from the position, so every pack needs at least one mission or get(0) throws;
     * the progress bar's max is the pack count and its value is that chapter id.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        chapterText.setText("第" + (pagerList.get(position).getMissionList().get(0)).getChapterId() + "章");
        progressBar.setProgress(pagerList.get(position).getMissionList().get(0).getChapterId());
        missionNameText.setText(pagerList.get(position).getLearnProgress());
        missionDescText.setText(pagerList.get(position).getStartsPregress());
    }

    //拿到tag
    public static String switcherTag(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and only calls getItem
     * for pages without one, so later data for existing pages has to go through refreshFragments.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its own pack, the last pack, its index and the mode as
            // arguments.
            PagerMissionFragment_ fragment = new PagerMissionFragment_();
            Bundle data = new Bundle();
            data.putSerializable("data", pagerList.get(position));
            data.putSerializable("dataLast", pagerList.get(pagerList.size() - 1));
            data.putInt("index", position);
            data.putBoolean("high", isHighWord);
            fragment.setArguments(data);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getItemId defaults to the position, so the recorded tag matches the one the
            // superclass assigns; the contains check keeps a re-instantiated page from being
            // listed twice.
            if (!fragmentTags.contains(switcherTag(container.getId(), (int) getItemId(position)))) {
                fragmentTags.add(switcherTag(container.getId(), (int) getItemId(position)));
            }
            return super.instantiateItem(container, position);
        }

        /**
         * 刷新fragment数据，非第一次加载时刷新已创建的fragment
         */
        public void refreshFragments() {
            // Tags of fragments no longer in the FragmentManager return null and are skipped; the
            // cast assumes every tagged fragment is a PagerMissionFragment_.
            if (fragmentTags == null) return;
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags.get(i));
                if (fragment != null) {
                    ((PagerMissionFragment_) fragment).updateData(pagerList);
                }
                // isFirstLoad becomes true after the last tag; with no tags the loop never runs
                // and it stays false.
                if (i + 1 == fragmentTags.size()) isFirstLoad = true;
            }
        }
    }


    /**
     * Shows the again panel with restart and continue buttons. Both buttons pass the last mission
     * of the last pack as the final chapter and mission ids. The int parameter isHighWord shadows
     * the field, so the handlers read the boolean mode through MissionPagerActivity.this.
     */
    public void showRestartDialog(final MissionPack currentMission, final RecordTable recordTable, final int isHighWord) {

        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(this, R.layout.dialog_download);
        }

        downloadLayout.setVisibility(View.GONE);
        againLayout.setVisibility(View.VISIBLE);
        warningLayout.setVisibility(View.GONE);
        downloadDialog.show();
        // The listeners are set on every call, replacing earlier ones, so a tap always uses the
        // currentMission and recordTable of the latest call.
        restartText = (TextView) downloadDialog.findViewById(R.id.tv_restart);
        goOnText = (TextView) downloadDialog.findViewById(R.id.tv_goon);
        restartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入重做界面 参数 (chapterid,missionid,isHigh,lastchapterId,lastmissionid)
                WordLearnedCache.isSubmitted = false;
                // When pagerList or the last pack's mission list is empty nothing is opened and
                // the dialog stays up.
                if (pagerList != null && pagerList.size() > 0) {
                    PackMissPager lastPager = pagerList.get(pagerList.size() - 1);
                    if (lastPager != null) {
                        ArrayList<MissionPack> missionsList = lastPager.getMissionList();
                        if (missionsList != null && missionsList.size() > 0) {
                            AppNavigator.getInstance().openWordsLearned(appContext,
                                    currentMission.getChapterId(),
                                    currentMission.getMissionId(),
                                    MissionPagerActivity.this.isHighWord,
                                    missionsList.get(missionsList.size() - 1).getChapterId(),
                                    missionsList.get(missionsList.size() - 1).getMissionId());
                            downloadDialog.hide();
                        }
                    }
                }
            }
        });
        goOnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击 继续学习的时候 提交标志置为true
                WordLearnedCache.isSubmitted = true;

                //     首先 拿到之前存取的关于 这个学习到哪里了的表
                int stage = recordTable.getStage();

                // Stage 0 resumes the learning cards through openWordsLearnedByGroup. Any other
                // stage resumes the quiz through openWordsPrise with the same arguments.
                if (stage == 0){
                    // The same four saved values (group, chapter, mission, word index) are passed
                    // on both branches; only the screen that receives them differs.
                    int group_index = recordTable.getGroup_index();
                    int chapterid = recordTable.getChapterid();
                    int mission_id = recordTable.getMission_id();
                    int word_index = recordTable.getWord_index();
                    if (pagerList != null && pagerList.size() > 0) {
                        PackMissPager lastPager = pagerList.get(pagerList.size() - 1);
                        if (lastPager != null) {
                            ArrayList<MissionPack> missionPacks = lastPager.getMissionList();
                            if (missionPacks != null && missionPacks.size() > 0) {

                                AppNavigator.getInstance().openWordsLearnedByGroup(appContext,
                                        chapterid,
                                        mission_id,
                                        group_index,
                                        word_index,
                                        MissionPagerActivity.this.isHighWord,
                                        missionPacks.get(missionPacks.size() - 1).getChapterId(),
                                        missionPacks.get(missionPacks.size() - 1).getMissionId()
                                        );
                                downloadDialog.hide();
                            }
                        }
                    }
                }else {
                    //拿去数据库里保存的 进入learn界面需要的 参数
                    int group_index = recordTable.getGroup_index();
                    int chapterid = recordTable.getChapterid();
                    int mission_id = recordTable.getMission_id();
                    int word_index = recordTable.getWord_index();
                    if (pagerList != null && pagerList.size() > 0) {
                        PackMissPager lastPager = pagerList.get(pagerList.size() - 1);
                        if (lastPager != null) {
                            ArrayList<MissionPack> missionPacks = lastPager.getMissionList();
                            if (missionPacks != null && missionPacks.size() > 0) {
                                 // 传递chapterid,missionid,group_index,word_index,isHigh,检查模式用的chapterid,missionid
                                AppNavigator.getInstance().openWordsPrise(appContext,
                                        chapterid,
                                        mission_id,
                                        group_index,
                                        word_index,
                                        MissionPagerActivity.this.isHighWord,
                                        missionPacks.get(missionPacks.size() - 1).getChapterId(),
                                        missionPacks.get(missionPacks.size() - 1).getMissionId()
                                );
                                downloadDialog.hide();
                            }
                        }
                    }
                }


            }
        });
    }

    /**
     * Dispatches the dialog and back-button taps by view id; tv_warninyes is the yes button of the
     * mobile-data warning and continues into startDownload.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.tv_warninyes) {
                startDownload();
            } else if (view.getId() == R.id.tv_warningno) {
                downloadDialog.dismiss();
            } else if (view.getId() == R.id.img_action_back) {
                MissionPagerActivity.this.finish();
            } else if (view.getId() == R.id.begin_loading) {
                // Reads the zip info that startDownload saved; a DbException is ignored and
                // treated like a missing row, which just closes the dialog.
                DownLoadZip downLoadZip = null;
                try {
                    downLoadZip = DatabaseProvider.getUserDb().findFirst(DownLoadZip.class);
                } catch (DbException e) {
                }
                if (downLoadZip == null) {
                    downloadDialog.hide();
                    return;
                }
                // Any earlier speechAll content is deleted first, so the new zip and its unpacked
                // files start from an empty folder.
                CetPathUtils.deleteDirectory(CetPathUtils.getResourceDir() + "speechAll/");
                showDownloadingState();
                // The progress listener passes total first, matching updateDownloadProgress's
                // parameter order rather than the listener's.
                downloadCall = RetrofitProvider.createProgressApi(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        updateDownloadProgress(total , progress);
                    }
                }).download(downLoadZip.getZipUrl());
                downloadCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only status 200 counts as success; any other code goes through the same
                        // failure path, which shows the failure toast and hides the dialog.
                        if (response.code() == 200) {
                            saveZipFile(response);
                        } else {
                            onFailure(call, new Exception("404"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(appContext, R.string.word_download_fail, Toast.LENGTH_LONG).show();
                        downloadDialog.hide();
                    }
                });
            } else if (view.getId() == R.id.after_loading) {
                downloadDialog.hide();
            } else if (view.getId() == R.id.ll_loading) {
                // Cancelling a call that is already cancelled is skipped; the partly written
                // folder is removed either way.
                if (downloadCall != null && !downloadCall.isCanceled()) {
                    downloadCall.cancel();
                }
                CetPathUtils.deleteDirectory(CetPathUtils.getResourceDir() + "speechAll/");
                downloadDialog.hide();
            }
        }
    };

    /**
     * Logs an analytics event tagged with the current sku, then treats any file in speechAll/mp3/
     * as audio already downloaded. listFiles returns null when the folder is missing, which leads
     * to the download check.
     */
    void checkDownloadedFiles() {
        MobclickAgent.onEvent(appContext, CommonUtils2.concat("chuangguanlx_", String.valueOf(SkuManager.getInstance().getCurrentSku(false))));
        File mp3Dir = new File(CetPathUtils.getResourceDir() + "speechAll/mp3/");
        File[] files = mp3Dir.listFiles();
        if (files != null && files.length > 0) {
            showToast(R.string.word_already);
        } else {
            checkNetworkAndDownload();
        }
    }

    /**
     * With no network only a toast is shown; on mobile data the warning panel asks first and its
     * yes button calls startDownload; on Wi-Fi the download info is requested directly.
     */
    public void checkNetworkAndDownload() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            showToast(R.string.no_network);
            return;
        }
        if (!NetworkUtils2.isWifiConnected()) {
            againLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
            warningLayout.setVisibility(View.VISIBLE);
            downloadDialog.show();
            return;
        }
        startDownload();
    }

    /**
     * Requests the zip info for the current sku. Dropping the table before saving leaves the new
     * info as its only row, which is what findFirst in the begin_loading branch reads. A failed
     * request is ignored and the dialog is left as it was.
     */
    void startDownload() {
        Call<BaseModle<DownLoadZip>> call= RetrofitProvider.getEnglishApi().getWordsDownloadInfo(SkuManager.getInstance().getCurrentSku(false));
        call.enqueue(new Callback<BaseModle<DownLoadZip>>() {
            @Override
            public void onResponse(Call<BaseModle<DownLoadZip>> call,Response<BaseModle<DownLoadZip>> response) {
                // A null loadingSeekBar means the dialog views were never bound, so the response
                // is dropped.
                if(null==loadingSeekBar){
                    return;
                }
                if (response.body() != null && response.body().getResInfo() != null) {
                    DownLoadZip info = response.body().getResInfo();
                    try {
                        DatabaseProvider.getUserDb().dropTable(DownLoadZip.class);
                        DatabaseProvider.getUserDb().saveOrUpdate(info);
                    } catch (DbException e) {
                    }

                    loadingSeekBar.setVisibility(View.GONE);
                    unzipImage.setVisibility(View.GONE);
                    afterLoadingLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    loadingProgressText.setVisibility(View.GONE);
                    beforeLoadingSizeText.setVisibility(View.VISIBLE);
                    downloadTitleText.setText(appContext.getString(R.string.word_download));
                    downloadTitleText.setVisibility(View.VISIBLE);
                    // The size is the stored value divided by 1024 and truncated: 20480 gives
                    // "20M", 1500 gives "1M".
                    int zipSize = (int) (info.getZipSize() / 1024.f);
                    beforeLoadingSizeText.setText(zipSize + "M");
                    zipSizeText = zipSize + "M";
                    beforeLoadingLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setVisibility(View.VISIBLE);
                    warningLayout.setVisibility(View.GONE);
                    againLayout.setVisibility(View.GONE);
                    // The dialog is not shown once the activity is finishing or destroyed, and a
                    // BadTokenException from a window that is gone is caught instead of crashing.
                    if (isFinishing()) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                        return;
                    }
                    try {
                        downloadDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<DownLoadZip>> call,Throwable t) {

            }
        });
        addCall(call);
    }
    /**
     * Called right after the unzip starts, so the unzip panel and animation are cleared and the
     * dialog hidden straight away; hide keeps the dialog object for reuse.
     */
    void resetDownloadViews(){
        unzipImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        downloadTitleText.setVisibility(View.GONE);
        unzipAnimation.stop();
        downloadDialog.hide();
    }

    /**
     * Example: progress 5,000,000 of total 20,000,000 gives 500,000,000 / 20,000,000 = 25 on the
     * seek bar and "5M/" plus zipSizeText as the label. A total of 0 makes the long division throw
     * ArithmeticException, which cancels the download, deletes the partial files and hides the
     * dialog.
     */
    void updateDownloadProgress(long total, long progress) {
        try {
            downloadTitleText.setText(appContext.getString(R.string.word_downloading));
            int inMB = (int) progress / 1000000;
            int total_inMB = (int) total / 1000000;
            double pe = Math.round(progress * 100 / total);
            loadingSeekBar.setProgress((int) pe);
            loadingProgressText.setText(inMB + "M" + "/" + zipSizeText);
            beforeLoadingSizeText.setVisibility(View.GONE);
            loadingSeekBar.setVisibility(View.VISIBLE);
            loadingProgressText.setVisibility(View.VISIBLE);
            unzipImage.setVisibility(View.GONE);
            afterLoadingLayout.setVisibility(View.GONE);
            beforeLoadingLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }catch (ArithmeticException e){
            if(null!=downloadCall){
                downloadCall.cancel();
            }
            CetPathUtils.deleteDirectory(CetPathUtils.getResourceDir() + "speechAll/");
            downloadDialog.hide();
        }

    }

    /**
     * Puts the dialog into the downloading state at 0 before the first progress callback arrives;
     * the size text comes from the last startDownload.
     */
    void showDownloadingState(){
        downloadTitleText.setText(appContext.getString(R.string.word_downloading));
        loadingSeekBar.setProgress(0);
        loadingProgressText.setText("0M" + "/" + zipSizeText);
        beforeLoadingSizeText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.VISIBLE);
        loadingProgressText.setVisibility(View.VISIBLE);
        unzipImage.setVisibility(View.GONE);
        afterLoadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Streams the body into speechAll/words.zip in 1 KB chunks, replacing any earlier file. The
     * success panel is only shown after the whole body is written; an IOException is printed and
     * the dialog stays in the downloading state.
     */
    void saveZipFile(Response<ResponseBody> response){
        if(null!=response&&null!=response.body()){
            InputStream is = null;
            try {
                is = response.body().byteStream();
                File desDir = new File(CetPathUtils.getResourceDir() + "speechAll/");
                // The folder may have been deleted just before the download began, so it is
                // created again here.
                if (!desDir.exists()) desDir.mkdirs();
                File zipFile = new File(desDir, "words.zip");
                FileOutputStream fos = new FileOutputStream(zipFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
                bis.close();
                is.close();
                showUnzipSuccess();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Announces that the download succeeded, switches the dialog to the unzip panel with its
     * animation and starts the asynchronous unzip into speechAll/ for the current sku.
     * resetDownloadViews then hides the panel at once, so the unzip goes on without the dialog.
     */
    void showUnzipSuccess(){
        Toast.makeText(appContext,"下载成功",Toast.LENGTH_SHORT).show();
        unzipImage.setVisibility(View.VISIBLE);
        afterLoadingLayout.setVisibility(View.VISIBLE);
        downloadTitleText.setText(appContext.getString(R.string.word_jieya));
        downloadTitleText.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        beforeLoadingLayout.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.GONE);
        loadingSeekBar.setVisibility(View.GONE);
        beforeLoadingSizeText.setVisibility(View.GONE);
        unzipAnimation.start();
        CetPathUtils.unzipAsync(CetPathUtils.getResourceDir() + "speechAll/words.zip", SkuManager.getInstance().getCurrentSku(false), "speechAll/");
        resetDownloadViews();
    }

    /**
     * Scroll callbacks are required by OnPageChangeListener but unused; only onPageSelected
     * updates the header.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
