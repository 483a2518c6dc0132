/*
 * Sends the user from an OpenLive item to the screen that matches its state. toLiving and
 * toPlayback each build an APPLivingVodBean from the item, the logged-in user and current
 * settings, call setAction several times with numeric codes, and hand the bean to LivingLauncher.
 * toCourseDetail passes the item as JSON to an activity. State 1 and unknown states both open the
 * live player here, while OpenLiveAdapter draws unknown states as upcoming rows.
 */
package com.evdanix.openlive.c

import android.content.Intent
import com.evdanix.cet.util.AppContext
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade
import com.evdanix.living_export.APPLivingVodBean
import com.evdanix.living_export.LivingLauncher
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.openlive.bean.OpenLive
import com.google.gson.Gson

object LiveNavigator {

    fun navigate(openLive: OpenLive) {
        when (openLive.states) {
            0 -> toCourseDetail(openLive)
            2 -> toPlayback(openLive)
            else -> toLiving(openLive)
        }
    }

    /**
     * 正在直播
     */
    fun toLiving(openLive: OpenLive) {
        val info = APPLivingVodBean()
        info.isLogin = UserInfoFacade.isLogin()
        info.setAction(1)
        info.classID = openLive.id
        // Only operatorCompany 2 uses liveId; every other value, including unknown ones, uses
        // ccliveId.
        if (openLive.operatorCompany == 2) {
            info.setAction(32)
            info.liveId = openLive.liveId
        } else {
            info.setAction(64)
            info.liveId = openLive.ccliveId
        }
        // User fields are filled only when logged in; otherwise they keep the bean's defaults.
        if (UserInfoFacade.isLogin()) {
            info.picUrl = UserInfoFacade.getUserPic()
            info.username = UserInfoFacade.getUserName()
            info.userID = UserInfoFacade.getUserId().toInt()
            info.userPassWord = UserInfoFacade.getPassWord()
            info.studentId = UserInfoFacade.getStudentId().toInt()
        }
        info.title = openLive.title
        info.skuID = SettingsFacade.getSettingLong(AppContext.get()).toInt()
        info.skuName = SettingsFacade.getSettingString(AppContext.get())
        if (UserInfoFacade.isLogin() && UserInfoFacade.isVip()) {
            info.setAction(512)
        }
        // Exactly one of these two codes is passed on every call, chosen by
        // LiveAppointment.hasListened.
        if (LiveAppointment.hasListened()) {
            info.setAction(2048)
        } else {
            info.setAction(1024)
        }
        info.id = openLive.id
        // courseId holds the same id as classID and id, widened to Long.
        info.courseId = openLive.id.toLong()
        info.teacherName = openLive.teacherName
        info.teacherId = openLive.authorityUserId
        info.paperId = openLive.paperId
        LivingLauncher.startLiving(info)
    }

    /**
     * 启动回放
     */
    fun toPlayback(openLive: OpenLive) {
        val info = APPLivingVodBean()
        info.isLogin = UserInfoFacade.isLogin()
        info.setAction(4)
        info.classID = openLive.id
        info.id = openLive.id
        info.startTime = openLive.startTime
        info.endTime = openLive.endTime
        // For operatorCompany 2, recordRoomId goes into vodPlayUrl and liveId into vodPostChatID;
        // otherwise ccliveId, recordRoomId and ccPlaybackId fill the vod and cc fields.
        if (openLive.operatorCompany == 2) {
            info.setAction(32)
            info.vodPlayUrl = openLive.recordRoomId
            info.vodPostChatID = openLive.liveId
        } else {
            info.setAction(64)
            info.vodPlayUrl = openLive.ccliveId
            info.vodccLiveId = openLive.recordRoomId
            info.vodccRecordId = openLive.ccPlaybackId
        }
        if (UserInfoFacade.isLogin()) {
            info.picUrl = UserInfoFacade.getUserPic()
            info.username = UserInfoFacade.getUserName()
            // Playback copies fewer user fields than toLiving: no password and no student ID.
            info.userID = UserInfoFacade.getUserId().toInt()
        }
        info.id = openLive.id
        info.courseId = openLive.id.toLong()
        info.teacherName = openLive.teacherName
        info.teacherId = openLive.authorityUserId
        info.paperId = openLive.paperId
        info.skuID = SettingsFacade.getSettingLong(AppContext.get()).toInt()
        info.skuName = SettingsFacade.getSettingString(AppContext.get())
        // Uses the login flag captured when the bean was created rather than querying again.
        if (info.isLogin && UserInfoFacade.isVip()) {
            info.setAction(512)
        }
        if (LiveAppointment.hasListened()) {
            info.setAction(2048)
        } else {
            info.setAction(1024)
        }
        LivingLauncher.startVod(info)
    }

    // 直播即将开始，跳入课程详情页
    fun toCourseDetail(openLive: OpenLive) {
        val intent = Intent(AppContext.get(), OpenCourseDetailActivity::class.java)
        // Gson writes every OpenLive field into the "open_course" extra, so renaming a field
        // changes the JSON the detail screen receives.
        intent.putExtra("open_course", Gson().toJson(openLive))
        // Android requires this flag when startActivity is called on a non-Activity Context;
        // without it that call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContext.get().startActivity(intent)
    }
}
