/*
 * Shows a lecture document for one entry of the video-id list passed by the launching intent.
 * onCreate reads the "ids" array and the "index". loadLecture then resolves the current id to a
 * Video and its first Lecture, starts a download into the lecture cache folder when the file is
 * missing, and points the WebView at the local file or at about:blank. The next-lecture button
 * advances the index and repeats loadLecture, and stops at the last id with a toast.
 */
package com.evdanix.cet6.ui.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Lecture;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.file.FileDownloader;
import com.evdanix.cet6.fm.file.FileUrlHelper;
import com.evdanix.cet6.fm.util.FileUtils;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@ContentView(R.layout.cache_lecture_activity)
public class DLectureActivity extends Activity {
	private Context context;
	
	private WebView webView;
	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_login)
	private ImageView loginIcon;
	
	private int lectureId = 0;
	private String filePath;
	private String fileSuffix = "";
	
	private int[] lectureIds;
	private int lectureIndex;
	
	/**
	 * Finds the Video by id, then the first Lecture with that videoId. The cache path is
	 * rootDir/lecture/<lectureId><suffix>, so lecture 12 with a URL ending ".pdf" maps to
	 * ".../lecture/12.pdf". On DbException, lectureId and fileSuffix stay cleared.
	 */
	private void loadLecture(){
		// -1 is the not-found marker tested before loading. The field's initial 0 is never tested.
		lectureId = -1;
		fileSuffix = "";
		try {
			Video video = DbHelper.getDb().findById(Video.class, lectureIds[lectureIndex]);
			if(video != null){
				Lecture lecture = DbHelper.getDb().findFirst(Selector.from(Lecture.class).where("videoId", "=", video.getId()));
				if(lecture != null) {
					String lectureUrl = lecture.getUrl();
					fileSuffix = lectureUrl.substring(lectureUrl.lastIndexOf('.', lectureUrl.length()));
					
					lectureId = lecture.getId();
					
					String lectureCache = FileUtils.getRootDir() + "/lecture/" + lectureId + fileSuffix;
					File lectureFile = new File(lectureCache);
					// Only a missing file starts a download. The WebView below still loads the
					// path while the download runs, because that choice depends on lectureId and
					// fileSuffix, not on the file.
					if(!lectureFile.exists()){
						// download doc
						String nUrl = lectureUrl;
						try {
							nUrl = URLEncoder.encode(nUrl, "utf-8").replaceAll("\\+", "%20");
						} catch (UnsupportedEncodingException e) {
						}
						
			            nUrl = nUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");
						
						String cache = FileUtils.getRootDir() + "/lecture/" + lecture.getId() + nUrl.substring(nUrl.lastIndexOf('.'), nUrl.length());
						File cacheFile = new File(cache);
						if(!cacheFile.exists()){
							LectureDownloadCallback awcb = new LectureDownloadCallback(this);
							FileDownloader.download(nUrl, cache, null, awcb);
						}
						
					}
					
				}
			}
		} catch (DbException e) {
		}
		
		webView = (WebView)findViewById(R.id.common_attr_view_wb);
		webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setSupportZoom(true);
        // Starts at 75 percent. Wide viewport ends up enabled because the later call overrides the
        // earlier false, and overview mode then fits the page width.
        webView.setInitialScale(75);
        
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
		
		// Loads only when a suffix was found by this call.
		if(lectureId != -1 && !fileSuffix.equals("")){
			filePath = FileUtils.getRootDir() + "/lecture/" + lectureId + fileSuffix;		
			LogUtils.e("------------------file----------------------------" + filePath);
			String fileUrl = FileUrlHelper.toFileUrl(filePath);
			webView.loadUrl(fileUrl);
			webView.setInitialScale(75);
		}else{
			webView.loadUrl("about:blank");
			LogUtils.e("------------------no doc----------------------------");
		}
		
	}
	
	@OnClick(R.id.bar_back_layout)
	public void clickBarBack(View view){
		onBackPressed();
	}
	
	@OnClick(R.id.back_title)
	public void click_back_title(View view){
		clickBarBack(view);
	}
	
	// next lecture
	@OnClick(R.id.imageView5)
	public void click_next_lec(View view){
		// The index is incremented first and undone if it passes the end, so it stays within 0 to
		// length-1. With 3 ids and index 2, a click shows the last-lecture toast and keeps 2.
		lectureIndex++;
		if(lectureIndex >= lectureIds.length){
			lectureIndex--;
			ToastUtil.show(context, getString(R.string.last_lecture),Toast.LENGTH_SHORT);
		}else{
			loadLecture();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		context = this;
		
		titleText.setText(getString(R.string.lecture));
		loginIcon.setVisibility(View.GONE);
		
		// A missing "index" extra defaults to 0.
		lectureIds = this.getIntent().getIntArrayExtra("ids");
		lectureIndex = this.getIntent().getIntExtra("index", 0);
		loadLecture();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DLectureActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DLectureActivity");
		MobclickAgent.onResume(this);
	}
	
	
}
