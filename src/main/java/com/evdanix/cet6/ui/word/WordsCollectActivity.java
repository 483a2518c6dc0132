/*
 * Lists the words whose WordsState row has collect = 1, sorted by first letter, under a header
 * showing how many there are, with a side bar for jumping to a letter. initViews must run before
 * loadWords, because loadWords writes to the empty view and list view that initViews finds.
 * Tapping a row opens WordInfoActivity with the sorted id array. Long-pressing a row offers to
 * clear its collect flag, after which the list and count reload. onResume also reloads, so on
 * first start loadWords runs twice.
 */
package com.evdanix.cet6.ui.word;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.view.sidebar.PinyinComparator;
import com.evdanix.cet6.ui.view.sidebar.PinyinHelper;
import com.evdanix.cet6.ui.view.sidebar.SideBar;
import com.evdanix.cet6.ui.view.sidebar.WordListAdapter;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordsCollectActivity extends Activity {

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
	 * Ids in the same sorted order as the words list, handed to WordInfoActivity so it can page
	 * through them; fillWordIds rebuilds it on each non-empty load.
	 */
	int[] wordIds;

	private View headerView;

	private TextView collectCountText;

	/**
	 * Gives each word a sort letter: the upper-cased first character of toPinyin's result if it is
	 * A to Z, otherwise "#". A result starting with "b" gives "B"; one starting with "3" gives
	 * "#". toPinyin must return a non-empty string, or substring throws. The list is changed in
	 * place and returned.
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
		words = queryCollectedWords();
		// An empty result only shows the empty image; the adapter, id array and synthesizer stay
		// as any earlier load left them.
		if (words.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);

			words = fillSortLetters(words);
			// Sorting comes after fillSortLetters and before fillWordIds, so wordIds[k] is the id
			// of the word at adapter index k.
			Collections.sort(words, pinyinComparator);
			fillWordIds();

			// Init speech engine
			SpeechUtility.createUtility(this, AppConfig.getSpeechParams());
			// A new synthesizer is created on each non-empty load and handed to the adapter;
			// onDestroy stops and destroys only the one held last.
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
				// Letter touches before any non-empty load are ignored, since no adapter exists
				// yet.
				if (wordsAdapter == null) {
					return;
				}
				int position = wordsAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// Adds 1 because the header occupies list row 0: a section starting at adapter
					// index 4 is list row 5.
					listView.setSelection(position+1);
				}
			}
		});

		listView = (ListView) findViewById(R.id.country_lvcountry);
		headerView =LayoutInflater.from(this).inflate(R.layout.head_collect, null);
		collectCountText = (TextView) headerView.findViewById(R.id.collect_size);
		updateCollectCount();
		//add header to listview
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
									long l) {
				Intent intent = new Intent(context,
						WordInfoActivity.class);

				// Subtracts the header row: tapping the first word gives i = 1, so position 0
				// indexes wordIds.
				intent.putExtra("position", i-1);
				intent.putExtra("ids", wordIds);
				startActivity(intent);
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Row 0 is the header; returning false leaves a long press there unhandled.
                if (position == 0) {
                    return false;
                }
                showDeleteDialog(position-1);
                return true;
            }
        });
	}

	private void updateCollectCount() {
		// Counts the same set that queryCollectedWords fetches; a DbException leaves the header
		// text unchanged.
		SqlInfo sqlInfo = new SqlInfo("SELECT count(*) count FROM words w WHERE w.id in (SELECT wordsid FROM WordsState WHERE collect = 1);");
		try {
			int count = DbHelper.getDbUtils().findDbModelFirst(sqlInfo).getInt("count");
			collectCountText.setText(String.valueOf(count));
		} catch (DbException e) {
		}
	}

	/**
	 * Converts each row of the collect = 1 query with Words.parseModel; a DbException from the
	 * query yields an empty list.
	 */
	public List<Words> queryCollectedWords() {
		List<Words> words = new ArrayList<Words>();
		try {
			SqlInfo sqlInfo = new SqlInfo("SELECT * FROM words w WHERE w.id in (SELECT wordsid FROM WordsState WHERE collect = 1);");
			List<DbModel> models = DbHelper.getDbUtils().findDbModelAll(sqlInfo);
			for (DbModel model : models) {
				words.add(Words.parseModel(model));
			}
		} catch (DbException e) {
		}
		return words;
	}

	/**
	 * position is an index into the sorted words list, already shifted past the header by the
	 * long-click handler.
	 */
	protected void showDeleteDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.delete_msg));
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
                            Words word = words.get(position);
                            WordsState state = DbHelper.getDbUtils().findFirst(Selector.from(WordsState.class)
                                    .where("wordsid", "=", word.getId()));
                            // Only the collect flag is cleared and the WordsState row is kept; the
                            // reload then drops the word, because its query filters on collect =
                            // 1.
                            state.setCollect(0);
							DbHelper.getDbUtils().saveOrUpdate(state);
							loadWords();
							updateCollectCount();
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_collect);
		context = this;
		initViews();
		loadWords();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when no load found any words, since the synthesizer is created only for a non-empty
		// list.
		if (speechSynthesizer != null) {
			speechSynthesizer.stopSpeaking();
			// 退出时释放连接
			speechSynthesizer.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WordsCollectActivity");
		MobclickAgent.onPause(this);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list and the count on every resume, so both match the database whenever the
		// activity returns to the foreground.
		loadWords();
		updateCollectCount();
		MobclickAgent.onPageStart("WordsCollectActivity");
		MobclickAgent.onResume(this);
	}


}
