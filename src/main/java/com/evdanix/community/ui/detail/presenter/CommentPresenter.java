package com.evdanix.community.ui.detail.presenter;

import android.content.Context;

import com.evdanix.community.ui.base.presenter.CountFormatter;
import com.evdanix.community.ui.detail.view.CommentView;

/**
 * Adds no behaviour to CountFormatter beyond keeping the CommentView reference.
 */
public class CommentPresenter extends CountFormatter{
    private CommentView view;
    public CommentPresenter(Context context,CommentView commentView) {
        super(context,commentView);
        view = commentView;
    }

}
