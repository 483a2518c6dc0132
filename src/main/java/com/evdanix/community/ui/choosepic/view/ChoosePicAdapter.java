/*
 * Shows a grid of images in which each cell can be checked up to a limit, and tapping a picture
 * opens a preview screen. Checking and unchecking keep four pieces of state in step: the running
 * count, the chosen Img list, their paths and a list of unchecked copies. Each change is posted as
 * a sticky count event and the cell is redrawn. The preview receives all of this state in a Bundle
 * and is started for a result, and public getters and setters expose or replace the lists.
 */
package com.evdanix.community.ui.choosepic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.ChoosePicCountEvent;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.ImageUtils;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ChoosePicAdapter extends BaseRecyclerAdapter<Img, ChoosePicAdapter.ChoosePicHolder> {
    private Context context;
    //选中的个数
    private int selectedCount = 0;
    //选择的图片
    private ArrayList<Img> chosenImgs = new ArrayList<>();
    //选择图片的路径
    private ArrayList<String> chosenPaths = new ArrayList<>();
    //去除的图片
    private ArrayList<Img> removedImgs = new ArrayList<>();
    //页面类型
    private int type = 0;
    //最多可选择的个数
    private int maxCount = 0;
    /**
     * Passed on to the preview screen unchanged, while maxCount is the limit the click handler
     * enforces; the constructor sets both to the same value.
     */
    private int photoNum;

    public ChoosePicAdapter(Context context, int type, int photoNum) {
        super(context);
        this.context = context;
        this.type = type;
        this.photoNum=photoNum;
        this.maxCount = photoNum;
    }

    @Override
    protected void bindData(final ChoosePicHolder holder, final int position) {
        //图片
        ImageUtils.displayImage(context,holder.picView,holder.picView.getLayoutParams().width,holder.picView.getLayoutParams().height, ImageUtils.getUri(dataList.get(position).getUrl()), ScalingUtils.ScaleType.CENTER_CROP,null);
        //选择
        if (dataList.get(position).isChecked()) {
            // The tick icon is chosen from the Img's own checked flag, so calling
            // notifyItemChanged after a toggle is what makes this branch run again.
            holder.chooseView.setImageResource(R.drawable.community_xuanzhuang);
        } else {
            holder.chooseView.setImageResource(R.drawable.community_gouxuan);
        }
        ViewClickBinder.bindClick(holder.chooseView, new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View v) {
                // On uncheck, the count goes down, the flag is cleared, and the Img and its path
                // are dropped from the chosen lists. The removal is by equality, so with duplicate
                // paths only the first match goes.
                if (dataList.get(position).isChecked()) {
                    selectedCount--;
                    dataList.get(position).setChecked(false);
                    //从选中的图片从移除
                    chosenImgs.remove(dataList.get(position));
                    chosenPaths.remove(dataList.get(position).getPath());
                    //添加到移除图片
                    Img img = new Img();
                    // A new Img copy goes into removedImgs; because the flag was cleared just
                    // above, the copy's checked value is always false.
                    img.setPath(dataList.get(position).getPath());
                    img.setUrl(dataList.get(position).getUrl());
                    img.setChecked(dataList.get(position).isChecked());
                    removedImgs.add(img);
                } else {
                    // The limit reads only selectedCount. With maxCount 9 and nine cells checked,
                    // a tenth tap shows the toast and returns early, so no state changes and no
                    // event is posted.
                    if (selectedCount >= maxCount) {
                        showMaxToast();
                        return;
                    }
                    selectedCount++;
                    //添加到选中的图片
                    chosenImgs.add(dataList.get(position));
                    // removedImgs holds copies, not the data list's objects, so the removal below
                    // finds an entry only if Img equality treats a copy as equal.
                    chosenPaths.add(dataList.get(position).getPath());
                    //从移除图片中移除
                    removedImgs.remove(dataList.get(position));
                    //设置状态
                    dataList.get(position).setChecked(true);
                }
                // Both branches end here: the new count is posted as a sticky event for listeners
                // outside the adapter, and only this cell is rebound.
                ChoosePicCountEvent event = new ChoosePicCountEvent();
                event.setSelectedCount(selectedCount);
                EventBusUtils.postStickyEvent(event);

                notifyItemChanged(position);
            }
        });
        ViewClickBinder.bindClick(holder.picView, new DialogBase.DialogClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets the whole data list, the tapped position and all selection
                // state. The context must be a ChoosePicActivity for the cast below, and the
                // request code is 1.
                Intent intent = new Intent(context, PicActivity.class);
                Bundle bundle = new Bundle();
                //所有的图片
                bundle.putParcelableArrayList("imglist",dataList);
                //当前点击的图片
                bundle.putInt("currentpos",position);
                //选中的个数
                bundle.putInt("checkednum",selectedCount);
                //选择图片的列表
                bundle.putParcelableArrayList("chooselist",chosenImgs);
                //选择图片的路径
                bundle.putStringArrayList("addlist",chosenPaths);
                //移除图片的列表
                bundle.putParcelableArrayList("reducelist",removedImgs);
                //页面类型
                bundle.putInt("type",type);
                bundle.putInt("photonum",photoNum);
                intent.putExtras(bundle);
                ((ChoosePicActivity)context).startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public ChoosePicHolder createHolder(ViewGroup parent, int viewType) {
        return new ChoosePicHolder(inflateLayout(R.layout.community_item_choosepic));
    }

    /**
     * Replaces only the counter and leaves the lists as they are; the limit check and the posted
     * event read this value alone.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public ArrayList<Img> getChosenImgs() {
        return chosenImgs;
    }

    /**
     * The setters store the given list object itself, and the getters return the live list, so
     * later toggles change the caller's list too.
     */
    public void setChosenImgs(ArrayList<Img> chosenImgs) {
        this.chosenImgs = chosenImgs;
    }

    public ArrayList<String> getChosenPaths() {
        return chosenPaths;
    }

    public void setChosenPaths(ArrayList<String> chosenPaths) {
        this.chosenPaths = chosenPaths;
    }

    public ArrayList<Img> getRemovedImgs() {
        return removedImgs;
    }

    public void setRemovedImgs(ArrayList<Img> removedImgs) {
        this.removedImgs = removedImgs;
    }

    public class ChoosePicHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView picView;
        public SimpleDraweeView chooseView;
        public ChoosePicHolder(View view) {
            super(view);
            picView = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
            chooseView = (SimpleDraweeView) view.findViewById(R.id.sdv_choose);
        }
    }

    /**
     * 自定义toast背景、显示位置
     */
    public void showMaxToast() {
        // Inflated from the application context. The view shows the limit, so maxCount 9 gives
        // 最多只能选择9张照片; ToastHelper then gets that view, centred, and an empty text.
        LayoutInflater inflater = (LayoutInflater)
                AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View nullView = inflater.inflate(R.layout.community_toast_maxpic, null);
        TextView tv = (TextView) nullView.findViewById(R.id.tv_maxnum);
        tv.setText("最多只能选择"+maxCount+"张照片");
        ToastHelper.setView(nullView);
        ToastHelper.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.setText("");
    }
}
