// Stand-in for GuideView's Component (not served): a view shown beside the highlighted target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int CIRCLE = 0;
    int ROUNDRECT = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offset in dp. */
    int getXOffset();

    /** Offset in dp. */
    int getYOffset();
}
