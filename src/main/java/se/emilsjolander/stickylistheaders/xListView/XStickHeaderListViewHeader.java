/*
 * Header view for the pull-down list. The layout height of its inflated content is the header's
 * visible height, and the view shows one of three states. setState swaps the arrow and the
 * progress bar, rotates the arrow when entering or leaving the ready state, and sets the hint
 * text. The list view drives both the height and the state.
 */
package se.emilsjolander.stickylistheaders.xListView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.R;

public class XStickHeaderListViewHeader extends LinearLayout {
    private LinearLayout contentView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    /**
     * Starts at STATE_NORMAL; setState ignores any call that passes the current state.
     */
    private int state = 0;
    private Animation flipUpAnimation, flipDownAnimation;

    //animation duration
    private final int rotateDuration = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    public XStickHeaderListViewHeader(Context ctx) {
        super(ctx);
        initViews(ctx);
    }

    private void initViews(Context ctx) {
        // The content starts at zero height, so the header stays collapsed until the list grows
        // it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(
                R.layout.x_stickheader_listview_header, null);
        addView(contentView, params);

        setGravity(Gravity.BOTTOM);
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);


        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(rotateDuration);
        // setFillAfter keeps the arrow at its end angle after the 180 ms rotation, so it stays
        // flipped while in the ready state.
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(rotateDuration);
        flipDownAnimation.setFillAfter(true);
    }

    public void setState(int newState) {
        if (newState == state){
            return ;
        }

        // Refreshing replaces the arrow with the progress bar; every other state shows the arrow
        // again and hides the bar.
        if (newState == STATE_REFRESHING) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (newState) {
            case STATE_NORMAL:
                // Going back from ready rotates the arrow from -180 back to 0; coming from
                // refreshing only clears any leftover animation.
                if (state == STATE_READY) {
                    arrowImage.startAnimation(flipDownAnimation);
                }
                if (state == STATE_REFRESHING) {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.x_tickheader_listview_header_hint_normal);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipUpAnimation);
                    hintText.setText(R.string.x_tickheader_listview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                hintText.setText(R.string.x_tickheader_listview_header_hint_loading);
                break;
            default:
                break;
        }

        state = newState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights, such as those from an upward drag, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }


    /**
     * Returns the requested layout height, not a measured one, so it reflects the last
     * setVisiableHeight value immediately.
     */
    public int getVisiableHeight() {
        return contentView.getLayoutParams().height;
    }

}
