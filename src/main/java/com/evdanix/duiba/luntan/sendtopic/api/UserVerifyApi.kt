/*
 * Wraps user-info and phone-verification requests. getUserInfo, sendVerifyCode, verifyCode and
 * getPhoneVerifyState share one pattern: each builds a request from
 * ForumApi.getKeTangHttpApiLazy(), runs it on IO, delivers on the main thread, binds it to the
 * fragment's lifecycle and forwards results to the caller's observer. checkPhoneValidation instead
 * uses the forum API and is not lifecycle-bound. It writes its result into companion-object state
 * shared by every instance, then calls the optional callbacks.
 */
package com.evdanix.duiba.luntan.sendtopic.api

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.trello.rxlifecycle2.components.support.RxFragment
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserVerifyApi {
    /**
     * These fields are process-wide and mutable, and in this class only checkPhoneValidation's
     * success path writes them. A reader sees fresh values once onSuccessCallback runs on the main
     * thread.
     */
    companion object{
        //手机是否验证
        var phoneVerified = false
         //手机号校验接口返回的 validateMobile
         var countdownSeconds = 0
     }


    /**
     * 获取用户信息
     */
    fun getUserInfo(context: RxFragment,observer: ApiObserver<BaseModle<getUserInfo>>){
        ForumApi
            .getKeTangHttpApiLazy()
                .fetchUserInfo(UserHelper.USERID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }
    /**
     * 发送短信验证码
     */
    fun  sendVerifyCode(context: RxFragment,observer: ApiObserver<BaseModle<getVerifyCode>>){
        // The mobile number comes from the logged-in user's info. If that info or its mobile is
        // null, an empty string is sent.
        ForumApi.getKeTangHttpApiLazy()
            .sendVerifyCode(LoginUserInfoHelper.getInstance().userInfo?.mobile ?: "",2,7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }
   /**
    * Uses the same mobile lookup and empty-string fallback as sendVerifyCode, plus the
    * user-entered code. The observer receives a BaseModleNoinfo with no typed payload.
    */
   fun verifyCode(context: RxFragment,observer: ApiObserver<BaseModleNoinfo>,code:String){
        ForumApi.getKeTangHttpApiLazy()
            .checkVerifyCode(LoginUserInfoHelper.getInstance().userInfo?.mobile ?: "",code,7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }
    /**
     * 查询用户的手机验证状态
     */
    fun  getPhoneVerifyState(context: RxFragment,observer: ApiObserver<BaseModle<String>>){
        // Issues updateUserInfo with the current USERID and 1, and the observer receives a string
        // payload.
        ForumApi.getKeTangHttpApiLazy()
            .updateUserInfo(UserHelper.USERID,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * 检查手机号验证状态
     */
    fun checkPhoneValidation(i:Int, onSuccessCallback: (() -> Unit)? = null,onFailureCallback: (() -> Unit)? = null
    ) {
        // This call has no lifecycle binding, so its callbacks can still run after the calling
        // screen has ended.
        ForumApi.getForumHttpApiLazy().checkValidateMobile(i)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BaseModle<SendPicIsValidationPhoneNo>>(false) {

                // The Disposable is not kept, so this request cannot be cancelled from here.
                override fun onSubscribe(d: Disposable) {

                }

                // countdownSeconds takes resInfo.validateMobile, falling back to 0 when resInfo or
                // the field is null. phoneVerified becomes true on any success; for example, a
                // null resInfo yields 0 and true.
                override fun onSuccess(baseModule: BaseModle<SendPicIsValidationPhoneNo>) {
                    countdownSeconds = baseModule.resInfo?.validateMobile ?: 0
                    phoneVerified = true
                    onSuccessCallback?.invoke()
                }

                // On failure the companion fields keep whatever an earlier call stored. Only the
                // failure callback runs, if one was given.
                override fun onFailure(t: BaseModle<SendPicIsValidationPhoneNo>?, e: Throwable) {
                    onFailureCallback?.invoke()
                }

                override fun onComplete() {
                }

            })
    }
}
