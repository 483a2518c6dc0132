/*
 * Shows one picture filling the page, built in code with no layout file. newInstance stores the
 * Img in the fragment's arguments, and onCreateView reads it back each time the view is made. The
 * path picks the loader: a path starting with "http" (https included) goes through the net uri,
 * any other through the file uri.
 */
package com.evdanix.community.ui.pic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.library.duia_utils.ImageLoaderUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One page of the picture preview: the picture full size, from the web when its path is a url,
 * else from the file.
 */
public class PicFragment extends Fragment {

    private static final String KEY_IMG = "img";

    /**
     * Arguments rather than a field, because the framework restores a fragment's arguments when it
     * rebuilds it, so the picture survives recreation.
     */
    public static PicFragment newInstance(Img img) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_IMG, img);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SimpleDraweeView picView = new SimpleDraweeView(inflater.getContext());
        picView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Img img = getArguments() == null ? null : (Img) getArguments().getParcelable(KEY_IMG);
        // With no arguments, no Img or no path, the empty view is still returned and the page
        // stays blank instead of failing.
        if (img != null && img.getPath() != null) {
            String path = img.getPath();
            ImageLoaderUtils.displayImage(inflater.getContext(), picView,
                    path.startsWith("http") ? ImageLoaderUtils.getNetUri(path) : ImageLoaderUtils.getFileUri(path));
        }
        return picView;
    }
}
