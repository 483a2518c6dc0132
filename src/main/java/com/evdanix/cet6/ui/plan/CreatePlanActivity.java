/*
 * Lets the user pick a target end date and shows how many words a day, and minutes a day, it would
 * take to learn the remaining words; it then saves that choice as the stored Plan. onCreate loads
 * an existing plan's end date into calendar and sets up the date picker with this activity as
 * listener. It then counts the remaining words and fills both figures. Each date change clamps
 * calendar between now and an upper limit and recomputes. The goplan button writes the plan and
 * moves on to WordsActivity.
 */
package com.evdanix.cet6.ui.plan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Plan;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.ui.word.WordsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.TimeZone;

@ContentView(R.layout.activity_create_plan)
public class CreatePlanActivity extends Activity implements DatePicker.OnDateChangedListener {
	@ViewInject(R.id.bar_title)
	private TextView barTitle;
	@ViewInject(R.id.back_title)
	private TextView backTitle;
	@ViewInject(R.id.bar_login)
	private ImageView barLogin;
	@ViewInject(R.id.date_picker)
	private DatePicker datePicker;
	@ViewInject(R.id.word_count_day)
	private TextView wordCountDay;
	@ViewInject(R.id.word_study_minute)
	private TextView wordStudyMinute;
	
	private Context context;
	/**
	 * Words not yet in state 2, set by loadRemainingWords. It is 0 until then, and it bounds the
	 * latest allowed date and the saved word size.
	 */
	private int remainingWords;
	/**
	 * The chosen end date, starting at now and replaced by the stored plan's end date when one
	 * exists.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	
	private void loadRemainingWords(){
		long count = 0;
		try {
			count = DbHelper.getDbUtils().count(Selector.from(WordsState.class).where("state", "=", 2));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Example: a total of 5000 with 1200 rows in state 2 leaves 3800.
		remainingWords  =(int) (AppConfig.getWordsTotal() - count);
		updateDailyTargets();
	}
	
	private void initViews() {
		barTitle.setText(getString(R.string.plan_study));
		backTitle.setText(getString(R.string.back));
		barLogin.setVisibility(View.GONE);
		
		try {
			Plan plan = DbHelper.getDbUtils().findFirst(Plan.class);
			if(plan!=null){
				calendar.setTimeInMillis(Long.valueOf(plan.getEndDate()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		initDatePicker();
	}
	
	@TargetApi(11)
	private void initDatePicker(){
		// Calendar and DatePicker both use 0-based months, so the month is passed unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), this);
	}
	
	private void updateDailyTargets() {
		long count = 0;
		try {
			count = DbHelper.getDbUtils().count(Selector.from(WordsState.class).where("state", "=", 2));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Recounted into a local that shadows the field, so the figures follow the current
		// database.
		int remainingWords  =(int) (AppConfig.getWordsTotal() - count);
		Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());
		// Dividing epoch millis by 86,400,000 gives whole UTC day numbers, so day counts the day
		// boundaries between now and the chosen date; it is forced to at least 1 below.
		long day =(calendar.getTimeInMillis()/(1000*60*60*24) - currentCal.getTimeInMillis()/(1000*60*60*24));
		LogUtils.e("------------------------------------day--------------------------------"+day);
		if(day<=0){
			day=1;
		}
		// Long division rounded up: 3800 words over 30 days gives 126 remainder 20, so 127 a day.
		double wordsDay = remainingWords/day;
		if(remainingWords%day>0){
			wordsDay = wordsDay +1;
		}
		wordCountDay.setText(String.valueOf((int)wordsDay));
		
		// Minutes are words per day halved and rounded up: 127 gives 63.5 plus 0.5, shown as 64,
		// while 126 gives 63.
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
		//create plan here
		try {
			// Reusing the first stored plan keeps a single plan, and saveOrUpdate updates that row
			// rather than adding another.
			Plan plan = DbHelper.getDbUtils().findFirst(Selector.from(Plan.class));
			if(plan==null){
				plan = new Plan();
			}
			User u = MyApp.getInstance().getUser();
			if(u!=null){
				plan.setUserId(u.getId());
			}
			// Both dates are stored as strings of epoch millis, which initViews and
			// HisPlanActivity parse back with Long.valueOf.
			plan.setStartDate(String.valueOf(Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis()));
			plan.setEndDate(String.valueOf(calendar.getTimeInMillis()));
			plan.setWordSize(remainingWords);
			DbHelper.getDbUtils().saveOrUpdate(plan);
		} catch (DbException e) {
		}
		// The save's DbException is swallowed, so WordsActivity opens even if nothing was written;
		// finish drops this screen from the back stack.
		startActivity(new Intent(this, WordsActivity.class));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		initViews();
		loadRemainingWords();
	}
	
	@Override
	public void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth) {
		// calendar.set keeps the time of day already in calendar. The upper limit is now plus
		// DAY_OF_YEAR plus remainingWords days, moved to midnight. On day 40 of the year with 3800
		// words, that is 3840 days ahead.
		calendar.set(year, month, dayOfMonth);
		Calendar maxPlanCalendar = Calendar.getInstance(TimeZone.getDefault());
		maxPlanCalendar.add(Calendar.DATE, maxPlanCalendar.get(Calendar.DAY_OF_YEAR) + remainingWords);
		maxPlanCalendar.set(Calendar.HOUR_OF_DAY, 0);
		maxPlanCalendar.set(Calendar.MINUTE, 0);
		maxPlanCalendar.set(Calendar.SECOND, 0);
		// A date before now resets calendar to now, and a date past the limit is pulled back to
		// it. Re-init moves the widget to the clamped date.
		if(calendar.getTimeInMillis()<System.currentTimeMillis()){
			calendar = Calendar.getInstance(TimeZone.getDefault());
			initDatePicker();
		}
		if(calendar.getTimeInMillis()>maxPlanCalendar.getTimeInMillis()){
			calendar.setTimeInMillis(maxPlanCalendar.getTimeInMillis());
			initDatePicker();
		}
		
		updateDailyTargets();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreatePlanActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CreatePlanActivity");
		MobclickAgent.onResume(this);
	}
}
