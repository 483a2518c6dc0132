/*
 * Shows the full entry for one word read from the word database: the word, its meaning and
 * pronunciation, its inflected forms, confusable words, related words, phrases, example sentences,
 * English text and status icons. wordId comes from the "id" argument, which getFragment sets and
 * loadArguments reads after the views are bound. onResume calls loadWordDetails, so the database
 * is queried again each time the fragment resumes. Most sections are hidden when the text built
 * for them is empty. toggleWordbook flips isInWordbook, which the word's state row sets during
 * loading, and adds or clears the word through WordStateHelper.
 */
package com.evdanix.cet.fragment.words;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.Bianxi;
import com.evdanix.cet.entity.BianxiDetail;
import com.evdanix.cet.entity.Example;
import com.evdanix.cet.entity.Lianxiang;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.entity.WordsBianxiRel;
import com.evdanix.cet.entity.WordsExampleRel;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SpeechPlayer;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.view.ColorTextView;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

public class WordsInfoNewFragment extends BaseFragment {

    /**
     * The view fields are package-private so that the WordsInfoNewFragment_ subclass can assign
     * them after binding and set them to null in onDestroyView.
     */
    TextView wordName;
    TextView wordPhonetic;
    TextView wordExplain;
    RelativeLayout partOfSpeechLayout;
    RelativeLayout bianxiLayout;
    RelativeLayout lianxiangLayout;
    RelativeLayout exampleLayout;
    RelativeLayout cizuLayout;
    RelativeLayout yyLayout;

    ColorTextView partOfSpeechDetails;
    ColorTextView lianxiangDetails;
    ColorTextView bianxiDetails;
    ColorTextView exampleDetails;
    ColorTextView yyDetails;
    ColorTextView cizuDetails;
    ScrollView scrollView;
    ImageView shengciIcon;
    ImageView cuociIcon;
    ImageView shociIcon;
    ImageView gaopinIcon;

    ImageView addWordButton;
    RelativeLayout voiceLayout;

    /**
     * The id of the word to show. It is read from the "id" argument and is 0 when that key is
     * absent.
     */
    int wordId;

    /**
     * The word loaded most recently, or null when findById found no row.
     */
    Words word;

    /**
     * Created once by getFragment and then reused.
     */
    protected  WordsInfoNewFragment_ fragmentInstance;


    /**
     * Only the call that creates the instance attaches the bundle. Each later call returns the
     * cached instance as it is and discards the new bundle.
     */
    public WordsInfoNewFragment_ getFragment(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        if(fragmentInstance == null){
            fragmentInstance = new WordsInfoNewFragment_();
            fragmentInstance.setArguments(bundle);
        }
        return fragmentInstance;
    }

    void loadArguments() {
        // getArguments returns null when no bundle was set, which makes this line throw. getInt
        // returns 0 when "id" is missing.
        wordId = getArguments().getInt("id");
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新加载单词信息
        loadWordDetails();
    }

    /**
     * 加载单词明细
     */
    void loadWordDetails() {
        // loadWordDetails needs the bound views, so it can run only after onViewChanged. Scrolling
        // back to the top means a reload on resume starts at the word name.
        scrollView.scrollTo(0, 0);
        // Set by any inflected form that is present. This flag, not the text, decides whether the
        // part-of-speech section is hidden.
        boolean isHavePartOfSpeed=false;
        // temp is the shared buffer for each section in turn and is reset before it is reused.
        String temp="";
        try {
            // When no row matches wordId, findById returns null and none of the views below are
            // updated.
            word = DatabaseProvider.getWordDb().findById(Words.class, wordId);
            if (word != null){
                this.wordName.setText(word.getWord());
                this.wordExplain.setText("中: "+word.getExplain());
                this.wordPhonetic.setText("音: "+word.getPron());
                // Each form that is present adds its label, its value and a newline. For example,
                // a comparative "bigger" and a superlative "biggest" give two lines and set the
                // flag, while empty forms add nothing.
                if (!CommonUtils2.isNullOrEmpty(word.getBijiaoji())){
                    temp += context.getString(R.string.info_bijiaoji) +word.getBijiaoji() +"\n";
                    isHavePartOfSpeed=true;
                }
                if (!CommonUtils2.isNullOrEmpty(word.getZuigaoji())){
                    temp += context.getString(R.string.info_zuigaoji) +word.getZuigaoji() +"\n";
                    isHavePartOfSpeed=true;
                }

                if (!CommonUtils2.isNullOrEmpty(word.getFushu())){
                    temp += context.getString(R.string.info_fushu) +word.getFushu() +"\n";
                    isHavePartOfSpeed=true;
                }

                if (!CommonUtils2.isNullOrEmpty(word.getGuoqushi())){
                    temp += context.getString(R.string.info_guoqushi) +word.getGuoqushi() +"\n";
                    isHavePartOfSpeed=true;
                }


                if (!CommonUtils2.isNullOrEmpty(word.getGuoqufenci())){
                    temp += context.getString(R.string.info_guoqufenci) +word.getGuoqufenci() +"\n";
                    isHavePartOfSpeed=true;
                }

                if (!CommonUtils2.isNullOrEmpty(word.getXianzaifenci())){
                    temp += context.getString(R.string.info_xianzaifenci) +word.getXianzaifenci() +"\n";
                    isHavePartOfSpeed=true;
                }

                if (!CommonUtils2.isNullOrEmpty(word.getSandan())){
                    temp += context.getString(R.string.info_sandan) +word.getSandan() +"\n";
                    isHavePartOfSpeed=true;
                }


                //显示词性，无内容时隐藏
                partOfSpeechDetails.setColorText(temp,word.getWord(),context.getResources().getColor(R.color.color11));


                if(!isHavePartOfSpeed) {
                    partOfSpeechLayout.setVisibility(View.GONE);
                }


                //加载辨析
                String bianxiWords = "";
                String bianxiText = "";
                // A chain of lookups: the Bianxi row comes from wordid, the relation rows come
                // from its id through bianxiid, and each relation's detailid selects one
                // BianxiDetail.
                Bianxi bianxi = DatabaseProvider.getWordDb().findFirst(Selector.from(Bianxi.class).where("wordid", "=", wordId));
                if (bianxi != null) {
                    List<WordsBianxiRel> wordsBianxiRels = DatabaseProvider.getWordDb().findAll(Selector.from(WordsBianxiRel.class).where("bianxiid", "=", bianxi.getId()));
                    if (wordsBianxiRels != null) {
                        for (int i = 0; i < wordsBianxiRels.size(); i++) {
                            BianxiDetail bianxiDetail = DatabaseProvider.getWordDb().findFirst(Selector.from(BianxiDetail.class).where("id", "=", wordsBianxiRels.get(i).getDetailid()));
                            if(bianxiDetail != null) {
                                // The last item ends the word list with a newline and adds no
                                // newline after its text, while earlier items use a comma and a
                                // newline. For details A and B with contexts x and y, the list
                                // becomes "A,B\n" and the text becomes "A:x\nB:y".
                                if(i == wordsBianxiRels.size()-1) {
                                    bianxiWords += bianxiDetail.getWord()+"\n";
                                    bianxiText += (bianxiDetail.getWord()+":"+bianxiDetail.getContext());
                                }
                                else {
                                    bianxiWords += bianxiDetail.getWord()+",";
                                    bianxiText += (bianxiDetail.getWord()+":"+bianxiDetail.getContext()+"\n");
                                }
                            }
                        }
                        // The Bianxi context is added after the word list whenever the relation
                        // list is not null, even when it is empty. So temp is empty only when no
                        // Bianxi row or relation list was found.
                        bianxiWords += (bianxi.getContext()+"\n");
                    }
                }
                temp = bianxiWords + bianxiText;
                bianxiDetails.setColorText(temp,word.getWord(),context.getResources().getColor(R.color.color11));

                if(temp.length() == 0) {
                    bianxiLayout.setVisibility(View.GONE);
                }

                //加载联想
                List<Lianxiang> lianxiang = DatabaseProvider.getWordDb().findAll(Selector.from(Lianxiang.class).where("wordid", "=", word.getId()));
                temp = "";
                // Each Lianxiang relid names a Words row, which is shown as "word:explain". Rows
                // that are missing or have no word are skipped.
                for (int i = 0; i < lianxiang.size(); i++) {
                    Words wordL = DatabaseProvider.getWordDb().findFirst(Selector.from(Words.class).where("id", "=", lianxiang.get(i).getRelid()));
                    if (wordL != null) {
                        if (!CommonUtils2.isNullOrEmpty(wordL.getWord())) {
                            // The last-line check uses the loop index, so the trailing newline is
                            // dropped only when the final relation resolves to a word.
                            if(i == lianxiang.size()-1) {
                                temp += wordL.getWord()+":"+wordL.getExplain();
                            }
                            else
                                temp += wordL.getWord()+":"+wordL.getExplain()+"\n";
                        }

                    }
                }
                lianxiangDetails.setColorText(temp,word.getWord(),context.getResources().getColor(R.color.color11));

                if(temp.length() == 0) {
                    lianxiangLayout.setVisibility(View.GONE);
                }

                //加载辞组
                String cizu = word.getCizu();
                if (CommonUtils2.isNullOrEmpty(cizu)) {
                    cizuLayout.setVisibility(View.GONE);
                } else {
                    cizuLayout.setVisibility(View.VISIBLE);
                    // These are plain substring swaps, so they also change any "h4" or "h5"
                    // outside the tags. The "h6" produced by the first swap is not touched by the
                    // second.
                    cizu = cizu.replace("h4", "h6");
                    cizu = cizu.replace("h5", "h10");

                    cizuDetails.setText(Html.fromHtml(cizu));
                }

                //加载例句
                List<WordsExampleRel> wordsExampleRels = DatabaseProvider.getWordDb().findAll(Selector.from(WordsExampleRel.class).where("wordid", "=", word.getId()));
                temp = "";
                if (wordsExampleRels != null) {
                    for (int i = 0; i < wordsExampleRels.size(); i++) {
                        // Examples are matched on interrelate_id against each relation's
                        // exampleid. Each example adds its English line followed by its context
                        // line.
                        Example example = DatabaseProvider.getWordDb().findFirst(Selector.from(Example.class).where("interrelate_id", "=", wordsExampleRels.get(i).getExampleid()));
                        if (example != null) {
                            if(i == wordsExampleRels.size()-1) {
                                temp += example.getEnglish()+"\n" + example.getContext();
                            }
                            else
                                temp += example.getEnglish()+"\n" + example.getContext()+"\n";
                        }
                    }
                }
                exampleDetails.setColorText(temp,word.getWord(),context.getResources().getColor(R.color.color11));
                if(temp.length() == 0) {
                    exampleLayout.setVisibility(View.GONE);
                }

                // When the English text is empty, yyDetails keeps the text it already had and its
                // section stays visible.
                if(!CommonUtils2.isNullOrEmpty(word.getEnglish())) {
                    yyDetails.setText(Html.fromHtml(word.getEnglish()));
                }


                // The state row is looked up per word and per logged-in user id. If no row exists,
                // none of the state icons are changed.
                WordStateTable wordStateTable = WordStateHelper.getInstance().getWordState(word.getId(), LoginUserInfoHelper.getInstance().getUserId());
                if (wordStateTable != null) {
                    // isnew equal to 1 marks the word as being in the wordbook. It shows the icon,
                    // switches the button image and sets isInWordbook, which toggleWordbook relies
                    // on.
                    if (wordStateTable.getIsnew() == 1) {
                        shengciIcon.setVisibility(View.VISIBLE);
                        addWordButton.setImageResource(R.drawable.words_cihuibiaocika_yizhangwo);
                        isInWordbook = true;
                    }
                    if (wordStateTable.getIswrong() == 1) {
                        cuociIcon.setVisibility(View.VISIBLE);
                    }
                    // Review states first and zero share one icon, second and third each have
                    // their own, and any other value leaves the icon unchanged.
                    if (wordStateTable.getReview_state() == TestPaperEnum.ReviewType.first.getType() || wordStateTable.getReview_state() == TestPaperEnum.ReviewType.zero.getType()) {
                        shociIcon.setVisibility(View.VISIBLE);
                        shociIcon.setImageResource(R.drawable.souci3x);
                    } else if (wordStateTable.getReview_state() == TestPaperEnum.ReviewType.second.getType()) {
                        shociIcon.setVisibility(View.VISIBLE);
                        shociIcon.setImageResource(R.drawable.erci_3x);
                    } else if (wordStateTable.getReview_state() == TestPaperEnum.ReviewType.third.getType()) {
                        shociIcon.setVisibility(View.VISIBLE);
                        shociIcon.setImageResource(R.drawable.quanju_3x);
                    }
                }
                // Checked separately from the state row, so the high-frequency icon can appear
                // even when no state row exists.
                if (WordStateHelper.getInstance().isHighMissionWord(word.getId())) {
                    gaopinIcon.setVisibility(View.VISIBLE);
                    gaopinIcon.setImageResource(R.drawable.gaoping_3x);
                }
            }
        } catch (DbException e) {
            // Database errors are only logged. Views already filled before the failure keep their
            // new content, and later sections keep their old content.
            e.printStackTrace();
        }
    }

    /**
     * Nothing is set up here, because all loading happens in loadWordDetails on every resume.
     */
    @Override
    public void initData() {

    }


    //已加入生词本
    boolean isInWordbook;

    /**
     * Removal shows a confirm dialog until the user confirms once. The preference
     * "isFirstClickYiZhangWo" defaults to true, so the first removal shows the dialog and returns
     * without changing anything.
     */
    public void toggleWordbook() {
        if (isInWordbook) {
            // The event id joins the prefix and the SKU id. For example, SKU 3 gives
            // "shengcizw_3".
            MobclickAgent.onEvent(context, CommonUtils2.concat(new Object[]{"shengcizw_", String.valueOf(SkuManager.getInstance().getSkuId(false))}));
            if (PreferenceUtils.getBoolean(context, "isFirstClickYiZhangWo", true)) {
                new ConfirmDialog(activity, getString(R.string.cet_is_remove_shengci),
                        getString(R.string.cet_text_yes), getString(R.string.cet_text_no), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PreferenceUtils.setBooleanCommit(context, "isFirstClickYiZhangWo", false);
                        // performClick calls the button's click listener, which calls
                        // toggleWordbook again. The preference is now false, so that second call
                        // skips the dialog and removes the word.
                        addWordButton.performClick();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                return;
            }
            // The image, the database state, the icon and the flag all change together, so the
            // next tap takes the add branch.
            this.addWordButton.setImageResource(R.drawable.words_cihuibiaocika_shengciben);
            WordStateHelper.getInstance().clearNewWord(wordId);
            shengciIcon.setVisibility(View.GONE);
            isInWordbook = false;
        } else {
            this.addWordButton.setImageResource(R.drawable.words_cihuibiaocika_yizhangwo);
            // The word is saved through WordStateHelper only for logged-in users, but the icon,
            // the image and isInWordbook change either way.
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                WordStateHelper.getInstance().addNewWord(activity, wordId);
            }
            shengciIcon.setVisibility(View.VISIBLE);
            isInWordbook = true;
        }
    }

    public void copyWord() {
        // Plays speech for whatever text wordName currently shows.
        SpeechPlayer.playWordSpeech(getActivity(), wordName.getText().toString());
    }
}
