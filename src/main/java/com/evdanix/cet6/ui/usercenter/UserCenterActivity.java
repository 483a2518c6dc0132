/*
 * User center screen that shows the signed-in user in a list header and replaces the avatar
 * through crop and upload. Camera results (request code 0) and gallery results (code 1) both go to
 * cropPhoto, which records a path in imagePaths and starts the system crop with request code 2.
 * The crop result decodes the last recorded path, rounds it, shows it as the avatar and uploads
 * the file with handler. loadUserData runs in onCreate and again in each onResume: it sends the
 * user to MainActivity when no one is signed in, then sets up the download manager and a one-time
 * "DOWN_STATE" receiver that onDestroy removes.
 */
package com.evdanix.cet6.ui.usercenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.api.ApiService;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.util.BitmapUtils2;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.fm.download.DServiceForCet6;
import com.evdanix.cet6.fm.download.DownloadManager;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.view.ImgListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_user_center)
public class UserCenterActivity extends Activity {

    /**
     * The adapter is built at field initialization with this activity, before onCreate runs.
     * initViews attaches it to the list.
     */
    PhotoAdapter adapter = new PhotoAdapter(this);
    Fragment fragment;

    /**
     * Each crop appends a path here, and the code-2 result reads the last entry. Camera and
     * gallery results are only cropped while fewer than 6 paths are stored.
     */
    public List<String> imagePaths = new ArrayList<String>();

    /**
     * Receives the 480x480 rounded version of each cropped photo.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    Context context;
    DownloadManager downloadManager;
    /**
     * The R.dimen.dp dimension in pixels, set in initViews. Multiplied by 1.6, it gives the corner
     * radius of the rounded bitmap.
     */
    private float dimenDp;
    // 接收下载回调
    private BroadcastReceiver downloadReceiver;

    /**
     * Used both to delay the top-bar login action and as the callback handler passed to
     * uploadAvatar.
     */
    private Handler handler = new UploadHandler(this);

    @ViewInject(R.id.bar_title)
    private TextView barTitle;
    @ViewInject(R.id.bar_login)
    private ImageView barLoginIcon;
    @ViewInject(R.id.xListView)
    private ImgListView listView;
    
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void removeFragment() {
        getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @OnClick(R.id.bar_back)
    public void clickBarBack(View v) {
        this.onBackPressed();
    }
    
    @OnClick(R.id.bar_login)
    public void clickBarLogin(View v) {
        // BarLoginTask runs 500 ms after the tap, through the same handler.
        handler.postDelayed(new BarLoginTask(this), 500L);
        LogUtils.e("=========================================ca");
    }

    @OnClick(R.id.back_title)
    public void click_back_title(View v) {
        clickBarBack(v);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (imagePaths.size() < 6) {
                    if (resultCode == RESULT_OK) {
                        // The camera result is read from the fixed file photo.png in the app
                        // folder's tempImage directory on external storage, not from data, so a
                        // null data is fine here.
                        String path = Environment.getExternalStorageDirectory()
                                .getPath()
                                + "/"
                                + AppConfig.getAppFolder()
                                + "/tempImage/";

                        cropPhoto(Uri.fromFile(new File(path + "photo.png")));
                    }
                }
                break;
            case 1:
                if (imagePaths.size() < 6) {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                cropPhoto(uri);
                            }
                        }
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The full decoded bitmap goes into the static PhotoActivity.bitmaps, and
                        // a rounded copy goes into this activity's bitmaps list.
                        Bitmap bitmap = BitmapUtils2.decodeBitmap(imagePaths
                                .get(imagePaths.size() - 1));
                        PhotoActivity.bitmaps.add(bitmap);

                        // Corner radius example: if R.dimen.dp is 2 px, then (int)(2 * 1.6f) gives
                        // 3 px. The 480x480 bitmap is rounded again at 100x100 for the header
                        // avatar.
                        Bitmap bm = BitmapUtils2.toRoundCorner(480, 480, bitmap,
                                (int) (dimenDp * 1.6f));
                        bitmaps.add(bm);
                        listView.avatarImage.setImageBitmap(BitmapUtils2.toRoundCorner(100, 100, bm,
                                (int) (getResources().getDimension(R.dimen.dp)
                                        * 1.6f)));

                        // The upload needs the signed-in user's id, and it is skipped when
                        // photo.png is not found under FileUtils.basePath.
                        File file = new File(FileUtils.basePath
                                + "photo.png");

                        if (file.exists()) {
                            // 上传头像
                            ApiService apiService = new ApiService();
                            apiService.uploadAvatar(MyApp.getInstance().getUser()
                                    .getId(), file, handler);
                        }
                    }
                }
                break;
        }
    }

    @SuppressWarnings({"resource"})
    private void cropPhoto(Uri uri) {
        try {
            // An IOException from checking or creating the directory is caught below. In that case
            // the crop is never started and no path is added.
            if (!FileUtils.isFileExist("")) {
                FileUtils.createDir("");
            }
            // The path is recorded before the crop starts. A cancelled crop (code 2 without
            // RESULT_OK) does nothing, so the entry stays in the list.
            imagePaths.add(FileUtils.basePath + "photo.png");

            Uri outputUri = Uri.parse("file:///sdcard/" + AppConfig.getAppFolder()
                    + "/formats/photo.png");

            // Asks the system crop activity for a 1:1 square, 480x480 PNG. With return-data false,
            // the image is written to outputUri instead of being returned in the result intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 480);// 输出图片大小
            intent.putExtra("outputY", 480);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", false);// 人脸识别
            intent.putExtra("return-data", false);// true:返回bitmap
            // false：不返回，但需指定intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            startActivityForResult(intent, 2);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册下载广播接收者
     */
    private void registerDownloadReceiver() {
        // loadUserData runs in both onCreate and onResume. This null check keeps the receiver from
        // being registered more than once.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("DOWN_STATE");
            //设置了优先级，谁是第一个接收者可以拦截广播
            filter.setPriority(0);
            // The receiver is registered on context, which onCreate sets to this activity, so
            // onDestroy must unregister it.
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * 取消注册下载广播
     */
    private void unregisterDownloadReceiver() {
        LogUtils.e("------------------unReceiver----------------");
        // Only unregisters when a receiver was created. The field is not cleared afterward.
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        context = this;
        initViews();
        loadUserData();
    }

    private void loadUserData() {

        // 获取当前用户信息
        if (MyApp.getInstance().getUser() == null) {
            // There is no return after finish, so the download manager and receiver below are
            // still set up, and onDestroy will unregister the receiver.
            startActivity(new Intent(this, MainActivity.class));
            this.finish();

        }
        downloadManager = DServiceForCet6.getManager(context);
        registerDownloadReceiver();

    }

    @Override
    protected void onDestroy() {
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        dimenDp = getResources().getDimension(R.dimen.dp);

        barTitle.setText(getString(R.string.user_center));
        barLoginIcon.setImageResource(R.drawable.center_right_icon);
        // 10 dp on each side is converted to pixels so the right-hand icon keeps the same padding
        // at any screen density.
        barLoginIcon.setPadding(CommonUtils.dip2px(context, 10.0F),
                CommonUtils.dip2px(context, 10.0F), CommonUtils.dip2px(context, 10.0F),
                CommonUtils.dip2px(context, 10.0F));

        // The list is given this activity first; its header views (avatarImage, usernameText) are
        // used later by onActivityResult and onResume.
        listView.setActivity(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserCenterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserData();
        adapter.notifyDataSetChanged();
        // The username is only set when a user exists, because loadUserData may have just sent the
        // user to MainActivity.
        if (MyApp.getInstance().getUser() != null) {
            listView.usernameText.setText(MyApp.getInstance().getUser().getUsername());
        }
        MobclickAgent.onPageStart("UserCenterActivity");
        MobclickAgent.onResume(this);
    }
}
