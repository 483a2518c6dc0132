/*
 * Provides a two-tab pager whose pages are each a new AllQuestionFragment for one teacher and one
 * board. The tab index becomes the "s" argument, 0 for the first tab and 1 otherwise. The teacher
 * id is sent as a long under "teid", and the board id as an int under "bid".
 */
package com.evdanix.community.ui.allquestion.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.community.R;
import com.evdanix.community.ui.allquestion.view.AllQuestionFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class QuestionPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The length sets the page count; index 0 maps to s=0 and index 1 to s=1.
     */
    private String[] tabTitles=new String[]{"待回答","已回答"};

    private Context context;
    private int teacherId;

    public QuestionPagerAdapter(FragmentManager fm, Context context,int teacherId,int bbsId) {
        super(fm);
        this.context=context;
        this.teacherId=teacherId;
        this.bbsId=bbsId;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused; only a null one is inflated.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.community_ai_view_tab_top,container,false);
        }
        // The cast assumes the tab layout's root is a TextView.
        TextView textView=(TextView)convertView;
        textView.setText(tabTitles[position]);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
             // A fresh fragment and bundle are built on each call.
             AllQuestionFragment allQuestionFragment=new AllQuestionFragment();
             Bundle bundle=new Bundle();
             bundle.putLong("teid",(long)teacherId);
        // e.g. position 1 takes the else branch and sends s=1.
        if(position==0){
            bundle.putInt("s",0);
        }else{
            bundle.putInt("s",1);
        }

        // bbsId is set in the constructor, so every page carries the same board.
        bundle.putInt("bid",bbsId);


        allQuestionFragment.setArguments(bundle);

        return allQuestionFragment;
    }


    /**
     * Declared after the methods that use it, which Java allows; the constructor assigns it before
     * any page is built.
     */
    private int bbsId;


}
