/*
 * Shows one page of missions in a grid, taking the page data, the previous page, the page index
 * and the high-word flag from the fragment arguments. setupAdapter reads these, sets the
 * background image through Fresco and binds a MissionPagerAdapter that also gets the chapter and
 * mission ids of lastMission. openMission compares a tapped mission with the RecordTable progress
 * and, based on that, opens the learned-words screen, asks to restart, or shows a locked toast.
 * updateData refreshes the same PackMissPager object and the record copy in place, then rebinds
 * the adapter.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.drawable.ColorDrawable;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.words.mission.MissionPagerActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedCache;
import com.evdanix.cet.adapter.MissionPagerAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.common.user.ScoreManager;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.mission.pager.PackMissPager;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.view.NoScrollGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 关卡界面viewpager
 * 
 */
public  class PagerMissionFragment extends BaseFragment {
	/**
	 * Backing list given to the adapter; updateData clears it and adds missionData again rather
	 * than making a new list.
	 */
	ArrayList<PackMissPager> missionDataList = new ArrayList<PackMissPager>();
	NoScrollGridView gridView;
	SimpleDraweeView missionBackground;
	/**
	 * missionData is this page; lastMissionData is the page whose final mission supplies the ids
	 * passed to the adapter and to openWordsLearned.
	 */
	PackMissPager missionData,lastMissionData;
	MissionPack mission,lastMission;
	/**
	 * Progress record; openMission reads the chapter, mission, group, word and stage values from
	 * it.
	 */
	RecordTable recordTable;
	MissionPagerAdapter adapter;
	/**
	 * Field initializers run at construction, so getGridSizes reads the screen width then. For
	 * example, width 720 gives 145 by 169, so horizontalPadding is 435 and verticalPadding is 676.
	 */
	int horizontalPadding = getGridSizes()[0] * 3;
	int verticalPadding = getGridSizes()[1] * 4;
	int missionIndex;
	boolean highWord;
	@Override
	public void initData() {

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	void setupAdapter() {
		// A transparent selector hides the pressed highlight on grid items.
		gridView.setSelector(new ColorDrawable(0));
		// Example on a 720 by 1280 screen where 200 dp is 400 px: horizontal is (720 - 435) / 2 =
		// 142, and vertical is (1280 - 676 - 400) / 4 = 51, which becomes the spacing between grid
		// rows.
		int horizontal = (DensityUtils.getScreenWidth(context) - horizontalPadding) / 2;
		int vertical = (DensityUtils.getScreenHeight(context) - verticalPadding - DensityUtils.dp2px(context, 200)) / 4;
		gridView.setVerticalSpacing(vertical);
		// index defaults to 0 and high to false when the argument is absent.
		missionIndex=getArguments().getInt("index",0);
		highWord=getArguments().getBoolean("high");
		missionData=(PackMissPager) getArguments().getSerializable("data");
		lastMissionData=(PackMissPager) getArguments().getSerializable("dataLast");
		// lastMission stays null when the previous page is missing or empty, and 0 is then passed
		// for both ids.
		if(lastMissionData!=null&&lastMissionData.getMissionList()!=null&&lastMissionData.getMissionList().size()>0) {
			lastMission = lastMissionData.getMissionList().get(lastMissionData.getMissionList().size() - 1);
		}
		if(missionData!=null){//把数据添加到容器中
			missionDataList.add(missionData);
			recordTable = missionData.getRecordTable();
			// The value is passed to resourceToUri as a resource id; 0 means no image, so the
			// background is left as it is.
			if(missionData.getBackColor()!=0) {
				// The request renders progressively, resizes to 200 by 400, and may show a local
				// thumbnail first.
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(DraweeUtils.resourceToUri(missionData.getBackColor()))
						.setProgressiveRenderingEnabled(true)
						.setResizeOptions(new ResizeOptions(200, 400))
						.setLocalThumbnailPreviewsEnabled(true)
						.build();
				PipelineDraweeControllerBuilder builder= (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
				DraweeController controller=builder.setImageRequest(request).build();
				missionBackground.setController(controller);
			}
			// The adapter is created only when missionData exists; otherwise it stays null and
			// updateData skips the rebind.
			adapter = new MissionPagerAdapter(context,missionDataList,lastMission!=null?lastMission.getChapterId():0,lastMission!=null?lastMission.getMissionId():0);
			gridView.setAdapter(adapter);
		}

	}
	void openMission(int position) {
		// A tap less than one second after the last accepted tap shows a toast and is ignored; the
		// time is stored only when a tap is accepted.
		if(System.currentTimeMillis()-lastClickTime<1000){
			showToastRes(R.string.cet_3_click);
			return;
		}
		lastClickTime = System.currentTimeMillis();
		// Logs an analytics event whose name joins a prefix with the current SKU id.
		MobclickAgent.onEvent(context, CommonUtils2.concat("dancicg_", String.valueOf(SkuManager.getInstance().getCurrentSkuId(false))));
		recordTable = missionData.getRecordTable();
		if(recordTable!=null&&missionData!=null&&missionData.getMissionList()!=null&&missionData.getMissionList().size()>0){
			mission = missionData.getMissionList().get(position);
			// Example with the record at chapter 3 mission 2: missions in chapters 1 and 2 open
			// directly, chapter 3 mission 1 opens, mission 2 is the current one and goes through
			// the checks below, and mission 3 or any later chapter shows the locked toast.
			if (recordTable.getChapterid() > mission.getChapterId()) {//开放所有之前的
				// Finished missions open with WordLearnedCache.isLoaded false; only the current
				// mission sets it to true.
				WordLearnedCache.isLoaded = false;
				AppNavigator.getInstance().openWordsLearned(context, mission.getChapterId(), mission.getMissionId(),highWord, lastMission != null ? lastMission.getChapterId() : 0, lastMission != null ? lastMission.getMissionId() : 0);
			} else if (recordTable.getChapterid() == mission.getChapterId()) {//开放当前关卡
				if (recordTable.getMission_id() > mission.getMissionId()) {
					WordLearnedCache.isLoaded = false;
					AppNavigator.getInstance().openWordsLearned(context, mission.getChapterId(), mission.getMissionId(),highWord, lastMission != null ? lastMission.getChapterId() : 0, lastMission != null ? lastMission.getMissionId() : 0);
				} else if (recordTable.getMission_id() == mission.getMissionId()) {
					WordLearnedCache.isLoaded = true;
					// Group 1, word 1 and stage 0 together mean the current mission has no
					// progress yet, so it opens fresh with isSubmitted reset.
					if(recordTable.getGroup_index()==1&&recordTable.getWord_index()==1&&recordTable.getStage()==0){
						//说明是第一次学习该关卡，
						WordLearnedCache.isSubmitted = false;
						AppNavigator.getInstance().openWordsLearned(context, mission.getChapterId(), mission.getMissionId(),highWord, lastMission != null ? lastMission.getChapterId() : 0, lastMission != null ? lastMission.getMissionId() : 0);
					} else if (ScoreManager.getInstance().findScore(highWord?1:0,mission.getChapterId(),mission.getMissionId())!=null) {
						//已经通过游戏了，直接打开关卡
						AppNavigator.getInstance().openWordsLearned(context, mission.getChapterId(), mission.getMissionId(),highWord, lastMission != null ? lastMission.getChapterId() : 0, lastMission != null ? lastMission.getMissionId() : 0);
					} else
                    {
						//说明已经学习过了，要打开
						MissionPagerActivity activity=(MissionPagerActivity) getActivity();
						// When progress is saved but no score exists for this chapter and mission,
						// the host MissionPagerActivity asks whether to restart from the saved
						// stage; the cast relies on that host.
						activity.showRestartDialog(mission,recordTable,recordTable.getStage());
					}
				} else {
					showToastRes( R.string.word_mission_nojiejue);
				}
			} else {
				showToastRes( R.string.word_mission_nojiejue);
			}
		}
	}

	/**
	 * Shared by every tap on this fragment; starting at 0 lets the first tap through.
	 */
	private long lastClickTime = 0;
	/**
	 * 根据屏幕宽度获取网格项的宽度和高度
	 */
	public static int[] getGridSizes() {
		// The default 217 by 255 holds above 768 px. A width of 480 or less gives 81 by 95, and a
		// width up to 768 gives 145 by 169; for example, 1080 keeps 217 by 255.
		int[] result = new int[2];
		result[0] = 217;
		result[1] = 255;
		if (DensityUtils.getScreenWidth(MyApp.getInstance()) <= 480) {
			// 当屏幕宽度小于等于480时
			result[0] = 81;
			result[1] = 95;
		} else if (DensityUtils.getScreenWidth(MyApp.getInstance()) <= 768) {
			// 当屏幕宽度大于480小于等于768时
			result[0] = 145;
			result[1] = 169;
		}
		return result;
	}
	public void updateData(ArrayList<PackMissPager> datas){
		if(datas!=null&&datas.size()>0){
			// The last element of datas becomes the previous page; lastMission keeps its old value
			// when that page has no missions.
			lastMissionData=datas.get(datas.size()-1);
			if(lastMissionData!=null&&lastMissionData.getMissionList()!=null&&lastMissionData.getMissionList().size()>0) {
				lastMission = lastMissionData.getMissionList().get(lastMissionData.getMissionList().size() - 1);
			}
		}
		// missionData is updated in place, so the object already held in missionDataList sees the
		// new values. When it is null, nothing is copied.
		if(missionData!=null&&datas!=null&&datas.size()>missionIndex&&datas.get(missionIndex)!=null){
			missionData.setBackColor(datas.get(missionIndex).getBackColor());
			missionData.setStartsPregress(datas.get(missionIndex).getStartsPregress());
			missionData.setLearnProgress(datas.get(missionIndex).getLearnProgress());
			missionData.setMissionList(datas.get(missionIndex).getMissionList());
			missionData.setRecordTable(datas.get(missionIndex).getRecordTable());
		}
		if(missionData!=null){
			missionDataList.clear();
			missionDataList.add(missionData);
			// recordTable is created only when missing, and it is then updated field by field
			// rather than replaced.
			if(recordTable==null)
				recordTable=new RecordTable();
			if(missionData.getRecordTable()!=null) {
				recordTable.setIshighword(missionData.getRecordTable().getIshighword());
				recordTable.setSynchronize(missionData.getRecordTable().getSynchronize());
				recordTable.setSynchronize_time(missionData.getRecordTable().getSynchronize_time());
				recordTable.setWord_index(missionData.getRecordTable().getWord_index());
				recordTable.setGroup_index(missionData.getRecordTable().getGroup_index());
				recordTable.setUse_time(missionData.getRecordTable().getUse_time());
				recordTable.setChapterid(missionData.getRecordTable().getChapterid());
				recordTable.setCreate_time(missionData.getRecordTable().getCreate_time());
				recordTable.setNew_word(missionData.getRecordTable().getNew_word());
				recordTable.setMission_id(missionData.getRecordTable().getMission_id());
				recordTable.setWrong_word(missionData.getRecordTable().getWrong_word());
				recordTable.setStage(missionData.getRecordTable().getStage());
				recordTable.setUpdate_time(missionData.getRecordTable().getUpdate_time());
			}
			if(adapter!=null) {
				// bindData receives the refreshed list and the last-mission ids, and
				// notifyDataSetChanged redraws the grid.
				adapter.bindData(context,missionDataList, lastMission!=null?lastMission.getChapterId():0, lastMission!=null?lastMission.getMissionId():0);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
