/*
 * Runs a six-digit verification-code step, with AudioVerifyPresenter on one side and other screens
 * reached over EventBus on the other. setupViews creates the presenter and wires the send, close
 * and code-entry views. The presenter answers through the AudioVerifyView callbacks, which switch
 * between the send button, the countdown button and the error label. A successful send starts a
 * countdown that holds canResend false until it ends, so reopening the step through
 * setVerifyVisible does not request a second code mid-countdown. Results go out as SelectPic
 * events with showVerify 1 or 3 and as AudioVerifyNotify, while incoming SelectPic with 2 and
 * VerifyNotify with 1 start audio verification or focus the code field.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.presenter.AudioVerifyPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.AudioVerifyView
import com.evdanix.library.duia_utils.KeyboardUtils
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyFragment : BaseFragment(), AudioVerifyView {


    /**
     * Null until setupViews runs; every call uses ?. so a callback arriving earlier does nothing.
     */
    var presenter: AudioVerifyPresenter? = null
        private set
    /**
     * Cleared by startCountdown and set again when the countdown completes; setVerifyVisible reads
     * it to skip resending while a code is still pending.
     */
    private var canResend: Boolean = true
    /**
     * Kept so onDestroyView can stop the ticker before the view it writes to is gone.
     */
    private var timerDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_sendtopic_audioverify
    }
    override fun getAppContext(): Context {
        return ApplicationHelper.mAppContext
    }

    /**
     * Uses requireView throughout, so it must run after the fragment's view exists or it throws
     * IllegalStateException.
     */
    override fun setupViews() {
        presenter = AudioVerifyPresenter(this,this)

        // throttleFirst passes the first tap and drops any others within 1000 ms, so a double tap
        // sends one request; the timer button is shown at once, before the presenter reports back.
        RxView.clicks(this.requireView().findViewById<Button>(R.id.sendCode__button))
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(object:Observer<Any>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        presenter?.sendCode()
                        requireView().findViewById<Button>(R.id.sendCode__button).visibility= View.GONE
                        requireView().findViewById<TextView>(R.id.sendCode__error).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.timer__verifybutton).visibility= View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                    }

                })

        // Taps on the close view are throttled the same way and handed to CloseObserver.
        RxView.clicks(this.requireView().findViewById<SimpleDraweeView>(R.id.lt_verify_close))
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(CloseObserver())



        // Mirrors the typed code into six single-character boxes and submits it once it reaches
        // six characters.
        this.requireView().findViewById<EditText>(R.id.verifyCode__edit)?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change first blanks all six boxes, then refills them from the trimmed text;
            // for "1234" boxes 1 to 4 get 1, 2, 3, 4 and boxes 5 and 6 stay empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.tverifycode1).text=""
                requireView().findViewById<TextView>(R.id.tverifycode2).text=""
                requireView().findViewById<TextView>(R.id.tverifycode3).text=""
                requireView().findViewById<TextView>(R.id.tverifycode4).text=""
                requireView().findViewById<TextView>(R.id.tverifycode5).text=""
                requireView().findViewById<TextView>(R.id.tverifycode6).text=""
                // The range includes length itself, so the guard below skips that last index;
                // indexes past 5 fall into the empty else branch.
                for(i in 0..this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().length){
                    if(this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().length>i) {
                        when {
                            i == 0 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode1).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            i == 1 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode2).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            i == 2 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode3).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            i == 3 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode4).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            i == 4 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode5).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            i == 5 -> this@VerifyFragment.requireView().findViewById<TextView>(R.id.tverifycode6).text = this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().subSequence(i, i + 1).toString()
                            else -> {
                            }
                        }
                    }
                }
                // Only an exact length of 6 submits; a seventh character puts the field back into
                // the non-submitting branch.
                if(this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().length==6){
                    presenter?.verify(this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).text.trim().toString())
                    this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).isCursorVisible=false
                } else {
                    // Any edit below six characters hides the previous error and restores the
                    // cursor.
                    this@VerifyFragment.requireView().findViewById<TextView>(R.id.sendCode__error).visibility = View.GONE
                    this@VerifyFragment.requireView().findViewById<EditText>(R.id.verifyCode__edit).isCursorVisible=true
                }
            }

        })

    }

    /**
     * Disposes before calling super so no further tick reaches view lookups once the view is torn
     * down.
     */
    override fun onDestroyView() {
        timerDisposable?.dispose()
        timerDisposable = null
        super.onDestroyView()
    }

    /**
     * Hiding posts AudioVerifyNotify(true); showing resets the panel and sends a new code only
     * when no countdown is running, and then posts showVerify 1 either way.
     */
    override fun setVerifyVisible(visible: Boolean) {
        if(!visible){
            EventBus.getDefault().post(AudioVerifyNotify(true))
        } else {
            if(canResend) {
                view?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
                view?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
                // Clearing the text fires the watcher, which blanks all six boxes and hides the
                // error label.
                view?.findViewById<EditText>(R.id.verifyCode__edit)?.text =null
                presenter?.sendCode()
                view?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.VISIBLE
                // Falls back to an empty string when no user info or mobile is available.
                view?.findViewById<TextView>(R.id.verifyCode__phone)?.text = LoginUserInfoHelper
                        .getInstance().userInfo?.mobile ?: ""
            }
            EventBus.getDefault().post(SelectPic(ArrayList()).apply {
                this.showVerify = 1
            })
        }
    }

    /**
     * The countdown starts only on a confirmed send, not on the button tap.
     */
    override fun onSendCodeSuccess() {
        ToastUtils.showToast(context, "验证码发送成功")
        startCountdown()
    }

    /**
     * Restores the send button in place of the countdown button without touching canResend.
     */
    override fun showSendButton() {
        view?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
    }

    override fun onSendFinished() {
    }

    /**
     * Cancels the presenter's current work and hides the error label.
     */
    override fun onRetrySend() {
        presenter?.cancel()
        view?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
    }

    override fun showSendError() {
        view?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.VISIBLE
    }

    /**
     * Posts the same AudioVerifyNotify(true) as hiding the step, and showVerify 3, the same value
     * the close button sends.
     */
    override fun onVerifySuccess() {
        ToastUtils.showToast(context, "验证通过")
        EventBus.getDefault().post(AudioVerifyNotify(true))
        view?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
        EventBus.getDefault().post(SelectPic(ArrayList()).apply {
            this.showVerify = 3
        })
    }

    override fun onVerifyError(throwable: Throwable) {
    }

    override fun onVerifyFail() {
        ToastUtils.showToast(context, "验证失败，请重新发送")
    }

    fun setCanResend(canResend: Boolean) {
        this.canResend = canResend
    }

    /**
     * Blocks resends, swaps in the timer button and ticks once a second on the main thread,
     * writing the remaining seconds as its label.
     */
    fun startCountdown() {
        this.canResend = false
        view?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
        // interval starts at 0 and take(62) emits 0 to 61; timeLeft runs 60 down to 1 for ticks 0
        // to 59, and ticks 60 and 61 give 0 and -1, so "1s" stays shown until completion about 61
        // s after the start.
        this.timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(62)
                .doOnSubscribe(SubscribeConsumer.instance as Consumer<in Disposable>)
                .subscribe(object : Consumer<Any>{
                    override fun accept(o: Any?) {
                        updateCountdown((o as Number).toLong())
                    }

                    private fun updateCountdown(l: Long) {
                        val timeLeft = 60L - l
                        if (timeLeft > 0) {
                            val strBld = StringBuilder()
                            strBld.append(timeLeft.toString()).append("s")
                            view?.findViewById<Button>(R.id.timer__verifybutton)?.text = strBld
                        }
                    }
                },ErrorConsumer(), object:Action{
                    override fun run() {
                        view?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
                        view?.findViewById<Button>(R.id.timer__verifybutton)?.text = ""
                        view?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
                        setCanResend(true)
                    }
                })
    }

    /**
     * Priority 100 puts this ahead of lower-priority subscribers to SelectPic; only showVerify 2
     * acts here, while this fragment itself posts 1 and 3.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 2) {
            presenter?.verifyAudio()
        }
    }
    /**
     * A code of 1 focuses the entry field and opens the soft keyboard for it; other codes are
     * ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: VerifyNotify) {
        if (eventBean.code == 1) {
            view?.findViewById<EditText>(R.id.verifyCode__edit)?.requestFocus()
            KeyboardUtils.showSoftInput(view?.findViewById<EditText>(R.id.verifyCode__edit))
        }
    }

    override fun showLoadingPage() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun onLoadError(throwable: Throwable) {
    }

    override fun onSubmitError(throwable: Throwable) {
    }

    override fun loadData() {
    }

    /**
     * Ending the loading state is handled by BaseFragment's resetState.
     */
    override fun dismissLoading() {
        resetState()
    }

    override fun click(view: View) {
    }

    /**
     * Shared instance used as the countdown's doOnSubscribe hook; the type parameter T is never
     * used, and accept only casts, so anything other than a Disposable would throw
     * ClassCastException.
     */
    class SubscribeConsumer<T> internal constructor() : Consumer<Any> {
        companion object {
            val instance = SubscribeConsumer<Any?>()
        }

        override fun accept(disposable: Any?) {
            (disposable as Disposable)
        }
    }


    /**
     * Passed as the countdown's error consumer, so RxJava hands stream errors here instead of
     * raising OnErrorNotImplementedException; the cast is its only step.
     */
    class ErrorConsumer internal constructor() : Consumer<Any> {

        override fun accept(error: Any?) {
            (error as Throwable)
        }
    }

    /**
     * Each close tap posts SelectPic with showVerify 3; the other callbacks are empty.
     */
    class CloseObserver : Observer<Any>{
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(o: Any) {
            EventBus.getDefault().post(SelectPic(ArrayList()).apply {
                this.showVerify = 3
            })
        }

        override fun onError(e: Throwable) {
        }

    }

}
