/*
 * Builds the picker grid from a MediaStore query and keeps the selection in ChoosePicAdapter. The
 * count on the done button follows a sticky ChoosePicCountEvent while the grid is in use, and
 * follows the preview's result when it returns. EventBus registration comes at the end of
 * onCreate. onDestroy unregisters and drops the sticky event, so the next picker does not start
 * from an old count. The done button and the preview result both use the adapter's chosen, path
 * and removed lists.
 */
package com.evdanix.community.ui.choosepic.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.ChoosePicCountEvent;
import com.evdanix.community.ui.choosepic.model.Img;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery for a post (type 1), a question or an answer (type 3): the
 * gallery's pictures newest first, at most "photonum" checked; a picture opens in PicActivity; "完成" hands
 * back "choosebundle" {list: the checked pictures, addlist: their paths, reducelist: the unchecked ones}.
 */
public class ChoosePicActivity extends Activity {

    private ChoosePicAdapter adapter;
    private TextView doneText;
    private int photoNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_choosepic);
        // The number still allowed for this pick: photonum 9 with picnum 3 already attached leaves
        // 6, and with neither extra it is 9.
        photoNum = getIntent().getIntExtra("photonum", 9) - getIntent().getIntExtra("picnum", 0);
        adapter = new ChoosePicAdapter(this, getIntent().getIntExtra("type", 0), photoNum);
        RecyclerView list = findViewById(R.id.rv_choosepic);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        adapter.setData(galleryImages());
        doneText = findViewById(R.id.tv_choose_done);
        // Starts the label at 0 of photoNum; this must follow the lookup of doneText, which
        // showCount writes.
        showCount(0);
        findViewById(R.id.tv_choose_back).setOnClickListener(v -> finish());
        doneText.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("choosebundle", result(adapter.getChosenImgs(),
                    adapter.getChosenPaths(), adapter.getRemovedImgs())));
            finish();
        });
        // Registered last because a pending sticky count event is delivered at once and calls
        // showCount, which needs doneText in place.
        EventBus.getDefault().register(this);
    }

    static Bundle result(ArrayList<Img> chosen, ArrayList<String> paths, ArrayList<Img> removed) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", chosen);
        bundle.putStringArrayList("addlist", paths);
        bundle.putParcelableArrayList("reducelist", removed);
        return bundle;
    }

    private ArrayList<Img> galleryImages() {
        ArrayList<Img> images = new ArrayList<>();
        // Asks only for the DATA column, newest DATE_ADDED first; try-with-resources closes the
        // cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                Img img = new Img();
                img.setPath(path);
                // The url is the local path too, and the name is the file's last segment, e.g.
                // /sdcard/DCIM/a.jpg gives a.jpg.
                img.setUrl(path);
                img.setName(new File(path).getName());
                images.add(img);
            }
        }
        return images;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCountChanged(ChoosePicCountEvent event) {
        showCount(event.getSelectedCount());
    }

    private void showCount(int count) {
        doneText.setText(getString(R.string.community_choose_done, count, photoNum));
    }

    /** The preview (request 1) hands back its checked pictures: the grid and the count follow them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel or a missing intent leaves the grid as it was.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("addlist");
        ArrayList<Img> chosen = new ArrayList<>();
        ArrayList<Img> removed = new ArrayList<>();
        // Rebuilds the selection from the preview's paths. With {a,b} checked before and [b,c]
        // returned, a goes to removed, and b and c (if in the grid) to chosen.
        for (Img img : adapter.getMDataList()) {
            boolean was = img.isChecked();
            img.setChecked(paths.contains(img.getPath()));
            if (img.isChecked()) {
                chosen.add(img);
            } else if (was) {
                removed.add(img);
            }
        }
        adapter.setChosenImgs(chosen);
        adapter.setChosenPaths(paths);
        adapter.setRemovedImgs(removed);
        // The adapter count and the label both take the size of the returned paths.
        adapter.setSelectedCount(paths.size());
        adapter.notifyDataSetChanged();
        showCount(paths.size());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Without this, the last count would stay sticky and be handed to the next picker on
        // registration.
        EventBus.getDefault().removeStickyEvent(ChoosePicCountEvent.class);
        super.onDestroy();
    }
}
