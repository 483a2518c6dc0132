/*
 * Holds a ColorTextView and four SimpleDraweeView fields that a subclass fills from its layout; it
 * has no behavior of its own.
 */
package com.evdanix.cet.fragment.speaking;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpeakingBiGeFragment extends Fragment {

    ColorTextView joinWorkText;

    SimpleDraweeView image1;
    SimpleDraweeView image2;
    SimpleDraweeView image3;
    SimpleDraweeView image4;
}
