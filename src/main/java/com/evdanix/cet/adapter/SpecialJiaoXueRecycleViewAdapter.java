/*
 * Binds teaching-video entries to cards with a cover, a play icon and a caption. Divider views and
 * margins are adjusted by position so the first and last cards differ from the middle ones. The
 * margins that the first card changes are captured per holder at creation and restored on every
 * bind. A tap, throttled to one per 1.5 seconds, opens the video through AppNavigator and logs an
 * analytics event with the current SKU id.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class SpecialJiaoXueRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; entries are read from it again when a card is clicked.
     */
    private   List<SpecialJiaoXueInfo>     data;
    private   Activity                            activity;

    private ItemClickListener listener;

    public SpecialJiaoXueRecycleViewAdapter(Activity activity, List<SpecialJiaoXueInfo> data) {
        this.activity = activity;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every card uses special_jiaoxue_item.
        return inflateViewHolder(parent, viewType);
    }

    public JiaoXueViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new JiaoXueViewHolder(LayoutInflater.from(activity).inflate(R.layout.special_jiaoxue_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates JiaoXueViewHolder.
        bindViewHolder((JiaoXueViewHolder) holder, position);
    }

    public void bindViewHolder(final JiaoXueViewHolder holder, final int position) {
        // All four dividers are shown and both margins are reset before the position cases run,
        // because a recycled holder keeps whatever a previous bind hid or moved.
        holder.dividerLeft.setVisibility(View.VISIBLE);
        holder.dividerRight.setVisibility(View.VISIBLE);
        holder.dividerLeftPadding.setVisibility(View.VISIBLE);
        holder.dividerRightPadding.setVisibility(View.VISIBLE);
        int[] im = holder.playIconMargins;
        ((RelativeLayout.LayoutParams) holder.playIcon.getLayoutParams()).setMargins(im[0], im[1], im[2], im[3]);
        int[] dm = holder.descriptionMargins;
        ((RelativeLayout.LayoutParams) holder.descriptionText.getLayoutParams()).setMargins(dm[0], dm[1], dm[2], dm[3]);
        // With three cards, position 0 hides dividerLeft and dividerRightPadding and moves the
        // icon and caption. Position 2 hides dividerRight and dividerLeftPadding, and position 1
        // hides both padding dividers. With a single card only the position 0 case runs.
        if (position == 0) {
            //设置第一个图片上下左右的线
            holder.dividerLeft.setVisibility(View.GONE);
            holder.dividerRightPadding.setVisibility(View.GONE);
            //图标与署名
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.playIcon.getLayoutParams();
            // The icon is offset 29dp left and 78dp top and the caption 19dp left and 8dp top,
            // each converted to pixels for the current density.
            layoutParams.setMargins(DensityUtils.dpToPx(activity, 29.0F), DensityUtils.dpToPx(activity, 78.0F), 0, 0);
            RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) holder.descriptionText.getLayoutParams();
            layoutParamsTitle.setMargins(DensityUtils.dpToPx(activity, 19.0F), DensityUtils.dpToPx(activity, 8.0F), 0, 0);
        } else if (position == data.size() - 1) {
            holder.dividerRight.setVisibility(View.GONE);
            holder.dividerLeftPadding.setVisibility(View.GONE);
        } else {
            holder.dividerLeftPadding.setVisibility(View.GONE);
            holder.dividerRightPadding.setVisibility(View.GONE);
        }

        //加载图片
        if (!CommonUtils2.isNullOrEmpty(data.get(position).getConfImgUrl())) {
            // The cover is loaded at its layout-param width and height, with jxsp_zhanwei passed
            // in both drawable slots. Without a URL the image is cleared so a recycled card does
            // not keep the previous cover.
            DraweeUtils.loadImage(activity, holder.coverImage, DraweeUtils.parseUri(data.get(position).getConfImgUrl()), holder.coverImage.getLayoutParams().width, holder.coverImage.getLayoutParams().height, activity.getResources().getDrawable(R.drawable.jxsp_zhanwei), activity.getResources().getDrawable(R.drawable.jxsp_zhanwei), false, DensityUtils.dpToPx(activity, 6.0F), 0, 0, ScalingUtils.ScaleType.FIT_XY, null);
        } else {
            holder.coverImage.setImageURI((android.net.Uri) null);
        }
        //照片下面的署名
        if (!CommonUtils2.isNullOrEmpty(data.get(position).getVedioName())) {
            holder.descriptionText.setText(data.get(position).getVedioName());
        } else {
            // The caption is cleared rather than left alone, for the same recycling reason.
            holder.descriptionText.setText("");
        }

        // The plain click listener is attached only if one was set before this bind.
        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick();
                }
            });
        }

        //点击防抖，1.5秒内只响应第一次点击
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        // position is captured at bind time, so a tap opens the entry found at
                        // that index in data when the tap arrives; -1 is passed as the first
                        // argument.
                        AppNavigator.openSpecialVideo(activity, -1, data.get(position).getConfValue(), data.get(position).getVedioName());
                        // The event name is shipinbofang_ followed by the SKU id from SkuManager.
                        MobclickAgent.onEvent(activity, CommonUtils2.concat("shipinbofang_", String.valueOf(SkuManager.getInstance().getSkuId(true))));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }


    class JiaoXueViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView  coverImage;
        LinearLayout      dividerLeft;
        LinearLayout      dividerRight;
        LinearLayout      dividerLeftPadding;
        LinearLayout      dividerRightPadding;
        SimpleDraweeView  playIcon;
        TextView          descriptionText;
        /**
         * Left, top, right and bottom margins as inflated from the layout, captured before any
         * bind changes them.
         */
        int[]             playIconMargins;
        int[]             descriptionMargins;

        public JiaoXueViewHolder(View v) {
            super(v);
            coverImage = v.findViewById(R.id.sdv_jiaoxue);
            dividerLeft = v.findViewById(R.id.divider_left);
            dividerRight = v.findViewById(R.id.divider_right);
            dividerLeftPadding = v.findViewById(R.id.divider_left_padding);
            dividerRightPadding = v.findViewById(R.id.divider_right_padding);
            playIcon = v.findViewById(R.id.sdv_jiaoxue_play);
            descriptionText = v.findViewById(R.id.tv_descri);
            RelativeLayout.LayoutParams ip = (RelativeLayout.LayoutParams) playIcon.getLayoutParams();
            playIconMargins = new int[]{ip.leftMargin, ip.topMargin, ip.rightMargin, ip.bottomMargin};
            RelativeLayout.LayoutParams dp = (RelativeLayout.LayoutParams) descriptionText.getLayoutParams();
            descriptionMargins = new int[]{dp.leftMargin, dp.topMargin, dp.rightMargin, dp.bottomMargin};
        }

    }



    public interface ItemClickListener {
        void onItemClick();
    }

}
