/*
 * Binds each OralListInfo to an inflated spealist_item row, reusing rows through a ViewHolder2
 * kept as the view's tag. getView sets the cover, title, English text, test count and the
 * visibility of rl_ceshi from the item, then subscribes click handlers on the tv_bige text and the
 * sdv_bigeimage picture. Both handlers open the rank list for the item's id through AppNavigator
 * and then call LivingJumpAppUtils.shutLivingActivity. The text handler first pauses the shared
 * VoicePlayer media player if it is playing.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.OralListFirstoneInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import duia.living.sdk.core.utils.LivingJumpAppUtils;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class OralListAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and as the context for navigation.
	 */
	private Activity activity;
	/**
	 * A null list gives a count of zero, while getItem and getView index it directly.
	 */
	private List<OralListInfo> oralList;

	public OralListAdapter(Activity activity, List<OralListInfo> oralList) {
		this.activity = activity;
		this.oralList = oralList;
	}

	@Override
	public int getCount() {
		if (oralList == null) {
			return 0;
		}
		return oralList.size();
	}

	@Override
	public Object getItem(int position) {
		return oralList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// A new row is inflated without a parent and its views are cached in a ViewHolder2 tag; a
		// recycled row gets its holder back from getTag.
		ViewHolder2 viewHolder2;
		final View view;
		if (convertView == null) {
			viewHolder2 = new ViewHolder2();
			view = LayoutInflater.from(activity).inflate(R.layout.spealist_item, null);

			viewHolder2.cover = (SimpleDraweeView) view.findViewById(R.id.zhuanjiimage);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder2.cover.getLayoutParams();
			viewHolder2.titleText = (TextView) view.findViewById(R.id.voicename);
			viewHolder2.ceshiLayout = (RelativeLayout) view.findViewById(R.id.rl_ceshi);
			viewHolder2.contentText = (TextView) view.findViewById(R.id.voicecontent);
			viewHolder2.testNumText = (TextView) view.findViewById(R.id.tv_testnum);
			viewHolder2.bigeText = (TextView) view.findViewById(R.id.tv_bige);
			viewHolder2.bigeImage = (SimpleDraweeView) view.findViewById(R.id.sdv_bigeimage);

			view.setTag(viewHolder2);
		} else {
			viewHolder2 = (ViewHolder2) convertView.getTag();
			view = convertView;
		}

		// Final so that both click handlers capture this row's item.
		final OralListInfo info = oralList.get(position);
		if (info != null) {
			// Each value is set only when its source is non-empty. The theme path is completed
			// into a full URL first, and kouyuliebiao is passed as the cover's fallback resource.
			if (!CommonUtils2.isNullOrEmpty(info.getThemeImg())) {
				String uri = CetPathUtils.completeUrl(info.getThemeImg());
				DraweeUtils.setImageOrResource( viewHolder2.cover , Uri.parse(uri), R.drawable.kouyuliebiao);
			}
			if (!CommonUtils2.isNullOrEmpty(info.getTitle())) {
				viewHolder2.titleText.setText(info.getTitle());
			}
			// hasLog 0 hides rl_ceshi with GONE; any other value shows it.
			if (info.getHasLog() == 0) {
				viewHolder2.ceshiLayout.setVisibility(View.GONE);
			} else {
				viewHolder2.ceshiLayout.setVisibility(View.VISIBLE);
			}
			if (!CommonUtils2.isNullOrEmpty(info.getEnglish())) {
				viewHolder2.contentText.setText(info.getEnglish());
			}
			// For a testNum of 12, the label reads 12人测试过.
			viewHolder2.testNumText.setText(info.getTestNum() + "人测试过");
			// Without a first entry, the picture gets a null URI and kouyuliebiao_bigebang as its
			// resource.
			if (info.getFirst() != null) {
				OralListFirstoneInfo firstInfo = info.getFirst();
				if (firstInfo != null) {
					if (!CommonUtils2.isNullOrEmpty(firstInfo.getPicUrl())) {
						DraweeUtils.setImageOrResource(viewHolder2.bigeImage , DraweeUtils.parseUri(firstInfo.getPicUrl()) , R.drawable.kouyuliebiao_bigebang);
					}
				}
			} else {
				DraweeUtils.setImageOrResource(viewHolder2.bigeImage , null , R.drawable.kouyuliebiao_bigebang);
			}
		}

		RxView.clicks(viewHolder2.bigeText).subscribe(new ClickObserver() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onClicked() {
				// A row without an item ignores the click.
				if (info == null) {
					return;
				}
				// 跳转前暂停正在播放的语音
				if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
					VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
				}
				AppNavigator.openBiGeRankList(activity, info.getId());
				LivingJumpAppUtils.shutLivingActivity();
			}
		});
		// Same navigation as the text click, but without pausing the voice player.
		RxView.clicks(viewHolder2.bigeImage).subscribe(new ClickObserver() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onClicked() {
				if (info == null) {
					return;
				}
				AppNavigator.openBiGeRankList(activity, info.getId());
				LivingJumpAppUtils.shutLivingActivity();
			}
		});
		return view;
	}
	/**
	 * Views of one row, found once in getView and kept as that row's tag.
	 */
	public class ViewHolder2 {
		public SimpleDraweeView cover;
		public TextView         titleText;
		public TextView         contentText;
		public RelativeLayout   ceshiLayout;
		public TextView         bigeText;
		public TextView         testNumText;
		public SimpleDraweeView bigeImage;
	}
}
