/*
 * Keeps the selection as a list of paths, seeded from the addlist extra, and the pager's current
 * page decides which picture the check button acts on. showCheck redraws the button at start,
 * after each page change and after each toggle. Only the done button sets RESULT_OK with the
 * paths; leaving another way sets no result.
 */
package com.evdanix.community.ui.pic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.adapter.PicAdapter;
import com.evdanix.tool_core.helper.ToastHelper;

import java.util.ArrayList;

/**
 * The picker's full-size preview: the gallery's pictures from the tapped one ("imglist", "currentpos"),
 * a check for the shown picture within "photonum", and "完成" handing back the checked paths ("addlist").
 */
public class PicActivity extends FragmentActivity {

    private ArrayList<Img> images;
    private final ArrayList<String> checked = new ArrayList<>();
    private ViewPager pager;
    private TextView checkText;
    private int photoNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_pic);
        Bundle extras = getIntent().getExtras();
        images = extras.getParcelableArrayList("imglist");
        // A missing photonum reads as 0, and then every new check is refused.
        photoNum = extras.getInt("photonum");
        ArrayList<String> added = extras.getStringArrayList("addlist");
        if (added != null) {
            checked.addAll(added);
        }
        pager = findViewById(R.id.vp_pic);
        PicAdapter adapter = new PicAdapter(getSupportFragmentManager());
        adapter.setImages(images);
        pager.setAdapter(adapter);
        // false skips the scroll animation when jumping to the tapped picture.
        pager.setCurrentItem(extras.getInt("currentpos"), false);
        checkText = findViewById(R.id.tv_pic_check);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCheck();
            }
        });
        checkText.setOnClickListener(v -> toggle());
        findViewById(R.id.tv_pic_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("addlist", checked));
            finish();
        });
        showCheck();
    }

    /**
     * Unchecking always works; a new check is refused at the limit, e.g. photoNum 3 with 3 checked
     * shows the toast and keeps the list.
     */
    private void toggle() {
        String path = images.get(pager.getCurrentItem()).getPath();
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() >= photoNum) {
            ToastHelper.show("最多只能选择" + photoNum + "张照片");
        } else {
            checked.add(path);
        }
        showCheck();
    }

    private void showCheck() {
        // The shown state is matched by path, so entries sharing a path share it.
        boolean on = checked.contains(images.get(pager.getCurrentItem()).getPath());
        checkText.setText(on ? R.string.community_pic_checked : R.string.community_pic_check);
    }
}
