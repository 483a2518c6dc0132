/*
 * Renders the picture grid of a post editor, where each Img is either an add slot, whose tag is
 * the string "null" and whose click goes to the listener passed in, or a chosen picture with a
 * delete badge. Tapping a delete badge does not change the list here; it posts a sticky
 * PostImageEvent with the item's tag, path and position plus one, and leaves removal to whoever
 * receives the event. Holders come from onCreateViewHolder through createHolder, and bindData
 * sends every bind to bindHolder.
 */
package com.evdanix.community.ui.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.post.model.PostImageEvent;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.ImageLoaderUtils;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PostImageAdapter extends BaseRecyclerAdapter<Img, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Receives clicks on the add slot; picture items clear the handler on their add view.
     */
    private DialogBase.DialogClickListener listener;

    public PostImageAdapter(Context mContext, DialogBase.DialogClickListener listener) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on holders being made by createHolder through onCreateViewHolder.
        bindHolder((PostImageHolder) viewHolder, position);
    }

    /**
     * The tag ("null" for the add slot) and, for a picture, its path must be non-null. Each branch resets visibility and click
     * handlers because holders are recycled between the add slot and image items.
     */
    protected void bindHolder(PostImageHolder viewHolder, int position) {
        //路径为"null"的占位项显示添加图片按钮
        if (dataList.get(position).getTag().equals("null")) {
            //设置删除按钮不可见
            viewHolder.deleteImageView.setVisibility(View.GONE);
            ViewClickBinder.setOnClick(viewHolder.addImageView, listener);
            viewHolder.addImageView.setVisibility(View.VISIBLE);
            viewHolder.addImageView.setImageResource(R.drawable.community_addimage);
        }else{
            viewHolder.deleteImageView.setVisibility(View.VISIBLE);
            //哪里获得的数据就从哪里把内容填充
            if(dataList.get(position).getPath().startsWith("http")){
                ImageLoaderUtils.displayImage(context,viewHolder.addImageView, ImageLoaderUtils.getNetUri(dataList.get(position).getPath()));
            }else{
                ImageLoaderUtils.displayImage(context,viewHolder.addImageView, ImageLoaderUtils.getFileUri(dataList.get(position).getPath()));
            }
            viewHolder.addImageView.setVisibility(View.VISIBLE);

            // Clearing the handler stops a recycled holder that last showed the add slot from
            // still opening the picker when it shows a picture.
            ViewClickBinder.setOnClick(viewHolder.addImageView, null);
            ViewClickBinder.setOnClick(viewHolder.deleteImageView, new DialogBase.DialogClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    PostImageEvent imageEvent = new PostImageEvent();
                    // The event position is one more than the adapter index, so index 0 sends 1.
                    // The index is the one captured at bind time.
                    imageEvent.setPosition(position + 1);
                    // The Img tag goes into the event's path field, and the Img path or address
                    // goes into its url field.
                    imageEvent.setPath(dataList.get(position).getTag());
                    imageEvent.setUrl(dataList.get(position).getPath());
                    EventBusUtils.postStickyEvent(imageEvent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PostImageHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same item layout; the add slot and picture items differ
        // only in what bindHolder sets.
        return new PostImageHolder(inflateItemView(R.layout.community_item_postimage));
    }

    /**
     * Holds the two image views of one grid cell; addImageView shows either the add icon or the
     * picture itself.
     */
    public class PostImageHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView addImageView;
        public SimpleDraweeView deleteImageView;

        public PostImageHolder(View itemView) {
            super(itemView);
            addImageView = (SimpleDraweeView) itemView.findViewById(R.id.sv_addimage);
            deleteImageView = (SimpleDraweeView) itemView.findViewById(R.id.sv_deleteimage);
        }
    }
}
