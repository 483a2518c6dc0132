/*
 * Turns fragment visibility callbacks into viewing reports: each time a fragment is found on
 * screen, a new ViewingHoursReporter reports it. Per-fragment flags sit in a shared map keyed by
 * hashCode, created on first use and dropped when that fragment's lifecycle reaches ON_DESTROY.
 * Visible-hint changes are ignored until onResume has gone through onFirstResume, which sets
 * executedResume and makes the first report if the fragment is on screen. Child fragments are
 * skipped. Goods-list fragments count only inside the two activities named in isInLivingActivity.
 */
package com.evdanix.v2tongji.viewing

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.v2tongji.ViewingHoursReporter
import com.tencent.mars.xlog.Log
import java.util.HashMap

class FragmentVisibilityTracker : FragmentVisibilityListener {
    companion object {
        /**
         * Companion state, so every tracker instance shares it; objects with equal hashCode share
         * one entry.
         */
        private val fragmentStates = HashMap<Int, FragmentVisibilityState>()
    }

    override fun setUserVisibleHint(fragment: Any, visible: Boolean) {
        if (isGoodsListFragment(fragment)) {
            if (!isInLivingActivity(fragment)) return
        }
        val hashCode = fragment.hashCode()
        // Get-or-create; the !! holds because null is never stored as a value.
        val state = if (fragmentStates.containsKey(hashCode)) {
            fragmentStates[hashCode]
        } else {
            FragmentVisibilityState(fragment).also {
                fragmentStates[hashCode] = it
                releaseOnDestroy(fragment, hashCode, it)
            }
        }!!
        Log.d("ActivityViewingHours", "${describeFragment(fragment)} setUserVisibleHint isVisibleToUser = $visible , mExcutedResume = ${state.executedResume}")
        //尚未执行过onResume时不处理
        if (!state.executedResume) return
        // This check comes after the entry is created, so child fragments still get an entry here.
        if (hasParentFragment(fragment)) {
            return
        }
        if (visible) {
            Log.d("ActivityViewingHours", "${describeFragment(fragment)} 显示在用户眼前了")
            ViewingHoursReporter().report(fragment)
            state.userVisible = true

            //标记正在可见的状态下是从本方法中走向onResume的,只是标记这么一个东西，防止onResume再执行接口，造成多余行为
            state.initExecutedInSetUserVisibleHint = true

            if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_DEBUG) {// 调试模式
                Toast.makeText(ApplicationHelper.mAppContext, fragment.javaClass.name, Toast.LENGTH_SHORT).show()
            }
        } else {
            Log.d("ActivityViewingHours", "${describeFragment(fragment)} 消失在用户眼前了")
            state.userVisible = false
        }
    }

    /**
     * fragment的生命周期onResume只执行一次
     */
    fun onFirstResume(fragment: Any):FragmentVisibilityState? {
        if (hasParentFragment(fragment)) {
            return null
        }
        val hashCode = fragment.hashCode()
        val state = if (fragmentStates.containsKey(hashCode)) {
            fragmentStates[hashCode]
        } else {
            FragmentVisibilityState(fragment).also {
                fragmentStates[hashCode] = it
                releaseOnDestroy(fragment, hashCode, it)
            }
        }!!
        state.executedResume = true
        //显示的情况下初次onResume走向这里的，并且没是从setUserVisibleHint()方法中走向的则进行页面统计
        Log.d("ActivityViewingHours", "${describeFragment(fragment)} onFragmentFirstExcuteOnResume " +
                "mIsExcuteInitInSetUserVisibleHintIsTrue = ${state.initExecutedInSetUserVisibleHint}" +
                " , isInTheEyes() = ${state.isInTheEyes()}")
        Log.d("ActivityViewingHours", "${describeFragment(fragment)} onFragmentFirstExcuteOnResume ")

        // Example: a ViewPager page whose hint is false is not in the eyes, so no report; a
        // fragment outside a ViewPager that is not hidden is reported.
        if (!state.initExecutedInSetUserVisibleHint && state.isInTheEyes()) {
            ViewingHoursReporter().report(fragment)

            if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_DEBUG) {// 调试模式
                Toast.makeText(ApplicationHelper.mAppContext, fragment.javaClass.name, Toast.LENGTH_SHORT).show()
            }
        }
        // Returns null only for child fragments.
        return state
    }


    override fun onHiddenChanged(fragment: Any, visible: Boolean) {

        // Unlike setUserVisibleHint, this returns before any entry lookup, and no entry is created
        // here.
        if (hasParentFragment(fragment)) {
            return
        }
        if (isGoodsListFragment(fragment)) {
            if (!isInLivingActivity(fragment)) return
        }
        val hashCode = fragment.hashCode()
        val state = fragmentStates[hashCode]
        // `visible` is used as the hidden flag: true clears userVisible, false reports a view.
        // Both happen even when no entry exists yet, because state may be null.
        if (visible) {
            Log.d("ActivityViewingHours", "${describeFragment(fragment)} 消失在用户眼前了")
            state?.userVisible = false
        } else {
            Log.d("ActivityViewingHours", "${describeFragment(fragment)} 显示在用户眼前了")
            ViewingHoursReporter().report(fragment)
            state?.userVisible = true

            if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_DEBUG) {// 调试模式
                Toast.makeText(ApplicationHelper.mAppContext, fragment.javaClass.name, Toast.LENGTH_SHORT)
                    .show()
            }
        }

    }

    override fun onResume(fragment: Any) {
        if (hasParentFragment(fragment)) {
            return
        }
        if (isGoodsListFragment(fragment)) {
            if (!isInLivingActivity(fragment)) return
        }
        val hashCode = fragment.hashCode()
        val isVisibleToUser = FragmentVisibilityState.isVisibleToUser(fragment)
        //没有resume过并且用户可见的情况下，下面才会去阅读统计
        var state: FragmentVisibilityState?
        state = fragmentStates[hashCode]
        // Only the first resume of a tracked fragment reaches onFirstResume and its report. Later
        // resumes only set userVisible and never report.
        if (state == null || !state.executedResume) {
            // Non-null here, since child fragments already returned above.
            state = onFirstResume(fragment)
        }
        Log.d("ActivityViewingHours", "onResume ${describeFragment(fragment)} isInTheEyes() = ${state?.isInTheEyes()}")
        if (state?.isInTheEyes()==true) {
            Log.d("ActivityViewingHours", "onResume ${describeFragment(fragment)} 是可见的")
            if (!state.userVisible) {
                state.userVisible = true
            }
        }
    }

    fun describeFragment(fragment: Any): String {
        return "${fragment.javaClass.name}_${fragment.hashCode()}"
    }


    /**
     * Compares localClassName, the activity class name relative to the app package. It is false
     * for non-Fragment objects and for fragments with no activity, so goods-list fragments
     * elsewhere are dropped.
     */
    fun isInLivingActivity(goodsListFragment: Any): Boolean {
        if(goodsListFragment is Fragment){
            val activity = goodsListFragment.getActivity()
            if (activity != null) {
                val parentActivityClassName: String = activity.localClassName

                Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics " +
                        "parentActivityClassName = $parentActivityClassName")
                return parentActivityClassName == "duia.living.sdk.living.play.view.LivingActivity"
                        || parentActivityClassName == "duia.living.sdk.record.play.view.RecordActivity"
            }
        }
        return false
    }


    fun isGoodsListFragment(fragment: Any):Boolean {
        val fragmentClassName = fragment.javaClass.name
        // Substring match, so any package prefix before this name matches.
        return fragmentClassName.contains("pay.fragment.GoodsListFragment")
    }

    fun hasParentFragment(fragment: Any):Boolean {
        // Objects that are not Fragments always count as top-level.
        return fragment is Fragment && fragment.parentFragment != null
    }

    private fun releaseOnDestroy(fragment: Any, hashCode: Int, state: FragmentVisibilityState) {
        if (fragment !is Fragment) return
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    // The identity check stops this observer from removing a newer entry stored
                    // under the same hashCode. The observer removes itself first, so it runs once.
                    if (fragmentStates[hashCode] === state) fragmentStates.remove(hashCode)
                }
            }
        })
    }



}
