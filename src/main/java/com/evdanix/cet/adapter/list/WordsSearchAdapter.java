/*
 * Adds search filtering to the word list. The constructor copies the full word list into its own
 * words list, and each filter pass matches against that copy rather than against the items on
 * screen. publishResults reports the match count to the listener and, when there are matches,
 * replaces the shown items with them.
 */
package com.evdanix.cet.adapter.list;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.evdanix.cet.entity.WordsObject;

import java.util.ArrayList;
import java.util.List;

public class WordsSearchAdapter extends WordsListAdapter2 implements Filterable {
    
    OnCountChangeListener listener;
    
    public WordsSearchAdapter(List<WordsObject> feeds, Activity activity, OnCountChangeListener listener) {
        super(feeds, activity);
        // With a null list the constructor returns before storing the listener, so publishResults
        // then ignores every result.
        if (feeds == null) return ;
        words.addAll(feeds);
        this.listener = listener;
    }
    
    public interface OnCountChangeListener {
        public void onCountChanged(int count);
    }
    
    /**
     * Field initializers run after super() but before the rest of the constructor, so this list
     * already exists when the constructor fills it.
     */
    List<WordsObject> words =new ArrayList<WordsObject>();
    
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                
                FilterResults results = new FilterResults();
                //如果搜索框内容为空时,显示所有单词
                if(TextUtils.isEmpty(constraint)){
                    results.values=words;
                    results.count = words.size();

                }else{
                    // Matching is a case-insensitive substring test on the word text only: "App"
                    // matches "apple" and "happy", and the explanation is never searched.
                    String textString = constraint.toString();
                    ArrayList<WordsObject> filterData = new ArrayList<WordsObject>();
                    //过滤出新的数据
                    for(WordsObject word:words){
                        if(word.getWord().toLowerCase().contains(textString.toLowerCase())){
                            filterData.add(word);
                        }
                    }
                    results.values = filterData;
                    results.count = filterData.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                    FilterResults results) {
                if (listener == null) return ;
                if(results==null){
                    return ;
                }
                listener.onCountChanged(results.count);
                // With no matches the shown items stay as they were and the view is only
                // invalidated; the count of 0 still reaches the listener first.
                if(results.count>0){   //有关键字匹配的单词时
                    clear();
                    addAll((ArrayList<WordsObject>) results.values);
                    notifyDataSetChanged();
                }else{  //没有匹配的单词
                notifyDataSetInvalidated();
                }
            }
        };
    }

    public List<WordsObject> getWords() {
        return words;
    }
}
