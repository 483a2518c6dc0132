/*
 * Subclass of MainFragment that binds its views and clicks. onCreate registers the fragment with
 * its own notifier. Once the layout exists, onViewCreated fires that notifier, and onViewChanged
 * then looks up every view field by id, attaches click listeners and finally runs initViews.
 * onCreateView keeps the root view so lookups have somewhere to search. onDestroyView clears the
 * root and every bound field, so lookups made before onCreateView or after onDestroyView return
 * null.
 */
package com.evdanix.cet6.fragment.home_page_main.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
		extends MainFragment
		implements HasViews, OnViewChangedListener {

	/**
	 * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only under
	 * it.
	 */
	private View rootView;

	/**
	 * Owned per fragment, so onViewCreated notifies only this instance's listener.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped in before init_ so the registration lands on this
		// fragment's notifier. The previous one is restored afterwards so other components keep
		// theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, which is why onViewChanged
		// checks each view for null before attaching a listener.
		return (rootView == null)?null:(T) rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The parent's layout is inflated only when super returns no view. The false argument
		// leaves adding the view to the container to the fragment manager.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragement_main_new, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing every field ends the views' lifetime here. Code that runs later, such as the
		// parent's EventBus handlers, must check for null.
		rootView = null;
		weixinImage = null;
		jinhuaImage = null;
		actionWordsLayout = null;
		redDotImage = null;
		zhentiSingleLayout = null;
		doubleLayout = null;
		mokaoLayout = null;
		zhentiLayout = null;
		refreshScrollView = null;
		topAdvImage = null;
		examRemainTimeText = null;
		examTimeText = null;
		reciteWordsLayout = null;
		kouyuLayout = null;
		tingliLayout = null;
		zhiboLayout = null;
		zhiboTitleText = null;
		zhiboTime = null;
		zhiboTeacherImg = null;
		zhiboDes = null;
		zhiboButton = null;
		activityImg = null;
		advPager = null;
		advLayout = null;
		advImage = null;
		zhuanxiangList = null;
		monsterDamageText = null;
		monsterImage = null;
		newText = null;
		damageText = null;
		shieldText = null;
		zhiboDivider = null;
		monsterLayout = null;
		peopleNum = null;
		peopleNumHou = null;
		xiaonengAlertText = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding runs after super.onViewCreated, so the view hierarchy is complete when the
		// lookups start.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		weixinImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_weixin));
		jinhuaImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_jinhua));
		actionWordsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.img_action_words));
		redDotImage = ((ImageView) hasViews.internalFindViewById(R.id.cet_title_bar_iv_imagered));
		zhentiSingleLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_zhentisingle));
		doubleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_double));
		mokaoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_mokao));
		zhentiLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_zhenti));
		// Fields the parent annotates without an explicit id are resolved here to these ids, e.g.
		// refreshScrollView to cet_m_fragment_refresh_sv. Renaming a layout id means changing the
		// matching line.
		refreshScrollView = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.cet_m_fragment_refresh_sv));
		topAdvImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_adv_sdv));
		examRemainTimeText = ((TextView) hasViews.internalFindViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2));
		examTimeText = ((TextView) hasViews.internalFindViewById(R.id.cet_fragment_main_exam_time_tv));
		reciteWordsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_recitewords));
		kouyuLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_kouyu));
		tingliLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_tingli));
		zhiboLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.fm_main_zhibo_layout));
		zhiboTitleText = ((TextView) hasViews.internalFindViewById(R.id.text_main_zhibo_title_tv));
		zhiboTime = ((TextView) hasViews.internalFindViewById(R.id.cet_m_f_zhibo_time_tv));
		zhiboTeacherImg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_fm_zhibo_teacher_img_sdv));
		zhiboDes = ((TextView) hasViews.internalFindViewById(R.id.text_main_zhibo_des_tv));
		zhiboButton = ((Button) hasViews.internalFindViewById(R.id.text_main_zhibo_bt));
		activityImg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_m_fragment_huodong_sdv));
		advPager = ((RollPagerView) hasViews.internalFindViewById(R.id.vp_adv));
		advLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_adv));
		advImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_adv));
		zhuanxiangList = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_zhuanxiang));
		monsterDamageText = ((TextView) hasViews.internalFindViewById(R.id.tv_guaishoushanghai));
		monsterImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.monstor_image));
		newText = ((TextView) hasViews.internalFindViewById(R.id.tv_xinzeng));
		damageText = ((TextView) hasViews.internalFindViewById(R.id.tv_shanghaides));
		shieldText = ((TextView) hasViews.internalFindViewById(R.id.tv_dun));
		zhiboDivider = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zhibodivider));
		monsterLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_guaishou));
		peopleNum = ((TextView) hasViews.internalFindViewById(R.id.people_num));
		peopleNumHou = ((TextView) hasViews.internalFindViewById(R.id.people_num_hou));
		xiaonengAlertText = ((TextView) hasViews.internalFindViewById(R.id.home_page_xiaoneng_alert_tv));
		// Each listener object receives this fragment; a view missing from the layout just gets no
		// listener.
		if (reciteWordsLayout != null) {
			reciteWordsLayout.setOnClickListener(new ReciteWordsClickListener(this));
		}
		if (kouyuLayout != null) {
			kouyuLayout.setOnClickListener(new KouyuClickListener(this));
		}
		if (tingliLayout != null) {
			tingliLayout.setOnClickListener(new TingliClickListener(this));
		}
		if (weixinImage != null) {
			weixinImage.setOnClickListener(new WeixinClickListener(this));
		}
		if (jinhuaImage != null) {
			jinhuaImage.setOnClickListener(new JinhuaClickListener(this));
		}
		if (actionWordsLayout != null) {
			actionWordsLayout.setOnClickListener(new ActionWordsClickListener(this));
		}
		if (zhiboButton != null) {
			zhiboButton.setOnClickListener(new ZhiboButtonClickListener(this));
		}
		if (zhiboLayout != null) {
			zhiboLayout.setOnClickListener(new ZhiboLayoutClickListener(this));
		}
		if (xiaonengAlertText != null) {
			xiaonengAlertText.setOnClickListener(new XiaonengClickListener(this));
		}
		// Called last, so initViews sees every field and listener already in place. It runs again
		// each time the view is recreated.
		initViews();
	}
}
