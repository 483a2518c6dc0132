/*
 * Renders each word row with its text, its explanation and an add button whose look depends on
 * whether the word id is in the static learned-id set held by VocabularyActivity. Tapping add logs
 * an analytics event. Only for a logged-in user does it save the word through WordStateHelper, add
 * its id to that set and refresh the list, so the next bind shows the added icon with no click
 * handler. Rows reuse their views through a holder stored as the view's tag.
 */
package com.evdanix.cet.adapter.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity;
import com.evdanix.cet.adapter.ListBackedAdapter;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.WordStateHelper;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

public class WordsListAdapter2 extends ListBackedAdapter<WordsObject> {
    
    private Context context;
    private Activity activity;
    
    public WordsListAdapter2(List<WordsObject> words, Activity activity) {
        super(words);
        
        // The application context serves inflation and analytics; the activity itself is what
        // addNewWord receives.
        context = activity.getApplicationContext();
        this.activity = activity;
    } 
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 viewHolder;
        
        WordsObject word = getItems().get(position);
        // A null convertView means there is no row to recycle, so the row is inflated and its four
        // child views are cached in the holder; otherwise the cached holder is reused and
        // findViewById is skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.words_lv_item, parent, false); 
            viewHolder.wordView = (TextView) convertView.findViewById(R.id.word_word);
            viewHolder.explainView = (TextView) convertView.findViewById(R.id.word_exp);  
            viewHolder.addImageView = (SimpleDraweeView) convertView.findViewById(R.id.linear_addnew);
            viewHolder.addLayout = (FrameLayout)convertView.findViewById(R.id.linear_addnew_layout);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        
        // A null set counts as nothing learned, so every row then shows the add button.
        if (VocabularyActivity.learnedIds != null && VocabularyActivity.learnedIds.contains(word.getId())) {
            viewHolder.addImageView.setImageURI(DraweeUtils.resourceToUri(R.drawable.words_new));
            // Cleared because a recycled row may still carry the listener from a word that had not
            // been added.
            viewHolder.addLayout.setOnClickListener(null);
        } else {
            viewHolder.addImageView.setImageURI(DraweeUtils.resourceToUri(R.drawable.words_new_add));
            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The event name joins "tianjiasc_" with the SKU, and it fires on every tap,
                    // logged in or not.
                    MobclickAgent.onEvent(context, CommonUtils2.concat("tianjiasc_", String.valueOf(SkuManager.getInstance().getSku(false))));
                    
                    if (LoginUserInfoHelper.getInstance().isLogin()){
                        WordStateHelper.getInstance().addNewWord(activity, word.getId());
                        
                        // Updating the shared set is what flips the icon on the next getView; if
                        // the set is null, the word is saved but the row keeps its add button.
                        if (VocabularyActivity.learnedIds != null) {
                            VocabularyActivity.learnedIds.add(word.getId());
                        }
                        
                        notifyDataSetChanged();
                    }
                }
            });
            
        }
        
        viewHolder.wordView.setText(word.getWord());
        viewHolder.explainView.setText(word.getExplain());
        
        return convertView;
    }
    
    
    /**
     * Holds a row's looked-up child views, so rebinding a recycled row only sets text, image and
     * listener.
     */
    class ViewHolder2 {
        TextView wordView;
        TextView explainView;
        
        SimpleDraweeView addImageView;
        FrameLayout addLayout;
    }
}
