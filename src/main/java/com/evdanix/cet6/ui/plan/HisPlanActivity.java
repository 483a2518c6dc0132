/*
 * Shows the saved study plan: the days it spans, words and minutes a day, the word total, and how
 * many words are learned, with a round progress bar. onCreate injects the views and calls
 * refreshAll, and onResume calls it again, so the figures are recomputed each time the screen
 * returns. Words counted as learned are those whose WordsState row has state 2.
 */
package com.evdanix.cet6.ui.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.ui.view.RoundProgressBar;
import com.evdanix.cet6.ui.word.WordsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.TimeZone;

@ContentView(R.layout.activity_his_plan)
public class HisPlanActivity extends Activity {
	@ViewInject(R.id.bar_title)
	private TextView barTitle;
	@ViewInject(R.id.back_title)
	private TextView backTitle;
	@ViewInject(R.id.bar_login)
	private ImageView barLogin;
	@ViewInject(R.id.word_count_day)
	private TextView wordCountDay;
	@ViewInject(R.id.word_study_minute)
	private TextView wordStudyMinute;
	@ViewInject(R.id.words_count)
	private TextView wordsCount;
	@ViewInject(R.id.plan_words_count)
	private TextView planWordsCount;
	@ViewInject(R.id.plan_progress)
	private RoundProgressBar planProgress;
	@ViewInject(R.id.less_day)
	private TextView lessDay;
	
	private Context context;
	/**
	 * Holds the plan's end date; with no plan it stays at now.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	
	private void refreshAll(){
		loadPlanInfo();
		wordsCount.setText(String.valueOf(AppConfig.getWordsTotal()));
		 loadProgress();
	}
	
	private void loadProgress(){
		DbModel dbModel;
		// Counts words rows whose id appears among WordsState rows with state 2. The alias count
		// is what getInt reads.
		SqlInfo sqlInfo = new SqlInfo("SELECT count(*) count FROM words w WHERE w.id in (SELECT wordsid FROM WordsState WHERE state = 2);");
		try {
			dbModel = DbHelper.getDbUtils().findDbModelFirst(sqlInfo);
			int remember = dbModel.getInt("count");
			planWordsCount.setText(String.valueOf(remember));
			 // Float division before truncating to a percentage: 2500 of 5000 gives 50. 30 of 5000
			 // gives 0.006, which truncates to 0 and is then raised to 1, so any learned word
			 // shows on the bar.
			 float d = (float)remember/AppConfig.getWordsTotal();
			 LogUtils.e("-------------bar--------------"+d);
			 int dd = (int) (d*100);
			 if(d!=0&&dd==0){
				 dd=1;
			 }
			 planProgress.setProgress(dd);
		} catch (DbException e) {
		}
	}
	
	private void initViews() {
		barTitle.setText(getString(R.string.study_plan));
		backTitle.setText(getString(R.string.back));
		barLogin.setVisibility(View.GONE);
	}
	
	/**
	 * Days are measured from the plan's start date, not from today, so they stay the span chosen
	 * when the plan was saved. With no plan both calendars hold now, giving 0 days and 0 words.
	 */
	private void loadPlanInfo(){
		int remainingWords = 0;
		int day = 0;
		Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
		try {
			Plan plan = DbHelper.getDbUtils().findFirst(Plan.class);
			if(plan!=null){
				calendar.setTimeInMillis(Long.valueOf(plan.getEndDate()));
				currentCal.setTimeInMillis(Long.valueOf(plan.getStartDate()));
				remainingWords = plan.getWordSize();
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		day =(int) (calendar.getTimeInMillis()/(1000*60*60*24) - currentCal.getTimeInMillis()/(1000*60*60*24));
		LogUtils.e("------------------------------------day--------------------------------"+day);
		
		// The text uses day before it is raised to 1, so it can show 0 or a negative count.
		String lessString = String.format(getResources().getString(R.string.plan_text1), day);
		lessDay.setText(lessString);
		if(day<=0){
			day=1;
		}
		// Integer division rounded up, as in CreatePlanActivity: 3800 words over 30 days is 127 a
		// day, and 127 words gives 64 minutes.
		double wordsDay = remainingWords/day;
		if(remainingWords%day>0){
			wordsDay = wordsDay +1;
		}
		wordCountDay.setText(String.valueOf((int)wordsDay));
		
		double studyMinute = (wordsDay/2);
		if(wordsDay%2.0>0){
			studyMinute = studyMinute + 0.5;
		}
		wordStudyMinute.setText(String.valueOf((int)studyMinute));
	}
	
	@OnClick(R.id.bar_back)
	public void clickBarBack(View v) {
		onBackPressed();
	}
	
	@OnClick(R.id.back_title)
	public void click_back_title(View v){
		clickBarBack(v);
	}
	
	@OnClick(R.id.goplan)
	public void clickGoplan(View v){
		startActivity(new Intent(this, WordsActivity.class));
		// Removes this screen, so going back from WordsActivity skips it.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		initViews();
		refreshAll();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HisPlanActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HisPlanActivity");
		MobclickAgent.onResume(this);
		// On first open this runs right after the call in onCreate.
		refreshAll();
	}
}
