/*
 * Lists the words whose WordsState row has state = 2, sorted by first letter. A header shows their
 * count, and a round progress bar shows that count as a percentage of
 * AppConfig.getPlanWordsCount(). initViews finds the views and fills the header; loadWords then
 * queries, tags and sorts the words and builds the id array, the speech engine and the adapter.
 * Tapping a row opens WordInfoActivity with the sorted id array and the tapped index.
 */
package com.evdanix.cet6.ui.word;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.view.RoundProgressBar;
import com.evdanix.cet6.ui.view.sidebar.PinyinComparator;
import com.evdanix.cet6.ui.view.sidebar.PinyinHelper;
import com.evdanix.cet6.ui.view.sidebar.SideBar;
import com.evdanix.cet6.ui.view.sidebar.WordListAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordsGetActivity extends Activity {

	Context context;
	ListView listView;
	WordListAdapter wordsAdapter;

	private SideBar sideBar;
	private TextView dialogText;

	private ImageView emptyView;

	private SpeechSynthesizer speechSynthesizer;
	private PinyinHelper pinyinHelper;
	private PinyinComparator pinyinComparator;

	private List<Words> words;
	/**
	 * Ids in sorted list order, so the index sent to WordInfoActivity selects the tapped word.
	 */
	int[] wordIds;

	private View headerView;
	private TextView wordCountText;
	private RoundProgressBar progressBar;

	/**
	 * Tags each word with the upper-cased first letter of its toPinyin result when that letter is
	 * A to Z, otherwise "#". A result beginning "w" gives "W"; one beginning "-" gives "#". An
	 * empty toPinyin result makes substring throw.
	 */
	private List<Words> fillSortLetters(List<Words> list) {
		String pinyin;
		for (Words word : list) {
			pinyin = pinyinHelper.toPinyin(word.getWord())
					.substring(0, 1).toUpperCase();
			if (pinyin.matches("[A-Z]"))
				word.setSortLetters(pinyin.toUpperCase());
			else {
				word.setSortLetters("#");
			}
		}
		return list;
	}

	private void loadWords() {
		if (words != null) {
			words.clear();
		}
		words = queryLearnedWords();
		// With no words only the empty image is shown; the adapter, ids and synthesizer stay from
		// any earlier load.
		if (words.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);

			words = fillSortLetters(words);
			Collections.sort(words, pinyinComparator);
			// Runs after sorting so wordIds[k] matches list row k + 1, since the header is row 0.
			fillWordIds();

			// Init speech engine
			SpeechUtility.createUtility(this, AppConfig.getSpeechParams());
			speechSynthesizer = SpeechSynthesizer.createSynthesizer(this,
					new InitListener() {
						@Override
						public void onInit(int code) {
						}
					});
			speechSynthesizer.setParameter("engine_type", "cloud");
			speechSynthesizer.setParameter("voice_name", "vimary");
			speechSynthesizer.setParameter("speed", "30");
			speechSynthesizer.setParameter("pitch", "50");
			speechSynthesizer.setParameter("volume", "80");
			speechSynthesizer.setParameter("stream_type", "3");

			wordsAdapter = new WordListAdapter(context, words,
					speechSynthesizer, 1);

			listView.setAdapter(wordsAdapter);

		}
	}

	private void fillWordIds() {
		wordIds = new int[words.size()];
		for (int i = 0; i < words.size(); i++) {
			wordIds[i] = words.get(i).getId();
		}
	}

	private void initViews() {

		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();

		emptyView = (ImageView) findViewById(R.id.none_id);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// A missing adapter is treated like a letter with no section, so nothing scrolls
				// before the first non-empty load.
				int position = wordsAdapter == null ? -1 : wordsAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Shifts past the header at row 0.
					listView.setSelection(position+1);
				}
			}
		});

		listView = (ListView) findViewById(R.id.country_lvcountry);
		headerView = LayoutInflater.from(this).inflate(R.layout.head_get,null,false);
		wordCountText = (TextView) headerView.findViewById(R.id.plan_words_count);
		progressBar = (RoundProgressBar) headerView.findViewById(R.id.plan_progress);
		updateProgress();
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
									long l) {
				Intent intent = new Intent(context,
						WordInfoActivity.class);

				// The header is row 0, so a click on the first word gives i = 1 and sends index 0.
				intent.putExtra("position", i-1);
				intent.putExtra("ids", wordIds);
				startActivity(intent);
			}
		});

	}

	/**
	 * Counts the state = 2 words and sets the header text and the bar from that count; a
	 * DbException leaves both unchanged.
	 */
	private void updateProgress() {
		SqlInfo sqlInfo = new SqlInfo("SELECT count(*) count FROM words w WHERE w.id in (SELECT wordsid FROM WordsState WHERE state = 2);");
		try {
			int count = DbHelper.getDbUtils().findDbModelFirst(sqlInfo).getInt("count");
			wordCountText.setText(String.valueOf(count));

			//compute progress
			float p = ((float)count/AppConfig.getPlanWordsCount());
			// p keeps the fraction through float division, and progress truncates p × 100. 3
			// learned of a 500-word plan gives p = 0.006 and progress 0, which the next check
			// raises to 1; 250 of 500 gives 50.
			int progress = (int)(p*100.0f);
			//show at least 1% once any word is learned
			if(p!=0 && progress==0){
				progress = 1;
			}
			progressBar.setProgress(progress);


		} catch (DbException e) {
		}

	}

	/**
	 * Converts each row of the state = 2 query with Words.parseModel; a DbException from the query
	 * yields an empty list.
	 */
	public List<Words> queryLearnedWords() {
		List<Words> words = new ArrayList<Words>();
		try {
			SqlInfo sqlInfo = new SqlInfo("SELECT * FROM words w WHERE w.id in (SELECT wordsid FROM WordsState WHERE state = 2);");
			List<DbModel> models = DbHelper.getDbUtils().findDbModelAll(sqlInfo);
			for (DbModel model : models) {
				words.add(Words.parseModel(model));
			}
		} catch (DbException e) {
		}
		return words;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_get);
		context = this;
		initViews();
		loadWords();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set only once a load found words, so it can be null here.
		if (speechSynthesizer != null) {
			speechSynthesizer.stopSpeaking();
			// 退出时释放连接
			speechSynthesizer.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WordsGetActivity");
		MobclickAgent.onPause(this);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate's load on first start; on each return to the foreground
		// it refreshes the list and the progress.
		loadWords();
		updateProgress();
		MobclickAgent.onPageStart("WordsGetActivity");
		MobclickAgent.onResume(this);
	}


}
