/*
 * Lays out a chapter's missions as a three-column grid and picks each cell's icon from the saved
 * progress record and that mission's score. bindData keeps only the first PackMissPager, takes its
 * mission list and record, and pads the list so that a lone last mission lands in the middle
 * column. getCount, getItem and the holder's bind all read that padded list. bind first sizes and
 * aligns the cell by its column, then compares the record's chapter and mission with the cell's to
 * choose among words_itempager1 to words_itempager5.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.fragment.words.PagerMissionFragment;
import com.evdanix.cet.mission.pager.PackMissPager;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * @describe:单词关卡分页的adapter
 */
public class MissionPagerAdapter extends ViewHolderAdapter {

    /**
     * The chapter and mission the adapter was opened for; bind checks them only for the cell that
     * equals the record's current mission, to decide whether its score is shown.
     */
    public int        chapterId;
    public int        missionId;
    /**
     * First element of the data passed to bindData; no other element is read for display.
     */
    PackMissPager     currentChapter;
    /**
     * The list bind and getCount index into; bindData may append a padding entry to it in place.
     */
    ArrayList<MissionPack> missions;
    /**
     * Latest progress record of the chapter; when null, every visible cell falls through to
     * words_itempager4.
     */
    RecordTable            recordTable;

    public MissionPagerAdapter(Context context, ArrayList<PackMissPager> data, int chapterId, int missionId) {
        bindData(context, data, chapterId, missionId);
    }

    /**
     * Sets context, chapterId, missionId and items on every call, but with null or empty data,
     * currentChapter, missions and recordTable keep whatever they held before.
     */
    public void bindData(Context context, ArrayList<PackMissPager> data,int chapterId,int missionId) {
        this.context = context;
        this.chapterId = chapterId;
        this.missionId = missionId;
        items = data;
        if(data != null && data.size() > 0) {
            currentChapter = data.get(0);//只取第一组数据
            if(currentChapter != null) {
                missions = currentChapter.getMissionList();
                if (missions != null && missions.size() > 0) {
                    // 关卡数按每行3个排列余1时，补一个占位关卡并隐藏原最后一关
                    if (missions.size() % 3 == 1 && missions.size() > 3){
                        // Worked example: 7 missions give 7 % 3 == 1, so a copy of the seventh is
                        // appended at index 7 and the original at index 6 is hidden. In bind,
                        // index 6 gets a 0x0 cell and index 7 (7 % 3 == 1) is centred. The size
                        // then becomes 3k+2, so rebinding the same list appends nothing more. A
                        // single mission is never padded because of the size > 3 check.
                        MissionPack missionPack = new MissionPack();
                        // The copy takes the last mission's hidden flag, score, chapter,
                        // last-mission flag and id, so it shows the same number and icon; if the
                        // original was already hidden, the copy is hidden too.
                        missionPack.setIsHide(missions.get(missions.size() - 1).isHide());
                        missionPack.setScore(missions.get(missions.size()-1).getScore());
                        missionPack.setChapterId(missions.get(missions.size() - 1).getChapterId());
                        missionPack.setLastMission(missions.get(missions.size()-1).isLastMission());
                        missionPack.setMissionId(missions.get(missions.size()-1).getMissionId());
                        missions.add(missionPack);
                        if(missions.get(missions.size()-2) != null){
                            missions.get(missions.size()-2).setIsHide(true);
                        }
                    }
                }
                // Read even when the mission list is null or empty.
                recordTable = currentChapter.getRecordTable();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated without a parent; the inner missionLayout gets its layout params per cell in
        // bind.
        return inflater.inflate(R.layout.item_missionpager, null);
    }

    @Override
    protected Holder createHolder(final View view) {
        return new Holder() {

            private TextView           missionText;
            private RelativeLayout     missionLayout;
            private SimpleDraweeView   icon;

            @Override
            public void init() {
                // Views are looked up once per holder and reused by every later bind.
                missionText   = (TextView) view.findViewById(R.id.textview_item_missionpager);
                icon          = (SimpleDraweeView) view.findViewById(R.id.img_missionitem_pager1);
                missionLayout = (RelativeLayout) view.findViewById(R.id.relative_words_mission);
            }

            @Override
            public void bind(final int position) {
                MissionPack missionPack = missions.get(position);
                // Default cell size comes from PagerMissionFragment.getGridSizes(), index 0 as
                // width and index 1 as height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PagerMissionFragment.getGridSizes()[0],
                        PagerMissionFragment.getGridSizes()[1]);
                // Hidden missions get a 0x0 cell so they take no space. Visible ones align left,
                // centre or right by position % 3; for example, position 4 is column 1 and
                // centred.
                if(missionPack != null && missionPack.isHide()){
                    layoutParams = new RelativeLayout.LayoutParams(0,0);
                }else {
                    if(position % 3 == 0){
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    }else if(position %3 == 1){
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    }else if(position % 3 == 2){
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                }
                missionLayout.setLayoutParams(layoutParams);
                // A null entry still gets its layout params, but its text and icon are not
                // touched.
                if(missionPack == null){
                    return;
                }
                /**分数model*/
                ScoreTable score = missionPack.getScore();
                missionText.setText("" + missionPack.getMissionId());
                // Decision order: a null record gives words_itempager4. A record chapter ahead of
                // this mission's chapter means the score decides. The same chapter compares
                // mission ids. A record chapter behind this one gives words_itempager4.
                if (recordTable != null) {
                    if(recordTable.getChapterid() > missionPack.getChapterId()) {//最新的进度比当前章节大
                        // Score rule: starts of 1 picks words_itempager3 with no wrong answers and
                        // words_itempager2 otherwise. A value of 3 picks words_itempager3 and 2
                        // picks words_itempager1. Below 1, values above 0.69 pick
                        // words_itempager3, above 0.39 words_itempager1, and anything else
                        // words_itempager2; for example, 0.5 gives words_itempager1. A missing
                        // score gives words_itempager2.
                        if (score != null) {
                            if (score.getMission_starts() == 1) {
                                if (score.getMission_wrong() == 0) {
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                } else {
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                }
                            } else if (score.getMission_starts() > 1) {
                                if(score.getMission_starts() == 3){
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                }else if(score.getMission_starts() == 2){
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                }
                            } else {
                                if(score.getMission_starts() > 0.69){
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                }
                                else if(score.getMission_starts() > 0.39){
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                }else {
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                }
                            }
                        } else {
                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                        }
                    }else if(recordTable.getChapterid() == missionPack.getChapterId()){
                        if (recordTable.getMission_id() > missionPack.getMissionId()) {//当前关小于最新进度关
                            // Same score rule as a passed chapter; for example, record mission 5
                            // with this cell's mission 3.
                            if(score!=null){
                                if(score.getMission_starts() == 1){
                                    if(score.getMission_wrong() == 0){
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                    }else {
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                    }
                                }else if(score.getMission_starts() > 1){
                                    if(score.getMission_starts() == 3){
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                    }else if(score.getMission_starts() == 2){
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                    }
                                }else{
                                    if(score.getMission_starts() > 0.69){
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                    }
                                    else if(score.getMission_starts() > 0.39){
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                    }else {
                                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                    }                                }
                            }else{
                                DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                            }
                        }else if(recordTable.getMission_id() == missionPack.getMissionId()) {//当前关等于最新进度关
                            // The record's current mission shows its score only when it is also
                            // the mission the adapter was opened for and a score exists; otherwise
                            // it shows words_itempager5.
                            if(missionPack.getChapterId() == chapterId && missionPack.getMissionId() == missionId) {
                                if(score!=null){
                                    if(score.getMission_starts() == 1){
                                        if(score.getMission_wrong() == 0){
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                        }else {
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                        }
                                    }else if(score.getMission_starts() > 1){
                                        if(score.getMission_starts() == 3){
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                        }else if(score.getMission_starts() == 2){
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                        }
                                    }else{
                                        if(score.getMission_starts() > 0.69){
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager3), 0);
                                        }
                                        else if(score.getMission_starts() > 0.39){
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager1), 0);
                                        }else {
                                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager2), 0);
                                        }
                                    }
                                }else{
                                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager5), 0);
                                }
                            }else{
                                DraweeUtils.setImageOrResource(icon,DraweeUtils.resourceToUri(R.drawable.words_itempager5), 0);
                            }
                        }else if(recordTable.getMission_id() < missionPack.getMissionId()){
                            DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager4), 0);
                        }
                    }else{
                        // Reached when the record's chapter is below this mission's chapter.
                        DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager4), 0);
                    }
                }else{
                    DraweeUtils.setImageOrResource(icon, DraweeUtils.resourceToUri(R.drawable.words_itempager4), 0);
                }
            }
        };
    }

    @Override
    public int getCount() {
        // Counts the padded missions list, including any appended copy, not items.
        if(missions == null){
            return 0;
        }else if(missions.size() > 0){
            return missions.size();
        }else{
            return  0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions index the padded missions list, matching getCount.
        if(missions.get(position) != null){
            return missions.get(position);
        }else {
            return null;
        }
    }
}
