/*
 * Backs a pager of spoken-evaluation results with one result page per stored record plus one
 * trailing page. While there are fewer than five records, the trailing page is a new evaluation
 * page for the same voice id and English/Chinese text. At exactly five records, the trailing page
 * instead receives the whole record list. addRecord and removeFirstRecord change the list and call
 * notifyDataSetChanged, and getItemPosition makes the pager rebuild every page so that shifted
 * positions get fresh arguments.
 */
package com.evdanix.cet.adapter.kouyu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeFragent_;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment;
import com.evdanix.cet.fragment.kouyu.kouyu_detail.view.PingCeResultFragment_;
import com.evdanix.cet.fragment.speaking.OralCurFragment;
import com.evdanix.cet.fragment.speaking.OralCurFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：口语测评结果的vp适配器
 */
public class KouYuCePingResultVpAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept oldest first; addRecord holds it to the latest five by dropping index 0.
     */
    private ArrayList<KouYuPingCeJiLu> records = new ArrayList<KouYuPingCeJiLu>();

    FragmentManager fragmentManager = null;

    private int voiceId;
    private String enText, chText;

    public KouYuCePingResultVpAdapter(FragmentManager fm, KouYuPingCeJiLu kouYuPingCeJiLu, int voiceId, String enText, String chText) {
        super(fm);
        records.add(kouYuPingCeJiLu);
        this.fragmentManager = fm;
        this.voiceId = voiceId;
        this.enText = enText;
        this.chText = chText;
    }

    public KouYuCePingResultVpAdapter(FragmentManager fm, List<KouYuPingCeJiLu> kouYuPingCeJiLus, int voiceId, String enText, String chText) {
        super(fm);
        records.addAll(kouYuPingCeJiLus);
        this.fragmentManager = fm;
        this.voiceId = voiceId;
        this.enText = enText;
        this.chText = chText;
    }

    /**
     * With five records, adding a sixth drops the oldest, so the size stays 5, getCount stays 6
     * and the last page remains the list page.
     */
    public void addRecord(KouYuPingCeJiLu kouYuPingCeJiLu) {
        if (records.size() == 5) {
            records.remove(0);
        }
        records.add(kouYuPingCeJiLu);
        notifyDataSetChanged();
    }

    /**
     * Needs at least one record; on an empty list remove(0) throws IndexOutOfBoundsException.
     */
    public void removeFirstRecord() {
            records.remove(0);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Every result page gets the current total and the first record's idx along with its own
        // record; both values change after any add or remove, which is why all pages are rebuilt
        // then.
        if (position < records.size()) {
            PingCeResultFragment pingCeResultFragment = new PingCeResultFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pingCeKouYuResult", records.get(position));
            bundle.putInt("kouYuPingCeSize", records.size());
            bundle.putInt("kouYuPingCeNo1Idx", records.get(0).getIdx());

            bundle.putBoolean("kouYuPingCeResultFragmentIsMessureHeight", true);

            pingCeResultFragment.setArguments(bundle);
            return pingCeResultFragment;
        } else if (position == records.size()) {
            if (records.size() == 5) {
                OralCurFragment oralCurFragment = new OralCurFragment_();
                Bundle bundle = new Bundle();
                bundle.putSerializable("pingCeKouYuResultList", records);
                oralCurFragment.setArguments(bundle);
                return oralCurFragment;
            } else {
                PingCeFragent pingCeFragent = new PingCeFragent_();
                Bundle bundle = new Bundle();
                bundle.putInt("pingCeYuYinId", voiceId);
                bundle.putString("pingCeKouYuEn", enText);
                bundle.putString("pingCeKouYuCh", chText);
                pingCeFragent.setArguments(bundle);
                return pingCeFragent;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // One page more than the records, so with no records the single page is the trailing one.
        return records == null ? 0 : records.size() + 1;
    }

    public ArrayList<KouYuPingCeJiLu> getRecords() {
        return records;
    }

    /**
     * POSITION_NONE makes FragmentStatePagerAdapter discard and re-create every page on
     * notifyDataSetChanged; otherwise pages would keep their old bundles after the oldest record
     * is dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
