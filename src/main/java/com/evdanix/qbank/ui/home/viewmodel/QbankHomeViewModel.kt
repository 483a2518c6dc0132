/*
 * Loads the home screen's subjects, exam types, user info, modes, points and subscription status
 * through HomeRepository, and publishes each result into its own LiveData for the screen to
 * observe. Each load method packs its ids into a parameter map and passes an observer whose
 * onResult branches on the resource status: 2 shows a loading indicator, 1 delivers data and 0
 * handles failure. Most failures publish null or false so observers can clear their views, while
 * user-info failures are split into a forbidden flag and a time-range string. Subject lists are
 * also cached as JSON in preferences, one entry per skuId.
 */
package com.evdanix.qbank.ui.home.viewmodel

import android.animation.ObjectAnimator
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.api2.QbankResourceObserver
import com.evdanix.qbank.api2.Resource
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.ui.home.repository.HomeRepository
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation

class QbankHomeViewModel : QbankBaseViewModel() {

    /**
     * One repository instance serves every load call of this view model.
     */
    private val repository = HomeRepository()

    private val subjectsLiveData = MutableLiveData<ArrayList<HomeSubjectEntity>>()

    private val examInfosLiveData = MutableLiveData<ArrayList<HomeExamInfosEntity>>()

    private val userInfoLiveData = MutableLiveData<HomeUserInfoEntity>()

    private val modelInfosLiveData = MutableLiveData<ArrayList<HomeModelInfoEntity>>()

    private val pointsUpdateLiveData = MutableLiveData<HomePointsUpdateEntity>()

    /**
     * Holds a "start~end" string built from the user info when loading fails with code 550 and a
     * start time is present.
     */
    private val timeRangeLiveData = MutableLiveData<String>()

    /**
     * Set to true only when loadUserInfo fails with code 552; nothing in this class sets it back
     * to false.
     */
    private val forbiddenLiveData = MutableLiveData<Boolean>()

    /**
     * Carries the result of loadSubscriptionStatus; a failure posts false rather than null.
     */
    private val loadedLiveData = MutableLiveData<Boolean>()

    /**
     * These getters return the mutable objects themselves, so callers can also write values into
     * them.
     */
    fun getSubjectsLiveData(): MutableLiveData<ArrayList<HomeSubjectEntity>> {
        return subjectsLiveData
    }

    fun getExamInfosLiveData(): MutableLiveData<ArrayList<HomeExamInfosEntity>> {
        return examInfosLiveData
    }

    fun getUserInfoLiveData(): MutableLiveData<HomeUserInfoEntity> {
        return userInfoLiveData
    }

    fun getModelInfosLiveData(): MutableLiveData<ArrayList<HomeModelInfoEntity>> {
        return modelInfosLiveData
    }

    fun getPointsUpdateLiveData(): MutableLiveData<HomePointsUpdateEntity> {
        return pointsUpdateLiveData
    }

    fun getTimeRangeLiveData(): MutableLiveData<String> {
        return timeRangeLiveData
    }

    fun getForbiddenLiveData(): MutableLiveData<Boolean> {
        return forbiddenLiveData
    }

    fun getLoadedLiveData(): MutableLiveData<Boolean> {
        return loadedLiveData
    }

    /**
     * Expanding turns the view from 0 to 180 degrees and collapsing turns it from 180 to 360, each
     * over 300 ms. Because 360 looks like 0, the next expand starts at 0 with no visible jump. The
     * start angles are fixed, so two calls in a row with the same flag snap the view back before
     * animating.
     */
    fun rotateArrow(arrowImageView: View, expanded: Boolean) {
        if (expanded) {
            val animator = ObjectAnimator.ofFloat(arrowImageView, "rotation", 0f, 180f)
            animator.duration = 300
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(arrowImageView, "rotation", 180f, 360f)
            animator.duration = 300
            animator.start()
        }
    }

    /**
     * 查询考试科目及列表
     */
    fun loadSubjects(skuId: Long, refresh: Boolean) {
        val map = HashMap<String, Any>()
        map["skuId"] = skuId
        repository.getSubjects(map, object : QbankResourceObserver<ArrayList<HomeSubjectEntity>>() {
            override fun onResult(resource: Resource<ArrayList<HomeSubjectEntity>>?) {
                // A null resource matches no branch of this when, so nothing is published and the
                // loading state is left unchanged.
                when (resource?.getStatus()) {
                    2 -> {
                        showLoadingPage()
                    }
                    1 -> {
                        getSubjectsLiveData().value = resource.getData()
                        val gson = Gson()
                        // The same list is stored as JSON in the "qbank-setting" preferences,
                        // keyed by skuId; for example, skuId 12 gives the key
                        // qbank_transfer_subject_data_12.
                        SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_$skuId", NBSGsonInstrumentation.toJson(gson, resource.getData()))
                        hideLoading()
                    }
                    0 -> {
                        // Loading is hidden on every failure, but the error page appears only when
                        // refresh is true, so a non-refresh load that fails keeps the current
                        // content.
                        hideLoading()
                        if (refresh)
                            showError()
                    }
                }
            }
        })
    }

    /**
     * 获取考试类型列表
     */
    fun loadExamInfos(skuId: Long, subId: Long) {
        val map = HashMap<String, Any>()
        map["skuId"] = skuId
        map["subId"] = subId
        repository.getExamInfos(map, object : QbankResourceObserver<ArrayList<HomeExamInfosEntity>>() {
            override fun onResult(resource: Resource<ArrayList<HomeExamInfosEntity>>?) {
                when (resource?.getStatus()) {
                    1 -> {
                        getExamInfosLiveData().value = resource.getData()
                    }
                    0 -> {
                        // Null tells observers the load failed, which is distinct from a
                        // successful empty list.
                        getExamInfosLiveData().value = null
                    }
                }
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo(skuId: Long, subId: Long) {
        val map = HashMap<String, Any>()
        map["skuId"] = skuId
        map["subId"] = subId
        repository.getUserInfo(map, object : QbankResourceObserver<HomeUserInfoEntity>() {
            override fun onResult(resource: Resource<HomeUserInfoEntity>?) {
                when (resource?.getStatus()) {
                    1 -> {
                        getUserInfoLiveData().value = resource.getData()
                    }
                    0 -> {
                        // Failure codes are checked in order: 552 sets the forbidden flag, 550
                        // with a start time posts a range, and any other failure posts null user
                        // info.
                        if (resource.getCode() == 552)
                            getForbiddenLiveData().value = true
                        else {
                            if (resource.getCode() == 550 && resource.getData()?.getStartTime() != null) {
                                // Both ends go through a string template, so a missing end time
                                // prints as null; for example, start 100 with no end gives
                                // "100~null".
                                getTimeRangeLiveData().value =
                                        "${resource.getData()?.getStartTime()}~${resource.getData()?.getEndTime()}"
                            } else {
                                getUserInfoLiveData().value = null
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取模式信息
     */
    fun loadModelInfos(skuId: Long, subId: Long) {
        val map = HashMap<String, Any>()
        map["skuId"] = skuId
        map["subId"] = subId
        repository.getModelInfos(map, object : QbankResourceObserver<ArrayList<HomeModelInfoEntity>>() {
            override fun onResult(resource: Resource<ArrayList<HomeModelInfoEntity>>?) {
                when (resource?.getStatus()) {
                    1 -> {
                        getModelInfosLiveData().value = resource.getData()
                    }
                    0 -> {
                        // Failure posts null so observers can clear the mode list.
                        getModelInfosLiveData().value = null
                    }
                }
            }
        })
    }

    /**
     * 获取积分
     */
    fun loadPointsUpdate(subId: Long) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        repository.getPointsUpdate(map, object : QbankResourceObserver<HomePointsUpdateEntity>() {
            override fun onResult(resource: Resource<HomePointsUpdateEntity>?) {
                when (resource?.getStatus()) {
                    1 -> {
                        getPointsUpdateLiveData().value = resource.getData()
                    }
                    0 -> {
                        // Failure posts null, as the other per-subject loads do.
                        getPointsUpdateLiveData().value = null
                    }
                }
            }

        })
    }

    /**
     * Unlike loadSubjects, status 2 here shows a loading dialog rather than the loading page, and
     * both later branches hide it before posting the result.
     */
    fun loadSubscriptionStatus(subId: Long) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        repository.getSubscriptionStatus(map, object : QbankResourceObserver<Boolean>() {
            override fun onResult(resource: Resource<Boolean>?) {
                when (resource?.getStatus()) {
                    2 -> {
                        showLoadingDialog()
                    }
                    1 -> {
                        hideLoading()
                        getLoadedLiveData().value = resource.getData()
                    }
                    0 -> {
                        hideLoading()
                        getLoadedLiveData().value = false
                    }
                }
            }
        })
    }
}
