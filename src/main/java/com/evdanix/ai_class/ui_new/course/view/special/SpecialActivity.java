/*
 * Reads the class from the "classBean" extra in initDataBeforeView, and initView fills the title
 * and class number from it. The back button closes the page.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.base.DActivity;

/**
 * The special-topic page of a class whose course type is 1: shows the class handed in as
 * "classBean".
 */
public class SpecialActivity extends DActivity {

    private ClassListBean classBean;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special;
    }

    @Override
    public void initDataBeforeView() {
        classBean = (ClassListBean) getIntent().getSerializableExtra("classBean");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A missing extra closes the page before any view is filled.
        if (classBean == null) {
            finish();
            return;
        }
        ((TextView) FBIA(R.id.tv_special_title)).setText(classBean.getClassTypeTitle());
        ((TextView) FBIA(R.id.tv_special_class_no)).setText(classBean.getClassNo());
    }

    /**
     * Nothing is loaded after the views; the page shows only what the extra carries.
     */
    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        // Routes the back tap to this activity's onClick, the only view handled there.
        FBIA(R.id.iv_special_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_special_back) {
            finish();
        }
    }
}
