/*
 * Handles the result of submitting ability-evaluation answers by telling the listener first, then
 * recording completion through the behaviour manager and two analytics services, tagged with the
 * entrance and test count.
 */
package com.evdanix.cet.activity.ability_evaluation.b

import com.baidu.mobstat.StatService
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.cet.service.sync.UserXingWeiManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable

class AbilitySubmitObserver(private val listener: OnHttpResponseListenner2<Any>?,private val aeEntrance:String, private val testNum:Long) : ApiObserver<BaseModleNoinfo>() {
    override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
        val apkLevel = ApkLevelHelper.APK_LEVEL
        // At the developer APK level a failed submit is run as a success with an empty model, so
        // the listener and statistics behave as if the server accepted it.
        if (apkLevel == ApkLevelHelper.APK_LEVEL_DEVELOPER) {
            onSuccess(BaseModleNoinfo())
        } else {
            listener?.onFailure(null, e)
        }
    }

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        listener?.onSubscribe(d)
    }

    override fun onSuccess(baseModule: BaseModleNoinfo) {
        // The listener gets null because the response carries no payload.
        listener?.onSuccsess(null)
        // 行为统计
        UserXingWeiManager.getInstance().incrementMoDiKaoShiCount(ApplicationHelper.mAppContext)
        // 能力测评行为统计
        if (aeEntrance != "unknown"){
            // The entrance forms the event id, e.g. "home" gives ae_complete_home; "unknown" skips
            // both entrance events.
            StatService.onEvent(ApplicationHelper.mAppContext, "ae_complete_$aeEntrance", "")
            MobclickAgent.onEvent(ApplicationHelper.mAppContext, "ae_complete_$aeEntrance")
        }
        // 能力测评完成测试的次数统计
        StatService.onEvent(ApplicationHelper.mAppContext, "ae_paper_complete_test_num", testNum.toString())
        // testNum is the event label here too, e.g. 3 is sent as "3".
        MobclickAgent.onEvent(ApplicationHelper.mAppContext, "ae_paper_complete_test_num", testNum.toString())
    }
}
