/*
 * Fetches the class service settings for the current SKU and opens the matching support channel.
 * requestClassService works in two modes. With no listener it shows a cancelable loading dialog on
 * the top FragmentActivity and keeps the subscription itself; with a listener it hands the
 * subscription and the outcome to that listener instead. In both modes a successful reply with
 * hasService 1 opens either a web page or a Sobot chat, depending on serviceType. The disposable
 * and fragmentManager fields carry the dialog-mode request between calls, so reset or dispose can
 * cancel it and dismissLoading can find the dialog again by its tag.
 */
package com.evdanix.cet.activity.forum.view

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.evdanix.cet.entity.ClassService
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.loadding.LoadingDialogFragment
import com.evdanix.cet.util.SobotChatHelper
import com.evdanix.cet.view.web.WebViewActivity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer

import duia.living.sdk.core.utils.LivingJumpAppUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ClassServiceDispatcher {

    /**
     * Holds the subscription of the latest dialog-mode request or one passed to setDisposable;
     * listener-mode requests never store theirs here.
     */
    private var disposable: Disposable? = null
    /**
     * Taken from the top activity in dialog mode; while it is non-null, a loading dialog may still
     * be showing, and the next dialog-mode call resets it first.
     */
    var fragmentManager: FragmentManager? = null
        private set

    fun setDisposable(d: Disposable) {
        disposable = d
    }

    fun requestClassService(listener: OnHttpResponseListenner2<Any>?) {
        // True when no listener is given, which is the mode where this class shows its own loading
        // dialog.
        val modelNotDialog = listener == null
        // Local to this call and filled in onSubscribe, so the dialog observer cancels only this
        // request and not a later one stored in the field.
        var requestDisposable: Disposable? = null
        if (modelNotDialog) {
            if (fragmentManager != null) {
                reset()
            }
            val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
            // When the top activity is not a FragmentActivity, no dialog is shown and
            // fragmentManager stays null, but the request still runs.
            if (activity is FragmentActivity) {
                fragmentManager = activity.supportFragmentManager
                //show loading
                val dialogFragment = LoadingDialogFragment.newInstance(1).apply {
                    setCancelable(true)
                }
                // Cancelling the dialog destroys it while its activity stays alive, which disposes
                // the request; a destroy caused by the activity finishing or changing
                // configuration leaves the request running.
                dialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && !activity.isFinishing && !activity.isChangingConfigurations) {
                        requestDisposable?.dispose()
                    }
                })
                fragmentManager?.let {
                    dialogFragment.show(
                            it,
                            LoadingDialogFragment::class.java.name
                    )
                }
            }
        }
        val skuId = SkuHelper.SKU_ID_CURRENT
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // where the dialog and the launched screens are touched.
        RetrofitProvider.getDataApi()
                .getClassService(skuId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(object : ApiObserver<BaseModle<ClassService>>(true) {
                    override fun onFailure(`object`: BaseModle<ClassService>?, throwable: Throwable) {
                        onRequestError(`object`, throwable)
                    }

                    override fun onComplete() {}

                    // In dialog mode the subscription goes both to the field for reset and to the
                    // local for the dialog observer; in listener mode it goes only to the
                    // listener.
                    override fun onSubscribe(d: Disposable) {
                        if (modelNotDialog) {
                            disposable = d
                            requestDisposable = d
                        } else {
                            listener?.onSubscribe(d)
                        }
                    }

                    override fun onSuccess(`object`: BaseModle<ClassService>?) {
                        onRequestResult(`object`)
                    }

                    private fun onRequestError(modle: BaseModle<ClassService>?, throwable: Throwable?) {
                        if (modelNotDialog) {
                            dismissLoading(fragmentManager)
                        } else {
                            listener?.onFailure(null, throwable)
                        }
                    }

                    private fun onRequestResult(baseModule: BaseModle<ClassService>?) {
                        if (modelNotDialog) {
                            dismissLoading(fragmentManager)
                        } else {
                            // The listener is told of success with null rather than the model, and
                            // this dispatcher still opens the service itself afterwards.
                            listener?.onSuccsess(null)
                        }
                        // Any exception while opening the service is logged here instead of
                        // escaping into the observer.
                        try {
                            val classService = baseModule?.resInfo
                            // For example, hasService 1 with serviceType 1 opens serviceKey as a
                            // web page, and serviceType 2 closes the living activity and starts a
                            // chat with the key, key type, robot id and reception mode; any other
                            // value does nothing.
                            if (classService != null && classService.hasService == 1) {
                                if (classService.serviceType == 1) {
                                    // 官方号
                                    WebViewActivity.openPage(ApplicationHelper.mAppContext, classService.serviceKey, true)
                                } else if (classService.serviceType == 2) {
                                    //智齿
                                    LivingJumpAppUtils.shutLivingActivity()
                                    SobotChatHelper.startChat(
                                            ApplicationHelper.mAppContext,
                                            classService.serviceKey,
                                            classService.keyType,
                                            classService.robotId,
                                            classService.receptionMode,
                                            ""
                                    )
                                    // Pauses the voice player only when it exists and is currently
                                    // playing.
                                    if (VoicePlayer.instance.mediaPlayer != null) {
                                        if (VoicePlayer.instance.mediaPlayer!!.isPlaying) {
                                            VoicePlayer.instance.mediaPlayer!!.pause()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            com.tencent.mars.xlog.Log.e(ClassServiceDispatcher::class.java.simpleName, Log.getStackTraceString(e))
                        }

                    }
                })
    }

    /**
     * Cancels the stored request and closes the dialog on the saved manager, then clears that
     * manager so the next call does not reset again.
     */
    fun reset() {
        dispose()
        dismissLoading(fragmentManager)
        fragmentManager = null
    }

    /**
     * The field is not cleared, so a later call disposes the same subscription again; any
     * exception is printed and swallowed.
     */
    fun dispose() {
        try {
            if (disposable != null) {
                disposable!!.dispose()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Looks the dialog up by the tag used when showing it and closes it allowing state loss, so
     * closing still works after the activity has saved its state; a null manager does nothing.
     */
    private fun dismissLoading(fm: FragmentManager?) {
        if (fm != null) {
            try {
                val dialogFragment = fm.findFragmentByTag(LoadingDialogFragment::class.java.name)
                if (dialogFragment is LoadingDialogFragment) {
                    dialogFragment.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                com.tencent.mars.xlog.Log.e(ClassServiceDispatcher::class.java.simpleName, Log.getStackTraceString(e))
            }

        }
    }
}
