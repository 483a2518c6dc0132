/*
 * Covers the screen with a dim, clickable layer holding four hidden images, one for each GuideStep
 * kind. setGuideImage sets a step's picture. showGuide makes only that step's image visible, then
 * moves it so its bottom edge meets the target's top, either centred on the target or ending at
 * its right edge. setTargetView and setGuideTarget only call showGuide.
 */
package com.evdanix.qbank.ui.report.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The report's first-visit guide: a dim layer over the screen with a picture pointing at the
 * button to go on with. Each step says which of the four pictures is shown and whether it stands
 * over a centred button or a button on the right.
 */
public class QbankReportGuidView extends FrameLayout {

    /** A guide step: which picture, over which kind of button. */
    public static final class GuideStep {
        static final int CENTER = 0;
        static final int RIGHT = 1;
        static final int RATE_CENTER = 2;
        static final int RATE_RIGHT = 3;
        /**
         * One of the four constants. imageOf maps it to an image and falls back to centerImg for
         * any other value.
         */
        final int image;

        private GuideStep(int image) {
            this.image = image;
        }

        /**
         * Several factories return the same steps: centerStep, getContinueStep and
         * getSimplePassStep give a CENTER step, and goonStep and getSimpleFailStep give a RIGHT
         * step.
         */
        public static GuideStep getCenterStep() {
            return new GuideStep(CENTER);
        }

        public static GuideStep centerStep() {
            return getCenterStep();
        }

        public static GuideStep getContinueStep() {
            return getCenterStep();
        }

        public static GuideStep getRightStep() {
            return new GuideStep(RIGHT);
        }

        public static GuideStep goonStep() {
            return getRightStep();
        }

        public static GuideStep getSimplePassStep() {
            return getCenterStep();
        }

        public static GuideStep getSimpleFailStep() {
            return getRightStep();
        }

        public static GuideStep getAveragePassStep() {
            return new GuideStep(RATE_CENTER);
        }

        public static GuideStep getAverageFailStep() {
            return new GuideStep(RATE_RIGHT);
        }
    }

    public final ImageView centerImg;
    public final ImageView rightImg;
    public final ImageView rateCenterImg;
    public final ImageView rateRightImg;

    public QbankReportGuidView(Context context) {
        this(context, null);
    }

    public QbankReportGuidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#99000000"));
        // Being clickable, the layer consumes taps, so they do not reach the screen below.
        setClickable(true);
        centerImg = addImage(context);
        rightImg = addImage(context);
        rateCenterImg = addImage(context);
        rateRightImg = addImage(context);
    }

    private ImageView addImage(Context context) {
        ImageView image = new ImageView(context);
        image.setVisibility(GONE);
        // All four images start at the top-left corner, and showGuide places them by translation.
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return image;
    }

    private ImageView imageOf(GuideStep step) {
        switch (step.image) {
            case GuideStep.RIGHT:
                return rightImg;
            case GuideStep.RATE_CENTER:
                return rateCenterImg;
            case GuideStep.RATE_RIGHT:
                return rateRightImg;
            default:
                return centerImg;
        }
    }

    public void setGuideImage(GuideStep step, int resId) {
        imageOf(step).setImageResource(resId);
    }

    /** Shows the step's picture just above the target, centred on it or ending at its right edge. */
    public void showGuide(final View target, GuideStep step) {
        final ImageView shown = imageOf(step);
        final boolean right = step.image == GuideStep.RIGHT || step.image == GuideStep.RATE_RIGHT;
        for (ImageView image : new ImageView[]{centerImg, rightImg, rateCenterImg, rateRightImg}) {
            image.setVisibility(image == shown ? VISIBLE : GONE);
        }
        // Deferred with post, so the sizes and window positions below are read at that later time,
        // not during this call.
        post(() -> {
            int[] own = new int[2];
            int[] at = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(at);
            // Both window positions are read and subtracted to get the target's offset inside this
            // view; a target at x 300 in a guide at x 0 gives 300.
            int x = at[0] - own[0];
            int y = at[1] - own[1];
            // With a 100 px target and a 60 px image, centring gives 300 + 20 = 320, and right
            // alignment gives 300 + 100 - 60 = 340.
            shown.setTranslationX(right ? x + target.getWidth() - shown.getWidth()
                    : x + (target.getWidth() - shown.getWidth()) / 2f);
            // A target top at y 500 and an 80 px image give 420, so the image ends where the
            // target begins.
            shown.setTranslationY(y - shown.getHeight());
        });
    }

    public void setTargetView(View target, GuideStep step) {
        showGuide(target, step);
    }

    public void setGuideTarget(View target, GuideStep step) {
        showGuide(target, step);
    }
}
