/*
 * Drives the essay-correction page's lock countdown and button state. After a VIP check, the model
 * fetches the last submission time for non-members. If that time falls inside the lock window, a
 * coroutine ticks once per second and pushes day, hour and minute text to the view until the lock
 * runs out. The ended flag, set from the VIP result, decides whether onActionClick goes straight
 * to the finished path or rechecks the time first. Only one timer job is kept, because starting a
 * countdown cancels the previous one.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.BuildConfig
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.contract.EssayCorrectContract
import com.evdanix.cet.activity.hw_essay_correct.correction.EccTimeModelImpl
import com.evdanix.cet.entity.ECCTime
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.library.duia_utils.ToastUtils
import com.trello.rxlifecycle2.LifecycleProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownPresenter(val mView: EssayCorrectContract.EssayCorrectView) {
    private val model = EccTimeModelImpl()

    /**
     * Set to true once VipHelper reports a member, in which case the time lock is skipped.
     */
    private var ended = false

    /**
     * 倒计时速率倍数
     */
    private val mTickRate = if (BuildConfig.DEBUG) 1L else 1L
    /**
     * 锁定总时长(单位：毫秒)
     */
    private val mExpire = (if(BuildConfig.DEBUG) 300 else 172800) * 1000

    /**
     * 倒计时任务
     */
    var timerJob: Job? = null
        private set


    fun onAttach() {
    }

    /**
     * 刷新示例按钮状态
     */
    fun refreshState() {
        checkVip()
        updateButtons()
    }

    fun updateButtons() {
        // A positive demo count enables submit and clears loading; zero or less shows loading and
        // disables submit.
        val isDemoCountValid = model.getDemoCount() > 0
        mView.setLoading(!isDemoCountValid)
        mView.setSubmitEnabled(isDemoCountValid)
    }

    fun reset() {
        model.incrementDemoCount()
    }

    /**
     * 检查用户是否会员
     */
    fun checkVip() {
        VipHelper.checkVip {
            ended = it
            if (it) {
                mView.applyAutoSize()
            } else {
                checkTime()
            }
        }
    }

    fun startCountdown(total: Long) {
        timerJob?.cancel()
        timerJob = null

        var remain = total

        // Runs on the main dispatcher, so the view calls happen on the UI thread. GlobalScope does
        // not tie the job to the view's lifecycle, so cancelTimer is the way to stop it.
        timerJob = GlobalScope.launch(Dispatchers.Main) {
            while (true) {
                if (remain <= 0) {
                    timerJob?.cancel()
                    break
                }

                showRemaining(remain)

                // The retry control is hidden on the tick that takes remain to zero or below, and
                // the next pass through the loop exits it.
                remain -= 1000
                if (remain <= 0) {
                    //解琐
                    mView.setRetryVisible(false)
                }
                delay(1000L / mTickRate)
            }
        }
    }

    private fun showRemaining(remain: Long) {
        // millis2TimeSpan divides by the unit, so each field is a whole count of what is left over
        // from the field above. Example: 3,599,000 ms gives day 0, hour 0 and min 59 with 59 s
        // left over, which rounds min up to 60. The check below then turns this into hour 1, min
        // 0, shown as "1小时 0分".
        var day = ConvertUtils.millis2TimeSpan(remain, 86400000)
        val hourPart = remain - 86400000 * day
        var hour = ConvertUtils.millis2TimeSpan(hourPart, 3600000)
        val minutePart = hourPart - 3600000 * hour
        var min = ConvertUtils.millis2TimeSpan(minutePart, 60000)
        if (ConvertUtils.millis2TimeSpan(minutePart - 60000 * min, 1000) > 0)
            min += 1     // 不足一分钟算一分钟

        if (min >= 60) {   // 防止取整出了问题
            min = 0
            hour += 1
        }

        // Rolling hours over into a day also zeroes the minutes, in the same way as the minute
        // rollover above.
        if (hour >= 24) {
            hour = 0
            day += 1
            min = 0
        }

        if (day == 0L && hour == 0L) {
            mView.showMessage("${min}分")// 天数为0的时候不显示
        } else if (day == 0L) {
            mView.showMessage("${hour}小时 ${min}分")// 天数为0的时候不显示
        } else {
            mView.showMessage("${day}天 ${hour}小时 ${min}分")
        }

    }

    /**
     * Members go straight to the finished path. Everyone else gets a fresh time check, which
     * either finishes or shows the locked page and restarts the countdown.
     */
    fun onActionClick() {
        if (ended) {
            mView.onEccFinished()
        } else {
            checkTime(object : Callback2 {
                override fun onReady() {
                    mView.onEccFinished()
                }

                override fun onLocked() {
                    mView.onPageLoaded()
                }
            })
        }
    }

    fun cancelTimer() {
        timerJob?.cancel()
    }

    interface Callback2 {
        fun onReady()

        fun onLocked()
    }

    fun checkTime(callback:Callback2?=null){
        // The view must also implement LifecycleProvider, or this cast fails at runtime.
        model.fetchEccTime(mView as LifecycleProvider<Any>, object : ListCallback<ECCTime> {
            override fun showData(eccTime: ECCTime?, tip: Boolean) {
                // No recorded time means there is no lock.
                if (eccTime == null) {
                    mView.setRetryVisible(false)
                    callback?.onReady()
                } else {
                    // Both times must be in milliseconds, like mExpire. Release example: with
                    // lastTime 3,600,000 ms before nowTime the page is locked, and the countdown
                    // starts at 172,800,000 − 3,600,000 = 169,200,000 ms, shown as "1天 23小时 0分".
                    val locked =
                        eccTime.lastTime + mExpire / mTickRate > eccTime.nowTime
                    mView.setRetryVisible(locked)
                    if(locked) {
                        callback?.onLocked()
                        startCountdown(mExpire - (eccTime.nowTime - eccTime.lastTime) * mTickRate)
                    }else{
                        callback?.onReady()
                    }
                }
            }

            // Errors and the loading callback both hide the retry control and only show a toast.
            // Neither one calls the callback, so onActionClick goes no further.
            override fun showError(code: Int) {
                mView.setRetryVisible(false)
                ToastUtils.showShort(ApplicationHelper.mAppContext, R.string.cet_please_repeat_click)
            }

            override fun showLoading() {
                mView.setRetryVisible(false)
                ToastUtils.showShort(ApplicationHelper.mAppContext, R.string.no_network_retry)
            }

            override fun hideLoading() {
            }
        })
    }
}
