/*
 * Shows a vertical map of word-learning missions passed in the launch intent: a wavy run of points
 * is computed to fill the content height, one row per mission is inflated, and each row's button
 * is placed on that curve. Each button gets its image, stars and tap behaviour by comparing the
 * mission with the saved learning record and its score. The last mission of each chapter closes a
 * ChapterSumUp holding progress text, star text and the chapter's end y; these size the chapter
 * backdrops and drive the header text as the user scrolls. On every scroll, the screen positions
 * of the visible buttons are turned into a new path for the curve view.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.ScoreManager;
import com.evdanix.cet.common.user.WordMissionManager;
import com.evdanix.cet.entity.ChapterSumUp;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.PositionXY;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.util.ActivityViews;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.cet.view.DrawingWithBezier;
import com.evdanix.cet.view.ObservableScrollView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every gesture callback below returns false or does nothing, so a detector built on this listener
 * consumes no gesture.
 */
public class MissionAvtivity extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * 单词任务数
     */
    int wordLength = 10;

    /**
     * 关卡行高
     */
    int twoMissionHeight = 100;

    /**
     * 关卡按钮的宽高
     */
    int guanKaWidth = 50;
    /**
     * Button size in dp: half of guanKaHeight (25dp) is taken off the curve x to centre a button
     * on its point, and the scroll listener adds 25dp back to find the button centre.
     */
    int guanKaHeight = 50;

    /**
     * 关卡按钮相对曲线点的偏移
     */
    int wavePly = 2;

    /**
     * 曲线图的位置
     */
    ArrayList<PositionXY> wavePositonXY = new ArrayList<PositionXY>();

    /**
     * Column of mission rows, one 100dp row per mission, laid over the curve view at the same top
     * and height so row positions match curve points.
     */
    LinearLayout contianerLinearLayout;
    RelativeLayout.LayoutParams contianerLinearLayout_Params;
    /**
     * Saved learning position (chapter, mission, group, word) that decides whether each mission is
     * shown as done, current or locked.
     */
    RecordTable recordTable;

    /**
     * Starts at 10 * 100 * 3 = 3000 with no unit; initViews replaces it with a pixel height
     * whenever the mission list is non-empty.
     */
    int totalHeight = wordLength * twoMissionHeight * 3;

    /**
     * 画曲线的内容
     */
    DrawingWithBezier wordDrawWave;
    RelativeLayout.LayoutParams wordDrawWave_params;

    /**
     * Y坐标运动的幅度
     */
    int offsetY = 20;

    /**
     * X坐标运动幅度
     */
    int offsetX = 1;

    /**
     * 速率
     */
    int meter = 9;

    /**
     * 曲线每半程的步数
     */
    int STEP = 17;

    /**
     * 用来获取透传过来的内容
     */
    Bundle extras;

    /**
     * Chooses the retest track: passed as 1 or 0 to RecordManager and ScoreManager, and as a
     * boolean to WordMissionManager and the navigator.
     */
    boolean isRetest;
    /**
     * Missions from the intent extra "list", laid out one row each in list order.
     */
    ArrayList<MissionPack> missionPacks;
    DownloadDialog chooseDialog;
    @Override
    public void onResumed() {
        // Each resume empties the time and know lists kept in WordLearnedCache.
        WordLearnedCache.timeInfoList.clear();
        WordLearnedCache.knowInfoList.clear();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void setupStatusBarStyle() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }



    @Override
    public void initViews() {
        // Requires the launching intent to carry extras; getExtras returns null otherwise and the
        // next line throws.
        extras = getIntent().getExtras();
        missionPacks = (ArrayList<MissionPack>) extras.getSerializable("list");
        // Loads the saved position for the chosen track; with no record, fixed defaults are filled
        // in so that every comparison in buildMissionViews has a table to read.
        recordTable = RecordManager.getInstance().loadRecord(isRetest ? 1 : 0);
        if (recordTable == null) {
            recordTable = new RecordTable();
            recordTable.setChapterid(8);
            recordTable.setMission_id(10);
            recordTable.setGroup_index(1);
            recordTable.setWord_index(1);
        }
        // An empty or missing list builds no layout, and scrollY stays 0.
        if (missionPacks != null && missionPacks.size() > 0) {
            wordLength = missionPacks.size();
            // Example: 8 missions give 8 rows of 100dp, in pixels, for both the curve view and the
            // button container.
            totalHeight = wordLength * DensityUtils.dp2px(this, twoMissionHeight);
            buildLayout();
        }
    }

    /**
     * Stacks the curve view and the button column in rootLayout, both aligned to the top with
     * height totalHeight; the column is added second, so RelativeLayout draws the buttons over the
     * curve. totalHeight must already be in pixels.
     */
    public void buildLayout() {
        contianerLinearLayout = new LinearLayout(this);
        contianerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contianerLinearLayout_Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        // -1 is the value of RelativeLayout.TRUE.
        contianerLinearLayout_Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        contianerLinearLayout.setLayoutParams(contianerLinearLayout_Params);

        wordDrawWave = new DrawingWithBezier(appContext, null);
        wordDrawWave_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        wordDrawWave_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        wordDrawWave.setLayoutParams(wordDrawWave_params);
        rootLayout.addView(wordDrawWave);

        rootLayout.addView(contianerLinearLayout);

        buildMissionViews();
    }

    /**
     * 获得焦点时滚动到当前关卡
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // scrollY is set only when the current mission is found; a negative value, meaning the
        // current row lies within the first half-screen, is clamped to 0 before scrolling.
        if (hasFocus) {
            if (scrollY < 0) {
                scrollY = 0;
            }
            scrollView.scrollTo(0, scrollY);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Every branch returns false, so no fling is consumed, whatever its vertical distance.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getY() - e2.getY() > 20) {
            return false;
        }
        if (e1.getY() - e2.getY() > 120) {
            return false;
        }
        if (e1.getY() - e2.getY() < -120) {
            return false;
        }
        if (e1.getY() - e2.getY() < -20) {
            return false;
        }
        return false;
    }

    /**
     * 创建图标的布局
     */
    public void buildMissionViews() {
        // Returns false in every case so the scroll view still handles the touch itself; the
        // listener only clears isUserScrolling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUserScrolling = false;
                if (MotionEvent.ACTION_MOVE == event.getAction()) {// 当用户按住屏幕滑动时
                    for (int i = 0; i < chapterSumUps.size(); i++) {
                        int coord = chapterSumUps.get(i).getY_coordinate();
                        int curY = scrollView.getScrollY();
                    }
                    return false;

                }
                return false;
            }
        });

        // The curve starts from the horizontal centre of the screen.
        Integer x1 = DensityUtils.getScreenWidth(MissionAvtivity.this) / 2;
        List<Integer> lists_StepY = new ArrayList<Integer>();
        PositionXY WwavePoint;
        Integer y1 = 0;
        List<PositionXY> positonXY = new ArrayList<PositionXY>();

        // Builds the horizontal steps: with meter 9, offsetX 1 and STEP 17 this gives 8, 7, ...,
        // 0, ..., -8.
        int meterfor = meter;

        for (int i = 0; i < STEP; i++) {
            meterfor = meterfor - offsetX;
            lists_StepY.add(meterfor);
        }

        ArrayList<Integer> spots_x = new ArrayList<Integer>();
        // Appending the list in reverse gives 34 steps, 8..-8 then -8..8, which sum to 0, so x
        // returns to its start after each cycle.
        for (int j = lists_StepY.size() - 1; j >= 0; j--) {
            lists_StepY.add(lists_StepY.get(j));
        }
        // Reading from the end subtracts 8, 7, ... first: x moves 36 left of centre and back, then
        // 36 right and back, one 34-point wave.
        for (int k = lists_StepY.size() - 1; k >= 0; k--) {
            x1 = x1 - (lists_StepY.get(k));
            spots_x.add(x1);
        }

        /* 生成曲线上的点，直到铺满总高度 */
        while (y1 <= totalHeight) {
            // Each point is offsetY (20) below the one before, with x taken in turn from spots_x,
            // so the wave repeats every 34 points. Point n has y = (n + 1) * 20, and the last
            // point is the first one past totalHeight; for example, 2000 gives 101 points.
            for (int lop = 0; lop < spots_x.size(); lop++) {
                if (y1 > totalHeight) {
                    break;
                }
                y1 = y1 + offsetY;
                WwavePoint = new PositionXY(spots_x.get(lop), y1);
                positonXY.add(WwavePoint);

            }
        }

        // Row height in px / 20 gives the points per mission; with totalHeight / 20 + 1 points,
        // index rowHeightPx * t / offsetY stays in range for the last mission. Changes to offsetY
        // or the row height must keep this true.
        int rowHeightPx = DensityUtils.dp2px(appContext, twoMissionHeight);// 每个关卡的像素高度

        // Running totals for the chapter being built, reset when its last mission is reached:
        // forIndexCount adds 36 per finished mission plus the word offset of the current one, and
        // forIndexStarCount adds 1 to 3 per scored mission.
        int forIndexCount = 0;
        int forIndexStarCount = 0;

        /**
         * 遍历曲线添加图标
         */
        for (int t = 1; t < wordLength + 1; t++) {
            int i = t - 1;
            // The button x comes from the curve point wavePly (2) points above the row bottom,
            // minus 25dp so a 50dp button centres on it. With a 300 px row and t = 1, the index is
            // 300 / 20 - 1 - 2 = 12, the point with y 260.
            MissionPack mission = missionPacks.get(i);
            /**
             * 这个现在在关卡的X坐标
             */
            int X = (int) positonXY.get(rowHeightPx * t / offsetY - 1 - wavePly).getX_coordinate() - DensityUtils.dp2px(MissionAvtivity.this.appContext, guanKaHeight / 2);
            View iterator = LayoutInflater.from(this).inflate(R.layout.item_mission_view, null);

            ImageView img = (ImageView) iterator.findViewById(R.id.img_words_missio_item);
            TextView text = (TextView) iterator.findViewById(R.id.text_words_index);
            ImageView headImg = (ImageView) iterator.findViewById(R.id.img_words_missio_headview);
            ImageView starImg = (ImageView) iterator.findViewById(R.id.img_words_starts_item);
            RelativeLayout.LayoutParams params;

            // The button is pinned to the bottom of its full-width row and pushed right by X
            // through its left margin.
            params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(appContext, guanKaWidth), DensityUtils.dp2px(appContext, guanKaHeight));
            LinearLayout.LayoutParams paramsitem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(appContext, twoMissionHeight));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.setMargins(X, 0, 0, 0);
            iterator.setLayoutParams(paramsitem);
            img.setLayoutParams(params);
            text.setText(missionPacks.get(i).getMissionId() + "");

            // 该关卡是否已学过
            boolean isread = false;

            // Compares the mission with the record: an earlier chapter is done, the same chapter
            // depends on the mission id, and a later chapter is locked with its stars hidden.
            if (recordTable.getChapterid() > mission.getChapterId()) {
                img.setImageResource(R.drawable.words_lanseanniu);
                forIndexCount = forIndexCount + 36;
                isread = true;
                ScoreTable tableser = ScoreManager.getInstance().findScore(isRetest?1:0, mission.getChapterId(), mission.getMissionId());
                if (tableser != null) {
                    // Score thresholds: 0.7 or more counts 3 stars, 0.4 or more counts 2, anything
                    // lower counts 1. The three-star image is set in the isread block below.
                    if (tableser.getMission_starts() >= 0.7) {
                        forIndexStarCount = forIndexStarCount + 3;
                    } else if (tableser.getMission_starts() >= 0.4) {
                        forIndexStarCount = forIndexStarCount + 2;
                        starImg.setImageResource(R.drawable.words_erxing);
                    } else {
                        forIndexStarCount = forIndexStarCount + 1;
                        starImg.setImageResource(R.drawable.words_yixing);
                    }
                }
            } else if (recordTable.getChapterid() == mission.getChapterId()) {
                if (recordTable.getMission_id() >= mission.getMissionId()) {
                    ScoreTable tableser = ScoreManager.getInstance().findScore(isRetest?1:0, mission.getChapterId(), mission.getMissionId());
                    if (tableser != null) {
                        if (tableser.getMission_starts() >= 0.7) {
                            forIndexStarCount = forIndexStarCount + 3;
                        } else if (tableser.getMission_starts() >= 0.4) {
                            forIndexStarCount = forIndexStarCount + 2;
                            starImg.setImageResource(R.drawable.words_erxing);
                        } else {
                            forIndexStarCount = forIndexStarCount + 1;
                            starImg.setImageResource(R.drawable.words_yixing);
                        }
                    }
                    // The current mission shows the head marker, adds its partial word count, and
                    // sets scrollY so that its row bottom, index rowHeightPx * t / 20 with y =
                    // rowHeightPx * t + 20, sits mid-screen.
                    if (recordTable.getMission_id() == mission.getMissionId()) {
                        headImg.setVisibility(View.VISIBLE);
                        // Partial progress of the current mission: group 2, word 5 gives (2 - 1) *
                        // 12 + 5 = 17.
                        forIndexCount = forIndexCount + ((recordTable.getGroup_index() - 1) * 12) + recordTable.getWord_index();
                        // 计算滚动距离
                        scrollY = positonXY.get(rowHeightPx * t / offsetY).getY_coordinate() - DensityUtils.getScreenHeight(appContext) / 2;
                    } else if (recordTable.getMission_id() > mission.getMissionId()) {
                        forIndexCount = forIndexCount + 36;
                    }
                    img.setImageResource(R.drawable.words_lanseanniu);
                    isread = true;
                } else {
                    // Later missions of the current chapter are locked, with no stars shown.
                    starImg.setVisibility(View.GONE);
                }
            } else {
                starImg.setVisibility(View.GONE);
            }


            // For a done or current mission, picks the star image from the score using the same
            // thresholds; with no score, the layout's default image stays.
            if (isread) {
                ScoreTable score = ScoreManager.getInstance().findScore(isRetest?1:0, missionPacks.get(i).getChapterId(), missionPacks.get(i).getMissionId());
                if (score!=null){
                    if (score != null) {
                        if (score.getMission_starts() >= 0.7) {
                            starImg.setImageResource(R.drawable.words_sanxing);
                        } else if (score.getMission_starts() >= 0.4) {
                            starImg.setImageResource(R.drawable.words_erxing);
                        } else {
                            starImg.setImageResource(R.drawable.words_yixing);
                        }
                    }
                }
            }

            // The last mission of a chapter closes it: the summary takes the running totals as
            // text and, as its end, the y of this row's bottom (index rowHeightPx * t / 20 - 1, y
            // = rowHeightPx * t); then the counters restart for the next chapter.
            if (missionPacks.get(i).isLastMission()) {
                ChapterSumUp chapterSumUp = new ChapterSumUp();
                chapterSumUp.setChaterIndex(missionPacks.get(i).getChapterId());
                chapterSumUp.setLearnProgress(forIndexCount + "/" + WordMissionManager.getInstance().countChapterMissions(isRetest, missionPacks.get(i).getChapterId()));
                // The star denominator is three per distinct mission in the chapter; 4 missions
                // give "n/12".
                chapterSumUp.setStartsPregress(forIndexStarCount + "/" + WordMissionManager.getInstance().countDistinctMissions(isRetest, missionPacks.get(i).getChapterId())*3);
                chapterSumUp.setY_coordinate(positonXY.get(rowHeightPx * t / offsetY - 1).getY_coordinate());
                // chapterBackgrounds has 10 entries, reused in turn past the tenth chapter end;
                // the same index picks the chapter backdrop below.
                chapterSumUp.setBackColor(chapterBackgrounds[chapterSumUps.size() % chapterBackgrounds.length]);
                // Summaries are appended in row order, so their end y values increase; the scroll
                // listener and the backdrop loop depend on that order.
                chapterSumUps.add(chapterSumUp);
                forIndexCount = 0;
                forIndexStarCount = 0;

            }

            contianerLinearLayout.addView(iterator);

            // finalI lets the listener read the row's mission; missionPacks.get(finalI + 1 - 1) is
            // the same entry as missionPacks.get(i).
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A done mission opens the learned view with zero start values, and the
                    // current one restores its progress from the record. A mission after the
                    // record matches no branch, so tapping it does nothing.
                    if (recordTable.getChapterid() > mission.getChapterId()) {
                        WordLearnedCache.isLoaded = false;
                        AppNavigator.getInstance().openWordsLearned(MissionAvtivity.this, missionPacks.get(finalI + 1 - 1).getChapterId(), missionPacks.get(finalI + 1 - 1).getMissionId(), isRetest, 0, 0);
                    } else if (recordTable.getChapterid() == mission.getChapterId()) {
                        if (recordTable.getMission_id() > mission.getMissionId()) {// 以完成,不用进行续做测试
                            WordLearnedCache.isLoaded = false;
                            AppNavigator.getInstance().openWordsLearned(MissionAvtivity.this, missionPacks.get(finalI + 1 - 1).getChapterId(), missionPacks.get(finalI + 1 - 1).getMissionId(), isRetest, 0, 0);
                        } else if (recordTable.getMission_id() == mission.getMissionId()) {
                            // Marks the cache as loaded and copies the reloaded record into it;
                            // this local recordTable hides the field for the rest of the block,
                            // including the dialog listeners.
                            WordLearnedCache.isLoaded = true;
                            // 获取单词纪录表
                            RecordTable recordTable = RecordManager.getInstance().loadRecord(isRetest ? 1 : 0);
                            if (recordTable != null) {
                                WordLearnedCache.lastPosition = recordTable.getWrong_word();
                                WordLearnedCache.currentIndex = recordTable.getGroup_index();
                                WordLearnedCache.currentStep = recordTable.getWord_index();
                                WordLearnedCache.startTime = recordTable.getUse_time();
                                WordLearnedCache.lastScore = recordTable.getStage();
                                WordLearnedCache.lastRank = recordTable.getNew_word();
                                // Progress past stage 0, group 1, word 1 opens the
                                // restart-or-continue dialog; a fresh record opens the mission at
                                // once with isSubmitted false.
                                if (recordTable.getStage() != 0 || recordTable.getGroup_index() != 1 || recordTable.getWord_index() != 1) {
                                    chooseDialog = new DownloadDialog(MissionAvtivity.this, R.layout.dialog_chosegoon);
                                    chooseDialog.show();
                                    TextView restart = (TextView) chooseDialog.findViewById(R.id.tv_restart);
                                    TextView goon = (TextView) chooseDialog.findViewById(R.id.tv_goon);
                                    restart.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Restart clears isSubmitted and opens the mission
                                            // with zero start values, then closes the dialog.
                                            WordLearnedCache.isSubmitted = false;
                                            AppNavigator.getInstance().openWordsLearned(MissionAvtivity.this, missionPacks.get(finalI + 1 - 1).getChapterId(), missionPacks.get(finalI + 1 - 1).getMissionId(), isRetest, 0, 0);
                                            chooseDialog.dismiss();
                                        }
                                    });
                                    goon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Continue sets isSubmitted true and only closes the
                                            // dialog; no screen is opened from here.
                                            WordLearnedCache.isSubmitted = true;
                                            int type = recordTable.getStage();
                                            int index = recordTable.getGroup_index();
                                            int count = recordTable.getWord_index();
                                            int chapterId = recordTable.getChapterid();
                                            int missionId = recordTable.getMission_id();
                                            chooseDialog.dismiss();
                                        }
                                    });
                                } else {// 没有记录
                                    WordLearnedCache.isSubmitted = false;
                                    AppNavigator.getInstance().openWordsLearned(MissionAvtivity.this, missionPacks.get(finalI + 1 - 1).getChapterId(), missionPacks.get(finalI + 1 - 1).getMissionId(), isRetest, 0, 0);
                                }
                            } else {// 没有记录
                                WordLearnedCache.isSubmitted = false;
                                AppNavigator.getInstance().openWordsLearned(MissionAvtivity.this, missionPacks.get(finalI + 1 - 1).getChapterId(), missionPacks.get(finalI + 1 - 1).getMissionId(), isRetest, 0, 0);
                            }
                        }
                    }
                }
            });


        }
        // Chapter backdrops: chapter i is as tall as the gap between its end y and the previous
        // chapter's, the first measured from 0. Ends at 900 and 2100 give heights 900 and 1200,
        // stacked in chapterContainer.
        for (int i = 0; i < chapterSumUps.size(); i++) {
            ImageView img1 = new ImageView(appContext);
            int Y = chapterSumUps.get(i).getY_coordinate();
            if (i > 0) {
                int YY = chapterSumUps.get(i - 1).getY_coordinate();
                Y = Y - YY;
            }
            img1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Y));
            img1.setImageResource(chapterBackgrounds[i % chapterBackgrounds.length]);
            img1.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸铺满
            chapterContainer.addView(img1);
        }

        // Walks the content root down to the row column: expects a ScrollView whose RelativeLayout
        // child holds the LinearLayout of mission rows at index 2.
        ViewGroup content = (ViewGroup) ActivityViews.getContentRootView(this);
        View exitView = content.getChildAt(0);

        ScrollView sc = (ScrollView) exitView;
        RelativeLayout re = (RelativeLayout) sc.getChildAt(0);
        LinearLayout mainLin = (LinearLayout) re.getChildAt(2);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy, int scrolltype) {
                Log.e("highY", y + "");
                // 1 为上滑，16 为下滑
                if (scrolltype == 1) {
                    Log.e("high", "up");
                } else if (scrolltype == 16) {
                    Log.e("high", "down");
                }

                // The header shows the chapter whose range (previous end, own end] holds the
                // scroll y; y = 0 matches none, so the header keeps its earlier text.
                for (int i = 0; i < chapterSumUps.size(); i++) {
                    int min = i > 0 ? chapterSumUps.get(i - 1).getY_coordinate() : 0;
                    int max = chapterSumUps.get(i).getY_coordinate();
                    if (y <= max && y > min) {
                        Log.e("highY-----进入", y +"  "+chapterSumUps.size());
                        chapterTitle.setText("第" + chapterSumUps.get(i).getChaterIndex() + "章");
                        learnProgressText.setText(chapterSumUps.get(i).getLearnProgress());
                        startsText.setText(chapterSumUps.get(i).getStartsPregress());
                    }
                }

                // Collects, in row order, the screen positions of the buttons whose top lies
                // between 0 and the screen height plus 50dp.
                List<ScreenPoint> list=new ArrayList<>();
                for (int j=0;j<mainLin.getChildCount();j++){
                    View vv=mainLin.getChildAt(j);//relativelayout
                    // Each row is a RelativeLayout whose first child is read as the button image.
                    ImageView img=(ImageView)((RelativeLayout)vv).getChildAt(0);
                    int[] location=new int[2];
                    img.getLocationOnScreen(location);
                    if (location[1]>=0 && location[1]<= DensityUtils.getScreenHeight(MissionAvtivity.this.appContext)+DensityUtils.dpToPx(MissionAvtivity.this.appContext,50.0F)){
                        list.add(new ScreenPoint(location[0],location[1]));
                    }
                }
                // Rebuilds the curve from the visible buttons: adding 25dp moves x to the button
                // centre, and adding getScrollY turns a screen y into a content y on the curve
                // view.
                wordDrawWave.path.reset();
                wordDrawWave.lastY = list.get(0).getY() + scrollView.getScrollY();
                wordDrawWave.lastX = list.get(0).getX() + DensityUtils.dpToPx(MissionAvtivity.this.appContext, 25.0F);
                wordDrawWave.path.moveTo(list.get(0).getX() + DensityUtils.dpToPx(MissionAvtivity.this.appContext, 25.0F), list.get(0).getY() + scrollView.getScrollY());
                for (int f = 0; f < list.size(); f++) {
                    Log.e("drawdraw","x--"+(list.get(f).getX() + DensityUtils.dpToPx(MissionAvtivity.this.appContext,25.0F))+" y--"+(list.get(f).getY() + scrollView.getScrollY())+" 偏移："+scrollView.getScrollY());
                    wordDrawWave.addPoint(list.get(f).getX() + DensityUtils.dpToPx(MissionAvtivity.this.appContext,25.0F), list.get(f).getY() + scrollView.getScrollY());
                }
            }
        });

    }

    /**
     * Screen x and y of one visible mission button, collected by the scroll listener to redraw the
     * curve.
     */
    public class ScreenPoint {
        public ScreenPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        int x;
        int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    float lastTouchY = -1;//记录上次手指事件Y坐标
    boolean isFingerDown = false;//手指是否放下

    /**
     * Target scroll offset for the current mission, set in buildMissionViews and applied, clamped
     * at 0, when the window gains focus.
     */
    int scrollY;

    List<PositionXY> curvePoints = new ArrayList<PositionXY>();
    boolean isUserScrolling = true;

    /**
     * 章背景图
     */
    int[] chapterBackgrounds = new int[]{R.drawable.words_guankabeijing, R.drawable.tree_planting_day1, R.drawable.valentine_day, R.drawable.words_guankabeijing, R.drawable.tree_planting_day1, R.drawable.valentine_day, R.drawable.words_guankabeijing, R.drawable.tree_planting_day1, R.drawable.valentine_day, R.drawable.words_guankabeijing};

    /**
     * 章总结
     */
    ArrayList<ChapterSumUp> chapterSumUps = new ArrayList<ChapterSumUp>();


    /**
     * These views are used without null checks by buildLayout, buildMissionViews and the
     * listeners, so they must be set before initViews runs.
     */
    ObservableScrollView scrollView;
    TextView startsText;
    RelativeLayout headerLayout;//头部
    TextView learnProgressText;
    RelativeLayout rootLayout;
    LinearLayout chapterContainer;
    TextView chapterTitle;
}
