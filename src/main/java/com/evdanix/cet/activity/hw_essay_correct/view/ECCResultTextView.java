/*
 * A TextView that only stores a list of UnderlineInfo and an UnderlineBackgroundSpan behind
 * getters and setters. It never applies either one to its text, so callers must keep the two in
 * step with what is displayed.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.content.Context;
import android.widget.TextView;

import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo;

import java.util.List;

//封装TextView,为ECC的结果展示提供便捷接口。
public class ECCResultTextView extends TextView {
    /**
     * Both fields are null until set, and the list is kept by reference, not copied.
     */
    List<UnderlineInfo> underlineInfoList = null;
    UnderlineBackgroundSpan underlineSpan = null;

    public ECCResultTextView(Context context) {
        super(context);
    }


    public void setUnderlineBackgroundInfoList(List<UnderlineInfo> list){
        this.underlineInfoList = list;
    }

    public List<UnderlineInfo> getUnderlineBackgroundInfoList(){
        return this.underlineInfoList;
    }

    public UnderlineBackgroundSpan getECCUnderlineBackgroundSpan(){
        return this.underlineSpan;
    }

    public void setECCUnderlineBackgroundSpan(UnderlineBackgroundSpan underlineSpan){
        this.underlineSpan = underlineSpan;
    }

}
