/*
 * Callback through which the presenter hands a loaded list of mission test papers to the screen.
 */
package com.evdanix.cet.activity.words.intelligencewords.view;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

/**
 * @Description 类描述：View接口
 */


public interface PaperView {
    void onPapersLoaded(List<MissionTestPaper> papers);


}
