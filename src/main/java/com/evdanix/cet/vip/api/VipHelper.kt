/*
 * Keeps the current user's VIP status in process-wide companion state and refreshes it through
 * VipApiImpl. checkVip is the entry point: without a user it resets and answers false, an active
 * VIP is answered at once, and otherwise a doAsync thread runs VipUpdateAction. That action lets
 * one fetch run while later callers wait on lock. VipStateCallback writes vip, vipActive, deadline
 * and serverTime from the response, then the completion marks cachedVip true on the UI thread and
 * wakes the waiters, which repeat checkVip.
 */
package com.evdanix.cet.vip.api

import android.os.Build
import com.baidu.mobstat.StatService
import com.evdanix.cet.entity.CetVipState
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.tencent.mars.xlog.Log
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

@Suppress("RemoveExplicitSuperQualifier")
class VipHelper {
    companion object {
        private const val TAG = "VipHelper2"

        /**
         * 是否已经拿到vip状态
         */
        private var vip = false
        /**
         * 是否是vip 并且 未过期
         */
        private var vipActive = false
        /**
         * 更新状态：null 未在更新，false 正在更新，true 更新结束
         */
        private var cachedVip: Boolean? = null
        /**
         * vip的失效时间
         */
        private var deadline: Long = -1
        /**
         * 服务器的时间
         */
        private var serverTime: Long = 0

        fun isVip(): Boolean {
            return vip
        }

        fun setVip(isVip: Boolean) {
            vip = isVip
        }

        fun isVipActive(): Boolean {
            return vipActive
        }

        /**
         * Like every other write to cachedVip in this class, this holds lock, the same monitor
         * update waits on.
         */
        fun setCachedVip(value: Boolean?) {
            synchronized(lock) {
                cachedVip = value
            }
        }

        fun getDeadline(): Long {
            return deadline
        }

        fun setDeadline(value: Long) {
            deadline = value
        }

        fun getServerTime(): Long {
            // A serverTime of 0 or less means no server time is known, as after reset, so the
            // device clock is used instead.
            return if (serverTime <= 0) {
                System.currentTimeMillis()
            } else {
                serverTime
            }
        }

        /**
         * Listener given to fetchVipState: both handlers rewrite the companion state first and
         * only then call callback with the new vipActive.
         */
        internal class VipStateCallback(val callback: ((active: Boolean) -> Unit)?) :
                OnHttpResponseListenner<BaseModle<CetVipState>> {

            fun handleFailure(modle: BaseModle<CetVipState>?, throwable: Throwable) {
                // A failure whose model has state 1 still marks the state as fetched but inactive;
                // any other failure, including a null model, resets everything so isVip turns
                // false.
                if (modle != null && modle.state == 1) {
                    vip = true
                    vipActive = false
                    Log.d(TAG, "update onFailure ${vipActive} ${isVip()}")
                    deadline = -1
                    serverTime = 0
                    synchronized(lock) {
                        cachedVip = null
                    }
                } else {
                    reset()
                    Log.d(TAG, "update onFailure2 ${vipActive} ${isVip()}")
                }
                callback?.invoke(vipActive)
            }

            fun handleSuccess(modle: BaseModle<CetVipState>?) {
                val resInfo = modle?.resInfo
                if (resInfo != null) {
//                    如果neverExpires为0 并且 deadline > currentTime 则对默认值修正
                    when (resInfo.neverExpires) {
                        // Example: deadline 2000 with currentTime 1500 is active and keeps
                        // deadline 2000, while deadline 1000 is inactive and deadline goes back to
                        // -1.
                        0 -> {
                            vipActive = resInfo.deadline > resInfo.currentTime
                            deadline = if (vipActive) {
                                resInfo.deadline
                            } else {
                                -1
                            }
                        }
                        // neverExpires 1 is active whatever the times are and keeps the reported
                        // deadline.
                        1 -> {
                            vipActive = true
                            deadline = resInfo.deadline
                        }
                        else -> {
                            // Any other neverExpires value counts as inactive.
                            vipActive = false
                            deadline = -1
                        }
                    }
                    // Stored so getServerTime returns the server's clock rather than the device's.
                    serverTime = resInfo.currentTime
                } else {
                    vipActive = false
                    deadline = -1
                    serverTime = 0
                }
                // Set even when resInfo is null, since a response did arrive.
                vip = true
                Log.d(TAG, "update onSuccess ${vipActive} ${isVip()}")
                // Cleared here; VipUpdateAction's completion then sets it to true and wakes the
                // waiters.
                synchronized(lock) {
                    cachedVip = null
                }
                callback?.invoke(vipActive)
                // An active VIP on an SDK below 21 is reported as a StatService event.
                if (vipActive && Build.VERSION.SDK_INT < 21) {
                    StatService.onEvent(ApplicationHelper.mAppContext, "low_system_cet_vip_user", "")
                }
            }

            override fun onFailure(modle: BaseModle<CetVipState>?, throwable: Throwable) {
                handleFailure(modle, throwable)
            }

            override fun onSuccsess(modle: BaseModle<CetVipState>?) {
                handleSuccess(modle)
            }
        }

        private fun fetchVip(callback: ((Boolean) -> Unit)?) {
            // Requests the state for the current user id, converted with toInt, and the current
            // sku.
            VipApiImpl().fetchVipState(UserHelper.USERID.toInt(), SkuHelper.SKU_ID_CURRENT,
                    VipStateCallback(callback))
        }

        /**
         * Monitor for cachedVip and for the wait and notifyAll calls that hand one fetch's result
         * to queued callers.
         */
        private val lock = Any()

        internal class VipUpdateAction(private val callback: ((Boolean) -> Unit)?) {

            // This runs on a doAsync thread, never the UI thread. The first caller flips cachedVip
            // to false and fetches. Later callers block in wait() until the completion on the UI
            // thread calls notifyAll, then check again on the UI thread, where callbacks touch views.
            // That completion could never run if this blocked the UI thread.
            fun update(ctx: AnkoAsyncContext<VipHelper.Companion>) {
                synchronized(lock) {
                    // false means another thread is already fetching, so this one waits instead of
                    // starting a second request.
                    if (cachedVip == false) {
                        Log.d(TAG, "进入等待状态 ")
                        (lock as Object).wait()
                        Log.d(TAG, "等待状态被唤醒 ")
                        // The waiter does not reuse the result directly; checkVip answers at once
                        // if the user is now active, or starts another update otherwise.
                        ctx.uiThread { checkVip(callback) }
                        return
                    }
                    cachedVip = false
                }
                Log.d(TAG, "真正并开始update")
                fetchVip { active ->
                    ctx.uiThread {
                        // The caller's callback runs before the waiters are released.
                        callback?.invoke(active)
                        synchronized(lock) {
                            cachedVip = true
                            Log.d(TAG, "update 结束了，通知所有在wait获取vip的线程")
                            (lock as Object).notifyAll()
                        }
                    }
                }
            }
        }

        /**
         * Returns all state to its defaults: not fetched, inactive, no deadline, no server time.
         */
        fun reset() {
            vip = false
            vipActive = false
            deadline = -1
            serverTime = 0
            synchronized(lock) {
                cachedVip = null
            }
        }

        fun checkVip(callback: ((active: Boolean) -> Unit)?) {
            Log.d(TAG, "开始调用isVip")
            // A user id of 0 or less is treated as no logged-in user.
            if (UserHelper.USERID <= 0) {
                reset()
                callback?.invoke(false)
                return
            }
            // Only an active result is answered from the cached state; an inactive user is fetched
            // again on every call.
            if (vipActive && isVip()) {
                // isVip可以立刻返回，则直接给出结果
                Log.d(
                        TAG,
                        "isVip直接返回了（是vip并且之前已经拿到vip状态） ${vipActive} ${isVip()}"
                )
                callback?.invoke(vipActive)
                return
            }
            // Runs off the UI thread because update may block in wait.
            doAsync {
                val vipUpdateAction = VipUpdateAction(callback)
                vipUpdateAction.update(this)
            }
        }
    }
}
