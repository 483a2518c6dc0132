package com.evdanix.cet.view.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a built guide over an activity: a translucent mask with the target (plus padding) left
 * clear, and each configured view placed beside the target. dismiss() removes it.
 */
public class GuideController {
    private final GuideBuilder builder;
    private GuideBuilder.OnVisibilityChangedListener listener;
    private MaskView mask;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
        this.listener = builder.listener;
    }

    public void setOnVisibilityChangedListener(GuideBuilder.OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (mask != null || builder.targetView == null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        builder.targetView.getLocationInWindow(target);
        content.getLocationInWindow(origin);
        RectF hole = new RectF(target[0] - origin[0] - builder.paddingLeft,
                target[1] - origin[1] - builder.paddingTop,
                target[0] - origin[0] + builder.targetView.getWidth() + builder.paddingRight,
                target[1] - origin[1] + builder.targetView.getHeight() + builder.paddingBottom);
        mask = new MaskView(activity, hole);
        content.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideViewConfig config : builder.components) {
            View view = config.getView(inflater);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            float x;
            float y;
            switch (config.getAnchor()) {
                case GuideViewConfig.ANCHOR_LEFT:
                    x = hole.left - w - config.getOffset();
                    y = hole.top;
                    break;
                case GuideViewConfig.ANCHOR_TOP:
                    x = hole.left;
                    y = hole.top - h - config.getOffset();
                    break;
                case GuideViewConfig.ANCHOR_RIGHT:
                    x = hole.right + config.getOffset();
                    y = hole.top;
                    break;
                case GuideViewConfig.ANCHOR_OVER:
                    x = hole.left;
                    y = hole.top;
                    break;
                default:
                    x = hole.left;
                    y = hole.bottom + config.getOffset();
                    break;
            }
            if (config.getAnchor() == GuideViewConfig.ANCHOR_TOP || config.getAnchor() == GuideViewConfig.ANCHOR_BOTTOM
                    || config.getAnchor() == GuideViewConfig.ANCHOR_OVER) {
                if (config.getAlignment() == GuideViewConfig.ALIGN_CENTER) {
                    x = hole.centerX() - w / 2f;
                } else if (config.getAlignment() == GuideViewConfig.ALIGN_END) {
                    x = hole.right - w;
                }
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.max(0, (int) x);
            lp.topMargin = Math.max(0, (int) y);
            mask.addView(view, lp);
        }
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask.removeAllViews();
        mask = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private final class MaskView extends FrameLayout {
        private final RectF hole;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inHole = hole.contains(event.getX(), event.getY());
            if (inHole && !builder.overlayEnabled) {
                // The touch goes on to the highlighted target below.
                return false;
            }
            if (!inHole && builder.outsideTouchable && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.highlightStyle == GuideBuilder.STYLE_CIRCLE) {
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2,
                        Path.Direction.CW);
            } else if (builder.highlightStyle == GuideBuilder.STYLE_ROUND_RECT) {
                float radius = Math.min(hole.width(), hole.height()) / 8;
                path.addRoundRect(hole, radius, radius, Path.Direction.CW);
            } else {
                path.addRect(hole, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
            if (builder.highlightDrawable != 0) {
                android.graphics.drawable.Drawable d = getContext().getDrawable(builder.highlightDrawable);
                if (d != null) {
                    d.setBounds((int) hole.left, (int) hole.top, (int) hole.right, (int) hole.bottom);
                    d.draw(canvas);
                }
            }
        }
    }
}
