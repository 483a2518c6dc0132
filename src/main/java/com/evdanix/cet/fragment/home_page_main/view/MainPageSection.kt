/*
 * Links each home-page section to the view id of its container, so a section can be matched to its
 * view.
 */
package com.evdanix.cet.fragment.home_page_main.view

import com.evdanix.cet.R

/**
 * 首页各区域定义，viewId 为对应区域的视图 id。
 */
enum class MainPageSection(val viewId: Int) {

    /**
     * Carries -1, which is View.NO_ID on Android, for when there is no section.
     */
    NONE(-1),

    /** 广告轮播位 */
    AD(R.id.main_page_ad_banner_fragment),

    /** 考试时间卡片 */
    EXAM_TIME(R.id.main_page_exam_time_fragment),

    /** 能力评测入口卡片 */
    AE(R.id.main_page_ability_evalution_entrance_fragment),

    /** 专项卡片 */
    SPECIAL(R.id.main_page_special_project_fragment),

    RECOMMEND_STUDY(R.id.main_page_recommend_study_fragment),

    LATER_LIVING(R.id.main_page_lately_living_fragment),

    RECOMMEND_MORE_STUDY(R.id.main_page_recommend_more_study_fragment),

    /** 学习论坛 */
    STUDY_FORUM(R.id.main_page_study_forum_fragment);
}
