/*
 * Runs a timed word-review screen: one non-swipeable pager page per word in a group, a 20-second
 * countdown per page, and a bar showing the current word's spelling, pronunciation and
 * explanation. The word group comes either from the mission held in WordLearnedCache or, when none
 * is cached, from WordMissionPresenter, which calls back into showWordMission. The countdown is a
 * chain of one-shot threads. Each thread sleeps a second and posts message 0 to messageHandler,
 * which arms the next tick. Page fragments advance the screen through nextPage or
 * scheduleNextPage. currentPage is 1-based throughout and drives the pager index, the shown word
 * and the progress record saved in onPause.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.activity.words.wordlearned.presenter.WordMissionPresenter;
import com.evdanix.cet.activity.words.wordlearned.view.WordMissionView;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.common.user.RecordManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.EventBusInfo;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.fragment.words.PriseWordsFragment_;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.ImageResources;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The three animation listener callbacks are empty; the interface only lets initAnimations pass
 * this activity as the listener.
 */
public class WordsPriseActivity extends LchiBaseActivity implements Animation.AnimationListener, WordMissionView {
	TextView timeText;
	ProgressBar progressBar;
	ProgressBar redProgressBar;
	NoScrollViewPager viewPager;
	SimpleDraweeView backgroundView;
	private Bitmap backgroundBitmap;
	private ArrayList<Fragment> pagerFragments;
	RelativeLayout backLayout;
	TextView titleText;
	RelativeLayout analysisBar;
	RelativeLayout analysisTopLayout;
	TextView wordText;
	TextView pronText;
	ImageView videoPlayView;
	TextView explainText;
	RelativeLayout recallLayout;
	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;
	private ImageRequest imageRequest;
	private DraweeController imageController;
	private Thread timerThread;
	private Thread nextPageThread;
	/**
	 * Seconds left on the current page: reset to 20 on each page change, and each tick takes one
	 * off until it reaches 0.
	 */
	private int countdown = 20;
	public ArrayList<WordMissionLearn.WordLearn> wordList = new ArrayList<WordMissionLearn.WordLearn>();
	private boolean isLastGroup = false;// 是否是最后一组
	private int lastChapterId;// 关卡id
	private int lastMissionId;// 任务id
	/**
	 * 1-based page number: the pager item is currentPage - 1, and the shown word is the list entry
	 * at that same index.
	 */
	public int currentPage = 1;
	private WordMissionLearn mission;
	/**
	 * Set true only when the countdown reaches 0 and the tick chain stops, and false on every
	 * earlier tick; message 1 uses it to restart the chain only when none is running.
	 */
	private boolean timerActive = false;
	private long animDuration = 500L;
	private int chapterId = -1;
	private int missionId = -1;
	/**
	 * 1-based starting page: the wordindex extra when loading through the presenter, or 1 once a
	 * cached group has been set up.
	 */
	private int wordIndex = -1;
	/**
	 * 1-based group number; the entry at groupId - 1 in the mission's group list is the group
	 * shown.
	 */
	private int groupId = 1;
	/**
	 * Reset to the current time whenever a new page is shown, so it marks when the current word
	 * appeared.
	 */
	public long startTime = 0L;
	boolean highWords;
	ArrayList<WordMissionLearn.WordLearn> groupWords;
	ArrayList<WordMissionLearn.WordLearn> missionWords;
	private WordMissionPresenter wordPresenter;
	private WordMissionLearn.WordLearn currentWord;
	/**
	 * Set by the back button or back key while the exit dialog is open. A tick that arrives while
	 * it is set only sets timeUp and does not arm another tick, so the chain stops until onConfirm
	 * restarts it.
	 */
	public boolean timerPaused = false;
	public boolean timeUp = false;
	/**
	 * Cleared on each automatic page change; onPause reads it to choose whether the saved record
	 * points at this page or the next.
	 */
	public boolean answered = false;

	public long getStartTime() {
		return startTime;
	}

	public ArrayList<WordMissionLearn.WordLearn> getPageList() {
		return wordList;
	}

	/**
	 * Runs on the thread that created the activity, so the timer threads change views only through
	 * it. Message 0 is one countdown tick, and message 1 is the delayed page change from
	 * scheduleNextPage.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!timerPaused) {
					countdown--;
					timeText.setText(countdown + "s");
					messageHandler.removeCallbacks(timerThread);
					// Example: from 15 a tick gives 14, which keeps the normal bar at progress
					// 140; from 11 a tick gives 10, which switches to the red bar at 100.
					if (countdown <= 20 && countdown > 10) {
						timerActive = false;
						progressBar.setVisibility(View.VISIBLE);
						redProgressBar.setVisibility(View.GONE);
						progressBar.setProgress(countdown * 10);
						// Each tick schedules the next one, so the chain continues only while
						// countdown is above 0.
						startTimer();
					} else if (countdown > 0 && countdown <= 10) {
						timerActive = false;
						getResources();
						progressBar.setVisibility(View.GONE);
						redProgressBar.setVisibility(View.VISIBLE);
						redProgressBar.setProgress(countdown * 10);
						startTimer();
					} else {// 倒计时结束
						// Reached at countdown 0. The normal bar is shown again, and the
						// zero-based index of the current page, currentPage - 1, is handed to
						// EventBus.getDefault().d.
						timeUp = true;
						timerActive = true;
						progressBar.setProgress(countdown * 10);
						progressBar.setVisibility(View.VISIBLE);
						redProgressBar.setVisibility(View.GONE);
						EventBusInfo eventBusInfo = new EventBusInfo();
						eventBusInfo.setIndex(currentPage - 1);
						EventBus.getDefault().post(eventBusInfo);
					}
				} else {
					timeUp = true;
				}
				break;
			// Advances one page after scheduleNextPage's one-second delay, with a fresh 20-second
			// countdown.
			case 1:
				timeUp = false;
				startTime = System.currentTimeMillis();
				countdown = 20;
				progressBar.setProgress(countdown * 10);
				timeText.setText(countdown + "s");
				// If the countdown had not expired, its tick chain is still running and now counts
				// down from the reset value. A second chain is started only when the last one
				// stopped at 0.
				if (timerActive) {
					startTimer();
				}
				currentPage++;
				answered = false;
				viewPager.setCurrentItem(currentPage - 1);
				// Past the last word the pager index is still set, but the word bar is left as it
				// was, so nothing reads beyond the list.
				if (currentPage <= wordList.size()) {
					updateWordText();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Called once the views are bound. Shows the background picked by ImageResources.index, then
	 * takes the word group from the cached mission or starts an asynchronous load, and shows the
	 * starting word.
	 */
	public void initData() {
		titleText.setText(getString(R.string.wordprise_title));
		// Requests the background resized to 200 by 400, with progressive rendering and rotation
		// taken from the image's orientation data.
		imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
				.setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
		imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
				.setImageRequest(imageRequest)
				.build();
		backgroundView.setController(imageController);
		initAnimations();
		// A missing groupid extra gives -1. On the cached path this closes the screen, because
		// groupId - 1 indexes the group list.
		groupId = getIntent().getIntExtra("groupid", -1);
		if (WordLearnedCache.currentMission != null) {
			mission = WordLearnedCache.currentMission;
			if (groupId == -1) {
				finish();
				return;
			}
			groupWords = (ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(groupId - 1).getWordList();
			if (mission != null) {
				// The group's first word supplies the chapter, mission and group ids that onPause
				// records. The group is the last one when its group id equals the number of
				// groups, for example group 3 of 3.
				currentWord = mission.getGroupList().get(groupId - 1).getWordList().get(0);
				if (currentWord.getGroupId() == mission.getGroupList().size()) {
					isLastGroup = true;
				}
			}
		} else {
			chapterId = getIntent().getIntExtra("chapter", -1);
			missionId = getIntent().getIntExtra("mission", -1);
			groupId = getIntent().getIntExtra("groupid", -1);
			wordIndex = getIntent().getIntExtra("wordindex", -1);
			// No cached mission: the load is asynchronous, so groupWords and missionWords stay
			// null here, and the pager is built later in showWordMission.
			wordPresenter = new WordMissionPresenter(this, this, 1);
			wordPresenter.loadWordMission(highWords, chapterId, missionId, SkuManager.getInstance().getSku(false));
		}
		lastChapterId = getIntent().getIntExtra("chapterLast", -1);
		lastMissionId = getIntent().getIntExtra("missionLast", -1);
		// Only the cached path has filled groupWords by this point, and it always starts at the
		// group's first word.
		if (groupWords != null && groupWords.size() > 0) {
			setupPager(groupWords);
			wordIndex = 1;
		}
		startTime = System.currentTimeMillis();
		// On the presenter path this sets currentPage from the wordindex extra before the words
		// arrive, so the updateWordText call below shows nothing until they do.
		currentPage = wordIndex;
		updateWordText();
		setupRecallListener();
	}

	/**
	 * Fills the word bar from groupWords, or from missionWords when there is no cached group, at
	 * index currentPage - 1. An empty or missing field leaves that view's previous text in place
	 * rather than blanking it.
	 */
	private void updateWordText() {
		if (groupWords != null && groupWords.size() > 0) {
			WordMissionLearn.WordLearn word = groupWords.get(currentPage - 1);
			if (!CommonUtils2.isNullOrEmpty(word.getWordName())) {
				wordText.setText(word.getWordName());
			}
			if (!CommonUtils2.isNullOrEmpty(word.getPron())) {
				pronText.setText(word.getPron());
			}
			if (!CommonUtils2.isNullOrEmpty(word.getExplain())) {
				explainText.setText(word.getExplain());
			}
		} else if (missionWords != null && missionWords.size() > 0) {
			WordMissionLearn.WordLearn word = missionWords.get(currentPage - 1);
			if (!CommonUtils2.isNullOrEmpty(word.getWordName())) {
				wordText.setText(word.getWordName());
			}
			if (!CommonUtils2.isNullOrEmpty(word.getPron())) {
				pronText.setText(word.getPron());
			}
			if (!CommonUtils2.isNullOrEmpty(word.getExplain())) {
				explainText.setText(word.getExplain());
			}
		}
	}

	private void setupRecallListener() {
		recallLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				analysisBar.startAnimation(hideAnimation);
				analysisBar.setVisibility(View.GONE);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * Both animations scale only vertically, by a factor of 2, pivoting one view height above the
	 * view's top (pivot -1.0 relative to itself). Show shrinks from 2 to 1 and hide grows from 1
	 * to 2, each over animDuration of 500 ms at constant speed.
	 */
	private void initAnimations() {
		showAnimation = new ScaleAnimation(1.0f, 1.0f, 2.0f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, -1.0f);
		showAnimation.setDuration(animDuration);
		showAnimation.setInterpolator(new LinearInterpolator());
		showAnimation.setAnimationListener(this);
		hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 2.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, -1.0f);
		hideAnimation.setDuration(animDuration);
		hideAnimation.setInterpolator(new LinearInterpolator());
		hideAnimation.setAnimationListener(this);
	}

	/**
	 * Makes words the paged list, builds one fragment per word and starts the countdown. Needs
	 * mission to be set, because each fragment is told the number of groups.
	 */
	private void setupPager(ArrayList<WordMissionLearn.WordLearn> words) {
		wordList = words;
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.clear();
		Log.e("ceshiyuyin", "" + wordList.toString());
		for (int i = 0; i < words.size(); i++) {
			PriseWordsFragment_ fragment = new PriseWordsFragment_();
			Bundle bundle = new Bundle();
			// index is 0-based, one less than the page number that fragment shows.
			bundle.putInt("index", i);
			bundle.putInt("groupid", groupId);
			bundle.putBoolean("islast", isLastGroup);
			bundle.putBoolean("highWords", highWords);
			bundle.putInt("groupsize", mission.getGroupList().size());
			bundle.putInt("chapterLast", lastChapterId);
			bundle.putInt("missionLast", lastMissionId);
			fragment.setArguments(bundle);
			pagerFragments.add(fragment);
		}
		MyFragmentPagerAdapter fadapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), pagerFragments);
		Log.e("wordsprise", "test_force" + pagerFragments.size());
		viewPager.setAdapter(fadapter);
		fadapter.setFragments(pagerFragments);
		viewPager.setOnPageChangeListener(null);
		viewPager.setCurrentItem(wordIndex - 1);
		viewPager.setNoScroll(true);
		Log.e("wordsprise", "test_force" + viewPager.getId());
		startTimer();
	}

	// 监听事件
	void handleClick(View view) {
		// Handles the back button, the background image and the word bar top. Back pauses the
		// countdown before asking. The background click steps ImageResources.index through 0 to 8,
		// wrapping from 8 back to 0, and reloads the image. The word bar top speaks the current
		// word.
		switch (view.getId()) {
		case R.id.img_action_back:
			timerPaused = true;
			showExitDialog();
			break;
		case R.id.iv_backgroud_prise:
			ImageResources.index++;
			if (ImageResources.index == 9) {
				ImageResources.index = 0;
			}
			imageRequest = ImageRequestBuilder.newBuilderWithSource(DraweeUtils.resourceToUri(ImageResources.imageIds[ImageResources.index]))
					.setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(200, 400)).setAutoRotateEnabled(true).build();
			imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
					.setImageRequest(imageRequest)
					.build();
			backgroundView.setController(imageController);
			break;
		case R.id.rl_analysis_prise_top:
			// groupWords takes precedence when both lists exist, matching updateWordText.
			if (groupWords != null) {
				SpeechPlayer.playWordSpeech(this, groupWords.get(currentPage - 1).getWordName());
			} else if (missionWords != null) {
				SpeechPlayer.playWordSpeech(this, missionWords.get(currentPage - 1).getWordName());
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// The back key is consumed, so it never closes the screen directly; it pauses the
		// countdown and shows the same dialog as the back button.
		if (i == KeyEvent.KEYCODE_BACK) {
			timerPaused = true;
			showExitDialog();
			return true;
		}
		return super.onKeyDown(i, event);
	}

	private void showExitDialog() {
		ConfirmDialog chooseDialog = new ConfirmDialog(this,
				getString(R.string.warning_words),
				getString(R.string.jixu_study),
				getString(R.string.no_jixu_study),
				new ConfirmDialog.ConfirmListener() {

					@Override
					public void onConfirm() {
						// Continue resumes only while time is left; after the countdown has hit 0,
						// timerPaused stays set. The pending tick thread is interrupted and queued
						// ticks are removed before restarting, so only one tick chain runs.
						if (countdown > 0) {
							timerPaused = false;
							if (timerThread != null) {
								timerThread.interrupt();
							}
							messageHandler.removeMessages(0);
							startTimer();
						}
					}

					@Override
					public void onCancel() {
						// Leaving finishes the activity, which still passes through onPause and
						// saves the record.
						WordsPriseActivity.this.finish();
					}
				});
		chooseDialog.show();
	}

	private void startTimer() {
		// One tick: a new thread sleeps one second and posts message 0, and an interrupt during
		// the sleep drops that tick. The handler starts the next thread, so timerThread always
		// refers to the latest one.
		timerThread = new Thread() {
			@Override
			public void run() {
				try {
					timerThread.sleep(1000);
					messageHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		timerThread.start();
	}

	/**
	 * Advances immediately, unlike message 1. It also clears the pause and always replaces the
	 * running tick chain, so the new page gets its full 20 seconds from now. Example: on page 3 of
	 * 10 with 7 s left, it shows page 4 at 20 s.
	 */
	public void nextPage() {
		timerPaused = false;
		timeUp = false;
		startTime = System.currentTimeMillis();
		countdown = 20;
		progressBar.setProgress(countdown * 10);
		timeText.setText(countdown + "s");
		currentPage++;
		viewPager.setCurrentItem(currentPage - 1);
		if (currentPage <= wordList.size()) {
			updateWordText();
		}
		if (timerThread != null) {
			timerThread.interrupt();
		}
		messageHandler.removeMessages(0);
		startTimer();
	}

	public void showAnalysisBar() {
		// The recall layout's click listener hides the bar again with the hide animation.
		analysisBar.startAnimation(showAnimation);
		analysisBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	public void scheduleNextPage() {
		// Waits one second on its own thread, then lets message 1 change the page on the handler's
		// thread. onDestroy interrupts the thread and removes any message it has already posted.
		nextPageThread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(1000);
					messageHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		nextPageThread.start();
	}

	@Override
	public void showWordMission(WordMissionLearn mission) {
		// Presenter callback with the loaded mission: a null mission is ignored, and an empty
		// group list closes the screen.
		if (mission != null) {
			this.mission = mission;
			// Caching the mission lets a later start of this screen take the cached path in
			// initData.
			WordLearnedCache.currentMission = this.mission;
			Log.e("wordsprise", "test_force" + this.mission.toString());
			if (mission.getGroupList() != null && mission.getGroupList().size() > 0) {
				missionWords = (ArrayList<WordMissionLearn.WordLearn>) this.mission.getGroupList().get(groupId - 1).getWordList();
				Log.e("wordsprise", "test_force" + missionWords.toString());
				if (groupId == this.mission.getGroupList().size()) {
					isLastGroup = true;
				}
				// currentPage already holds the wordindex extra from initData, so the bar shows
				// that word before the pager is built.
				updateWordText();
				setupPager((ArrayList<WordMissionLearn.WordLearn>) mission.getGroupList().get(groupId - 1).getWordList());
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		// Saves progress through RecordManager only when WordLearnedCache.isLoaded is set. With
		// isSubmitted, countNotRight, countUnknown and totalDoneTime are added to
		// WordLearnedCache.lastPosition, lastRank and startTime. Without it, they are saved as
		// they are.
		if (WordLearnedCache.isLoaded) {
			if (WordLearnedCache.isSubmitted) {
				if (currentWord == null) {
					if (answered) {
						// An answered page is saved as the next page, except on the group's last
						// page. Example with 10 words: answered on page 4 saves page 5 with
						// isFinished true; answered on page 10 saves page 10 with isFinished
						// false; unanswered saves the current page with isFinished true.
						if ((currentPage + 1) > wordList.size()) {// 当前组最后一页
							RecordManager.getInstance().saveRecord(highWords == true ? 1 : 0, chapterId, missionId, groupId, currentPage, WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 1, false, 0, 0);
							WordLearnedCache.isFinished = false;
						} else {
							RecordManager.getInstance().saveRecord(highWords == true ? 1 : 0, chapterId, missionId, groupId, currentPage + 1, WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 1, false, 0, 0);
							WordLearnedCache.isFinished = true;
						}
					} else {
						RecordManager.getInstance().saveRecord(highWords == true ? 1 : 0, chapterId, missionId, groupId, currentPage, WordLearnedCache.lastPosition + WordLearnedCache.countNotRight(), WordLearnedCache.lastRank + WordLearnedCache.countUnknown(), WordLearnedCache.startTime + WordLearnedCache.totalDoneTime(), 1, false, 0, 0);
						WordLearnedCache.isFinished = true;
					}
				} else {
					if (answered) {
						if ((currentPage + 1) > wordList.size()) { // 当前组最后一页
							RecordManager.getInstance().saveRecord(
									highWords == true ? 1 : 0,
									currentWord.getChapterId(),
									currentWord.getMissionId(),
									currentWord.getGroupId(), currentPage,
									WordLearnedCache.lastPosition
											+ WordLearnedCache.countNotRight(),
									WordLearnedCache.lastRank
											+ WordLearnedCache.countUnknown(),
									WordLearnedCache.startTime
											+ WordLearnedCache
													.totalDoneTime(), 1, false,
									0, 0);
							WordLearnedCache.isFinished = false;
						} else {
							RecordManager.getInstance().saveRecord(
									highWords == true ? 1 : 0,
									currentWord.getChapterId(),
									currentWord.getMissionId(),
									currentWord.getGroupId(),
									currentPage + 1,
									WordLearnedCache.lastPosition
											+ WordLearnedCache.countNotRight(),
									WordLearnedCache.lastRank
											+ WordLearnedCache.countUnknown(),
									WordLearnedCache.startTime
											+ WordLearnedCache
													.totalDoneTime(), 1, false,
									0, 0);
							WordLearnedCache.isFinished = true;
						}
					} else {
						RecordManager.getInstance().saveRecord(
								highWords == true ? 1 : 0,
								currentWord.getChapterId(),
								currentWord.getMissionId(),
								currentWord.getGroupId(), currentPage,
								WordLearnedCache.lastPosition
										+ WordLearnedCache.countNotRight(),
								WordLearnedCache.lastRank
										+ WordLearnedCache.countUnknown(),
								WordLearnedCache.startTime
										+ WordLearnedCache.totalDoneTime(), 1,
								false, 0, 0);
						WordLearnedCache.isFinished = true;
					}
				}
			} else {
				// Same choice of page and isFinished as above, but each id falls back to the
				// intent value when currentWord is null.
				if (answered) {
					if ((currentPage + 1) > wordList.size()) { // 当前组最后一页
						RecordManager.getInstance().saveRecord(
								highWords == true ? 1 : 0,
								currentWord != null ? currentWord.getChapterId() : chapterId,
								currentWord != null ? currentWord.getMissionId() : missionId,
								currentWord != null ? currentWord.getGroupId() : groupId, currentPage,
								WordLearnedCache.countNotRight(),
								WordLearnedCache.countUnknown(),
								WordLearnedCache.totalDoneTime(), 1, false,
								0, 0);
						WordLearnedCache.isFinished = false;
					} else {
						RecordManager.getInstance().saveRecord(
								highWords == true ? 1 : 0,
								currentWord != null ? currentWord.getChapterId() : chapterId,
								currentWord != null ? currentWord.getMissionId() : missionId,
								currentWord != null ? currentWord.getGroupId() : groupId,
								currentPage + 1,
								WordLearnedCache.countNotRight(),
								WordLearnedCache.countUnknown(),
								WordLearnedCache.totalDoneTime(), 1, false,
								0, 0);
						WordLearnedCache.isFinished = true;
					}
				} else {
					RecordManager.getInstance().saveRecord(
							highWords == true ? 1 : 0,
							currentWord != null ? currentWord.getChapterId() : chapterId,
							currentWord != null ? currentWord.getMissionId() : missionId,
							currentWord != null ? currentWord.getGroupId() : groupId, currentPage,
							WordLearnedCache.countNotRight(),
							WordLearnedCache.countUnknown(),
							WordLearnedCache.totalDoneTime(), 1,
							false, 0, 0);
					WordLearnedCache.isFinished = true;
				}
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		// Interrupts both delay threads and clears every pending handler message, so no tick or
		// page change reaches the views after destruction.
		if (nextPageThread != null) {
			nextPageThread.interrupt();
		}
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
		}
		if (timerThread != null) {
			timerThread.interrupt();
			timerThread = null;
		}
		finish();
		super.onDestroy();
	}
}
