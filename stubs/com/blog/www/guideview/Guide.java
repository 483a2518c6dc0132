// Stand-in for GuideView's Guide (not served): covers the activity with a translucent mask that leaves
// the target (plus padding) clear, places each component beside the target, and goes away on a tap.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null || builder.targetView == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        float density = activity.getResources().getDisplayMetrics().density;
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationInWindow(target);
        content.getLocationInWindow(origin);
        if (shouldCheckLocInWindow && (target[0] <= 0 && target[1] <= 0 || builder.targetView.getWidth() == 0)) return;
        RectF hole = new RectF(target[0] - origin[0], target[1] - origin[1],
                target[0] - origin[0] + builder.targetView.getWidth(), target[1] - origin[1] + builder.targetView.getHeight());
        hole.left -= (builder.padding + builder.paddingLeft) * density;
        hole.top -= (builder.padding + builder.paddingTop) * density;
        hole.right += (builder.padding + builder.paddingRight) * density;
        hole.bottom += (builder.padding + builder.paddingBottom) * density;
        mask = new MaskView(activity, hole);
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            View view = c.getView(inflater);
            if (view == null) continue;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            switch (c.getAnchor()) {
                case Component.ANCHOR_TOP:
                    y = hole.top - h;
                    x = hole.left;
                    break;
                case Component.ANCHOR_LEFT:
                    x = hole.left - w;
                    y = hole.top;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = hole.right;
                    y = hole.top;
                    break;
                case Component.ANCHOR_OVER:
                    x = hole.left;
                    y = hole.top;
                    break;
                default:
                    x = hole.left;
                    y = hole.bottom;
                    break;
            }
            if (c.getFitPosition() == Component.FIT_CENTER) x = hole.centerX() - w / 2f;
            else if (c.getFitPosition() == Component.FIT_END) x = hole.right - w;
            lp.leftMargin = Math.max(0, (int) (x + c.getXOffset() * density));
            lp.topMargin = Math.max(0, (int) (y + c.getYOffset() * density));
            mask.addView(view, lp);
        }
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
        if (builder.listener != null) builder.listener.onDismiss();
    }

    private final class MaskView extends FrameLayout {
        private final RectF hole;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            // Every tap on the mask is consumed and dismisses the guide, and the builder's
            // outsideTouchable and overlayTarget are never read, so touches never pass through and
            // the target always stays clear; GuideView can instead let touches through and cover
            // the target.
            setClickable(true);
            setOnClickListener(v -> dismiss());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.graphStyle == Component.CIRCLE) {
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else {
                path.addRoundRect(hole, builder.corner, builder.corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
