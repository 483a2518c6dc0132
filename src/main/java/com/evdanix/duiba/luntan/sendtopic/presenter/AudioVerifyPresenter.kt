/*
 * Runs the phone check behind the posting screen's verify panel and reports each outcome to the
 * view. The verified answer is kept in the shared UserVerifyApi.phoneVerified flag, so once that
 * flag is true verifyAudio skips the network. A check goes verifyAudio, then sendCode for a code,
 * then verify with what the user typed. The disposable each request hands to onSubscribe is
 * gathered in pending, so cancel() can drop answers that are still outstanding.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.api.UserVerifyApi
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import com.evdanix.duiba.luntan.sendtopic.ui.AudioVerifyView
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The phone check before posting pictures or voice: asks the user record whether the phone is
 * verified; if not, sends a code to it, and a right code marks the phone verified.
 */
class AudioVerifyPresenter(private val view: AudioVerifyView, private val fragment: RxFragment) {
    private val api = UserVerifyApi()
    /**
     * Holds the subscriptions handed to onSubscribe; cancel() clears it.
     */
    private val pending = CompositeDisposable()

    /** Shows the panel unless the user's phone is already verified. */
    fun verifyAudio() {
        if (UserVerifyApi.phoneVerified) {
            view.setVerifyVisible(false)
            return
        }
        api.getUserInfo(fragment, object : ApiObserver<BaseModle<getUserInfo>>(false) {
            override fun onSubscribe(d: Disposable) {
                pending.add(d)
            }

            override fun onSuccess(baseModule: BaseModle<getUserInfo>) {
                // A missing resInfo counts as not verified, so the panel shows; validateMobile 1
                // sets the flag and hides the panel, and any other value shows it.
                UserVerifyApi.phoneVerified = baseModule.resInfo?.validateMobile == 1
                view.setVerifyVisible(!UserVerifyApi.phoneVerified)
            }

            override fun onFailure(baseModule: BaseModle<getUserInfo>?, e: Throwable) {
                view.onLoadError(e)
            }
        })
    }

    fun sendCode() {
        api.sendVerifyCode(fragment, object : ApiObserver<BaseModle<getVerifyCode>>(false) {
            override fun onSubscribe(d: Disposable) {
                pending.add(d)
            }

            override fun onSuccess(baseModule: BaseModle<getVerifyCode>) {
                view.onSendCodeSuccess()
                view.onSendFinished()
            }

            override fun onFailure(baseModule: BaseModle<getVerifyCode>?, e: Throwable) {
                // On failure the send button comes back so the user can ask again; onSendFinished
                // ends the sending state on either outcome.
                view.showSendError()
                view.showSendButton()
                view.onSendFinished()
            }
        })
    }

    /** A right code marks the user's phone verified on the user record. */
    fun verify(code: String) {
        api.verifyCode(fragment, object : ApiObserver<BaseModleNoinfo>(false) {
            override fun onSubscribe(d: Disposable) {
                pending.add(d)
            }

            override fun onSuccess(baseModule: BaseModleNoinfo) {
                // The flag is set only after this second call also succeeds; a failure here
                // reports onSubmitError and leaves the flag as it was.
                api.getPhoneVerifyState(fragment, object : ApiObserver<BaseModle<String>>(false) {
                    override fun onSuccess(baseModule: BaseModle<String>) {
                        UserVerifyApi.phoneVerified = true
                        view.onVerifySuccess()
                    }

                    override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                        view.onSubmitError(e)
                    }
                })
            }

            override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                view.onVerifyFail()
                view.onVerifyError(e)
            }
        }, code)
    }

    fun cancel() {
        // clear() disposes the gathered calls but leaves the container usable, so the presenter
        // can start new requests afterwards.
        pending.clear()
    }
}
