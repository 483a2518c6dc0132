/*
 * Gives LookOriginalPresenterImpl every widget, the player and the exercise strings it needs, plus
 * showVipDialog for the VIP gate. The presenter keeps no view references of its own.
 */
package com.evdanix.cet.listening.lookoriginal.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.facebook.drawee.view.SimpleDraweeView;

public interface LookOriginalLayout extends BackKeyListener {


    Context getAppContext();

    Fragment getFragment();

    ListeningSentenceView getSentenceView();

    TextView getConfirmView();

    SimpleDraweeView getTipView();

    SimpleDraweeView getReplayIcon();

    View getCoverView();

    TextView getHintButton();

    SimpleDraweeView getNextIcon();

    TextView getHintText();

    SimpleDraweeView getRetryLayout();

    ListeningPlayer getPlayer();

    String getPromptText();

    String getAudioUrl();

    String getHintMessage();

    void showVipDialog();

    /**
     * The presenter compares this against 3; at or above 3 the hint needs the VIP check.
     */
    int getPlayCount();
}
