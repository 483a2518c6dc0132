/*
 * Banner over BannerEntity pages that builds each page's view on demand as a SimpleDraweeView and
 * loads the entity's image into it through FrescoImageUtils.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

/** The class home's banner: one picture (the entity's image) a page. */
public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {

    public AiCourseHomeBannerView(Context context) {
        super(context);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        // A new view is made on every call instead of being reused, and position must be a valid
        // index into the base class's source list.
        SimpleDraweeView image = new SimpleDraweeView(getContext());
        FrescoImageUtils.setImageSource(image, source.get(position).getImage());
        return image;
    }
}
