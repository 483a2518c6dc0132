/*
 * Shows one vocabulary entry at a time from a list of word ids passed in the starting Intent,
 * filling each section of the layout from the database and hiding any section that has no data.
 * onCreate injects the views, then initViews prepares the speech synthesizer and preferences, and
 * only after that does loadArguments read the ids and position and call showWord, which reads
 * those preferences and may speak. clickNext advances the position and runs showWord again. The
 * voice, collect and got buttons all act on the word field set by the last successful showWord.
 * Per-word progress is kept in WordsState rows keyed by wordsid: the got button writes state 2,
 * and the collect button toggles collect between 0 and 1.
 */
package com.evdanix.cet6.ui.word;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet6.R;
import com.evdanix.cet6.business.entity.Bianxi;
import com.evdanix.cet6.business.entity.BianxiDetail;
import com.evdanix.cet6.business.entity.Words;
import com.evdanix.cet6.business.entity.WordsBianxiRel;
import com.evdanix.cet6.business.entity.WordsState;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.fm.util.CommonUtils;
import com.evdanix.cet6.ui.view.ToastUtil;
import com.iflytek.cloud.SpeechSynthesizer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

@ContentView(R.layout.activity_word_info)
public class WordInfoActivity extends Activity {
	// 标题
	@ViewInject(R.id.back_title)
	private TextView backTitle;
	@ViewInject(R.id.bar_title)
	private TextView titleText;
	@ViewInject(R.id.bar_right)
	private TextView rightText;
	@ViewInject(R.id.bar_login)
	private ImageView loginImage;
	@ViewInject(R.id.info_sv)
	private ScrollView infoScroll;
	
	
	// 单词信息
	@ViewInject(R.id.words_hf_img)
	private ImageView hfImage;
	@ViewInject(R.id.word_info_has_got)
	private Button hasGotButton;
	@ViewInject(R.id.word_info_collect)
	private ImageView collectImage;
	/**
	 * Mirrors whether the shown word has a WordsState row with state 2; showWord and clickGot set
	 * it, and clickGot reads its old value to choose the toast text.
	 */
	private boolean hasGot;
	
	@ViewInject(R.id.word_name)
	private TextView wordName;
	@ViewInject(R.id.word_yb)
	private TextView pronText;
	@ViewInject(R.id.word_explain)
	private TextView explainText;
	
	@ViewInject(R.id.info_content)
	private RelativeLayout contentLayout;
	private SpeechSynthesizer mTts;
	
	/**
	 * Index into ids of the shown word; clickNext increments it before checking, so after the last
	 * word it can sit at or beyond ids.length.
	 */
	private int position;
	/**
	 * Primary keys of the Words rows in display order, taken from the "ids" Intent extra; may be
	 * null if the extra is absent.
	 */
	private int[] ids;
	/**
	 * Last word that showWord loaded; it keeps its value when a later lookup is skipped or finds
	 * nothing.
	 */
	private Words word;
	
	// 词性
	@ViewInject(R.id.cixing)
	private LinearLayout cixingLayout;
	
	@ViewInject(R.id.bijiaoji_ll)
	private LinearLayout bijiaojiLayout;
	@ViewInject(R.id.bijiaoji_tx)
	private TextView bijiaojiText;
	@ViewInject(R.id.zuigaoji_ll)
	private LinearLayout zuigaojiLayout;
	@ViewInject(R.id.zuigaoji_tx)
	private TextView zuigaojiText;
	
	@ViewInject(R.id.fushu_ll)
	private LinearLayout fushuLayout;
	@ViewInject(R.id.fushu_tx)
	private TextView fushuText;
	
	@ViewInject(R.id.guoqushi_ll)
	private LinearLayout guoqushiLayout;
	@ViewInject(R.id.guoqushi_tx)
	private TextView guoqushiText;
	
	@ViewInject(R.id.guoqufenci_ll)
	private LinearLayout guoqufenciLayout;
	@ViewInject(R.id.guoqufenci_tx)
	private TextView guoqufenciText;
	
	@ViewInject(R.id.xianzaifenci_ll)
	private LinearLayout xianzaifenciLayout;
	@ViewInject(R.id.xianzaifenci_tx)
	private TextView xianzaifenciText;
	
	@ViewInject(R.id.sandani_ll)
	private LinearLayout sandaniLayout;
	@ViewInject(R.id.sandani_tx)
	private TextView sandaniText;
	
	// 联想记忆
	@ViewInject(R.id.lianxiangjiyi)
	private LinearLayout lianxiangLayout;
	@ViewInject(R.id.lianxiangjiyi_tx)
	private TextView lianxiangText;
	
	private Animation animation;
	// 辩析
	@ViewInject(R.id.bianxi)
	private LinearLayout bianxiLayout;
	@ViewInject(R.id.bianxi_title)
	private TextView bianxiTitle;
	@ViewInject(R.id.bianxi_tx)
	private TextView bianxiText;
	@ViewInject(R.id.bianxi_explain)
	private TextView bianxiExplain;
	
	// 常用词组
	@ViewInject(R.id.common_cizu)
	private LinearLayout cizuLayout;
	@ViewInject(R.id.common_cizu_tx)
	private TextView cizuText;
	
	// 原文例句
	@ViewInject(R.id.explain_use)
	private LinearLayout explainUseLayout;
	@ViewInject(R.id.explain_use_tx)
	private TextView explainUseText;
	
	// 应试精讲
	@ViewInject(R.id.yingying)
	private LinearLayout yingyingLayout;
	@ViewInject(R.id.yingying_tx)
	private TextView yingyingText;
	
	Handler handler = new InfoHandler(this);
	private Context context;

	/**
	 * Assigned in initViews and read in showWord for IN_WORD_SOUND_AUTO, so initViews has to run
	 * before the first showWord.
	 */
	private SharedPreferences settings;
	
	/**
	 * A missing "position" extra defaults to 0; a missing "ids" extra leaves ids null, and
	 * showWord then renders nothing.
	 */
	private void loadArguments(){
		ids = getIntent().getIntArrayExtra("ids");
		position = getIntent().getIntExtra("position", 0);
		showWord();
	}
	
	/**
	 * Must run before showWord, because auto-play there calls clickVoice, which uses mTts.
	 */
	private void initSpeech(){
		mTts = SpeechSynthesizer.createSynthesizer(
				WordInfoActivity.this, new SpeechInitListener(this));
		// 根据合成引擎设置相应参数
		mTts.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mTts.setParameter("voice_name", "vimary");
		// 设置合成语速
		mTts.setParameter("speed", "30");
		// 设置合成音调
		mTts.setParameter("pitch", "50");
		// 设置合成音量
		mTts.setParameter("volume", "80");
		// 设置播放器音频流类型
		mTts.setParameter("stream_type", "3");
	}
	
	
	
	private void initViews(){
		titleText.setText(getString(R.string.title_cihuijiexi));
		backTitle.setText(getString(R.string.outline_words));
		rightText.setVisibility(View.GONE);
		loginImage.setVisibility(View.GONE);
		
		initSpeech();
		
		settings = getSharedPreferences("cet-setting", MODE_MULTI_PROCESS);
	}
	
	/**
	 * Loads ids[position] and fills every section of the screen in turn, then records in
	 * WordsState that the word was shown; all database access shares one try block.
	 */
	private void showWord(){
		// Returns the scroll view to the top so a word reached through clickNext starts at its
		// beginning.
		infoScroll.scrollTo(0, 0);
		try {
			// Skips all rendering when ids is null or position is out of range, for example after
			// clickNext moves past the end.
			if(ids != null && ids.length > position && position >= 0){
				word = DbHelper.getInstance().findById(Words.class, ids[position]);
				if(word != null){
					wordName.setText(word.getWord());
					pronText.setText(word.getPron());
					explainText.setText(word.getExplain());
					
					// Only the value 1 shows the marker image; any other value hides it.
					if(word.getHf() == 1){
						hfImage.setVisibility(View.VISIBLE);
					}else{
						hfImage.setVisibility(View.GONE);
					}
					
					// Hides the whole cixing section when all seven forms are empty; otherwise
					// each row is shown or hidden on its own, so a word with only getFushu set
					// shows the section with just the fushu row.
					if(CommonUtils.isEmpty(word.getBijiaoji()) && CommonUtils.isEmpty(word.getZuigaoji())
							&& CommonUtils.isEmpty(word.getFushu()) && CommonUtils.isEmpty(word.getGuoqushi())
							&& CommonUtils.isEmpty(word.getGuoqufenci()) && CommonUtils.isEmpty(word.getXianzaifenci()) 
							&& CommonUtils.isEmpty(word.getSandan())){
						cixingLayout.setVisibility(View.GONE);
					}else{
						cixingLayout.setVisibility(View.VISIBLE);
						if(CommonUtils.isEmpty(word.getBijiaoji())){
							bijiaojiLayout.setVisibility(View.GONE);
						}else{
							bijiaojiLayout.setVisibility(View.VISIBLE);
							bijiaojiText.setText(word.getBijiaoji());
						}
						if(CommonUtils.isEmpty(word.getZuigaoji())){
							zuigaojiLayout.setVisibility(View.GONE);
						}else{
							zuigaojiLayout.setVisibility(View.VISIBLE);
							zuigaojiText.setText(word.getZuigaoji());
						}
						if(CommonUtils.isEmpty(word.getFushu())){
							fushuLayout.setVisibility(View.GONE);
						}else{
							fushuLayout.setVisibility(View.VISIBLE);
							fushuText.setText(word.getFushu());
						}
						if(CommonUtils.isEmpty(word.getGuoqushi())){
							guoqushiLayout.setVisibility(View.GONE);
						}else{
							guoqushiLayout.setVisibility(View.VISIBLE);
							guoqushiText.setText(word.getGuoqushi());
						}
						if(CommonUtils.isEmpty(word.getGuoqufenci())){
							guoqufenciLayout.setVisibility(View.GONE);
						}else{
							guoqufenciLayout.setVisibility(View.VISIBLE);
							guoqufenciText.setText(word.getGuoqufenci());
						}
						if(CommonUtils.isEmpty(word.getXianzaifenci())){
							xianzaifenciLayout.setVisibility(View.GONE);
						}else{
							xianzaifenciLayout.setVisibility(View.VISIBLE);
							xianzaifenciText.setText(word.getXianzaifenci());
						}
						if(CommonUtils.isEmpty(word.getSandan())){
							sandaniLayout.setVisibility(View.GONE);
						}else{
							sandaniLayout.setVisibility(View.VISIBLE);
							sandaniText.setText(word.getSandan());
						}
					}
					
					// 联想记忆
					SqlInfo lianxiangInfo = new SqlInfo("SELECT * FROM words where id in (SELECT relid from lianxiang where wordid = " + word.getId() + ")");
					List<DbModel> words = DbHelper.getInstance().findDbModelAll(lianxiangInfo);
					StringBuilder lxBuild = new StringBuilder();
					if(words == null || words.size() == 0){
						lianxiangLayout.setVisibility(View.GONE);
					}else{
						lianxiangLayout.setVisibility(View.VISIBLE);
						for (DbModel m : words) {
							Words w = Words.parseModel(m);
							lxBuild.append("● ").append(w.getWord()).append("：").append(w.getExplain()).append("\n");
						}
						lianxiangText.setText(lxBuild.toString());
					}
					
					// 辩析
					Bianxi bx = DbHelper.getInstance().findFirst(Selector.from(Bianxi.class).where("wordid", "=", word.getId()));
					if(bx == null){
						bianxiLayout.setVisibility(View.GONE);
					}else{
						bianxiLayout.setVisibility(View.VISIBLE);
						bianxiExplain.setText(bx.getContext());
						List<WordsBianxiRel> rels = DbHelper.getInstance().findAll(Selector.from(WordsBianxiRel.class).where("bianxiid", "=", bx.getId()));
						if(rels != null && rels.size() > 0){
							StringBuilder bd = new StringBuilder();
							StringBuilder bex = new StringBuilder();
							for (WordsBianxiRel w : rels) {
								BianxiDetail d = DbHelper.getInstance().findById(BianxiDetail.class, w.getDetailid());
								
								// Builds a comma-joined title without a leading comma: details "a"
								// and "b" give "a,b", while the body gets one bullet line per
								// detail.
								if(bd.length() == 0){
									bd.append(d.getWord());
								}else{
									bd.append(",").append(d.getWord());
								}
								bex.append("● ").append(d.getWord()).append(":").append(d.getContext()).append("\n");
							}
							bianxiTitle.setText(bd.toString());
							bianxiText.setText(bex.toString());
						}else{
							// Clears the texts so a previous word's comparison does not stay in
							// the reused TextViews.
							bianxiTitle.setText("");
							bianxiText.setText("");
						}
					}
					
					String cizu = word.getCizu();
					if(CommonUtils.isEmpty(cizu)){
						cizuLayout.setVisibility(View.GONE);
					}else{
						cizuLayout.setVisibility(View.VISIBLE);
						// Rewrites heading tags before Html.fromHtml; because h4 is replaced
						// first, the h6 it produces is not touched by the second replace.
						cizu = cizu.replace("h4", "h6").replace("h5", "h10");
						cizuText.setText(Html.fromHtml(cizu));
					}
					
					// 原文例句
					SqlInfo exampleInfo = new SqlInfo("select * from example where id IN (select exampleid from words_example_rel where wordid = "
							+ word.getId() + ")");
					List<DbModel> es = DbHelper.getInstance().findDbModelAll(exampleInfo);
					StringBuilder eBd = new StringBuilder();
					if(es == null || es.size() == 0){
						explainUseLayout.setVisibility(View.GONE);
					}else{
						explainUseLayout.setVisibility(View.VISIBLE);
						for (DbModel m : es) {
							// Each example becomes a bullet line with the "english" column,
							// followed by an indented line with the "context" column.
							eBd.append("● ").append(m.getString("english")).append("\n    ").append(m.getString("context")).append("\n");
						}
						SpannableStringBuilder style = new SpannableStringBuilder(eBd.toString());
						int start = 0;
						String wordContext = eBd.toString();
						int length = word.getWord().length(); 
						// Colours every occurrence of the word: each piece before a match moves
						// start forward, and the next length characters are the match. For "a cat
						// b\n" and "cat", the pieces are "a " and " b\n", so 2..5 is coloured; the
						// second piece gives end 11, which is beyond 8 and is skipped.
						String [] arr = wordContext.split(word.getWord());
						for (int i = 0; i < arr.length; i++) {
							String temp = arr[i];
							start = start + temp.length();
							int end = start + length;
							// The piece after the last match has no match following it, so its end
							// runs past the text and this check leaves it uncoloured.
							if(end <= wordContext.length()){
								style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.word_name_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							start = end;
						}
						explainUseText.setText(style);
					}
					
					String english = word.getEnglish();
					if(CommonUtils.isEmpty(english)){
						yingyingLayout.setVisibility(View.GONE);
					}else{
						yingyingLayout.setVisibility(View.VISIBLE);
						yingyingText.setText(Html.fromHtml(english));
					}
					
					// A row with state 2 makes the got button green with white text; otherwise the
					// button is reset to white with black text, so the previous word's look is not
					// carried over.
					WordsState ws = DbHelper.getInstance().findFirst(Selector.from(WordsState.class)
							.where("wordsid", "=", word.getId()).and("state", "=", 2));
					if(ws != null){
						hasGotButton.setBackgroundResource(R.drawable.btn_green);
						hasGotButton.setTextColor(Color.WHITE);
						hasGot = true;
					}else{
						hasGotButton.setBackgroundResource(R.drawable.btn_white);
						hasGotButton.setTextColor(Color.BLACK);
						hasGot = false;
					}
					
					WordsState collect = DbHelper.getInstance().findFirst(Selector.from(WordsState.class)
							.where("wordsid", "=", word.getId()).and("collect", "=", 1));
					if(collect != null){
						collectImage.setImageResource(R.drawable.xicon_v_1);
					}else{
						collectImage.setImageResource(R.drawable.collect_v_1);
					}
					
					// When the preference is on, each displayed word is spoken at once; passing
					// null works because clickVoice ignores its view.
					if(settings.getBoolean("IN_WORD_SOUND_AUTO", false)){
						clickVoice(null);
					}
				}
			}
			
			// Records that the word was viewed: a missing row is created with state 1, an existing
			// row gets state 1 unless it is already 2, so a word marked through clickGot keeps
			// state 2.
			if(word != null){
				WordsState ws = DbHelper.getInstance().findFirst(Selector.from(WordsState.class)
						.where("wordsid", "=", word.getId()));
				if(ws == null){
					ws = new WordsState();
					ws.setWordsid(word.getId());
					ws.setState(1);
				}
				if(ws.getState() != 2){
					ws.setState(1);
				}
				DbHelper.getInstance().saveOrUpdate(ws);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.back_title)
	public void clickBackTitle(View v){
		clickBarBack(null);
	}
	
	@OnClick(R.id.bar_back)
	public void clickBarBack(View v){
		this.onBackPressed();
	}
	
	@OnClick(R.id.voice)
	public void clickVoice(View v){
		// Expects showWord to have loaded word; it speaks the trimmed word text.
		String text = word.getWord().trim();
		// 开始合成
		int code = mTts.startSpeaking(text, null);

		if (code != 0) {
			// 21001: 合成组件未安装
			if (code == 21001) {
				ToastUtil.showToast(context, "合成组件未安装", Toast.LENGTH_SHORT);
			} else {
				// Any other non-zero code from startSpeaking is shown to the user as a number.
				ToastUtil.showToast(context, "语音合成失败,错误码: " + code, Toast.LENGTH_SHORT);
			}
		}
	}
	
	@OnClick(R.id.collect)
	public void clickCollect(View v){
		try {
			WordsState collect = DbHelper.getInstance().findFirst(Selector.from(WordsState.class)
					.where("wordsid", "=", word.getId()));
			if(collect == null){
				collect = new WordsState();
				collect.setWordsid(word.getId());
				collect.setCollect(1);
				collectImage.setImageResource(R.drawable.xicon_v_1);
				ToastUtil.showToast(context, getString(R.string.ok_collect), Toast.LENGTH_SHORT);
			}else{
				if(collect.getCollect() == 1){
					collect.setCollect(0);
					collectImage.setImageResource(R.drawable.collect_v_1);
					ToastUtil.showToast(context, getString(R.string.cancel_collect), Toast.LENGTH_SHORT);
				}else{
					collect.setCollect(1);
					collectImage.setImageResource(R.drawable.xicon_v_1);
					ToastUtil.showToast(context, getString(R.string.ok_collect), Toast.LENGTH_SHORT);
				}
			}
			DbHelper.getInstance().saveOrUpdate(collect);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.word_info_has_got)
	public void clickGot(View v){
		try {
			
			WordsState ws = DbHelper.getInstance().findFirst(Selector.from(WordsState.class)
					.where("wordsid", "=", word.getId()));
			if(ws == null){
				ws = new WordsState();
				ws.setWordsid(word.getId());
			}
			ws.setState(2);
			DbHelper.getInstance().saveOrUpdate(ws);
			
			hasGotButton.setBackgroundResource(R.drawable.btn_green);
			hasGotButton.setTextColor(Color.WHITE);
			String str = getString(R.string.got_words);
			if(hasGot){
				str = getString(R.string.words_has_got);
			}
			ToastUtil.showToast(context, str, Toast.LENGTH_SHORT);
			hasGot = true;
			new Timer().schedule(new HasGotTask(this), 1500);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
	@OnClick(R.id.next)
	public void clickNext(View v){
		position ++;
		if(position >= ids.length){
			ToastUtil.showToast(context, getString(R.string.last_words), Toast.LENGTH_SHORT);
		}else{
			showWord();
			animation = AnimationUtils.loadAnimation(this, R.anim.words_alpha);
			contentLayout.startAnimation(animation);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before initViews, and initViews must finish before loadArguments,
		// because showWord uses settings and may use mTts.
		ViewUtils.inject(this);
		context = this;
		
		initViews();
		loadArguments();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WordInfoActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WordInfoActivity");   
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		if (mTts != null) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
		super.onDestroy();
	}
	
	
}
