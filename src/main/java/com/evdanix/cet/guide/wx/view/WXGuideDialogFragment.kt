/*
 * A dialog that fetches one scene's WeChat guide entry when its view is created and fills in the
 * QR code and tip text. The scene travels in the fragment arguments, set by create or
 * Factory.newInstance; a missing argument requests scene 0. A null entry or a failed request
 * dismisses the dialog with dismissAllowingStateLoss, which does not throw if the answer arrives
 * after state was saved. The request's disposable is kept in a field and disposed in
 * onDestroyView, so no callback touches released views.
 */
package com.evdanix.cet.guide.wx.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.entity.GuideWxInfo2
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository
import com.evdanix.cet.view.BaseDialogHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.disposables.Disposable

/**
 * Guides the user to the WeChat group or mini program of one scene: loads the scene's entry and
 * shows its QR code; closes itself when the scene has no entry or the entry cannot be loaded.
 */
class WXGuideDialogFragment : BaseDialogHelper() {

    companion object {
        private const val KEY_SCENE = "scene"

        /** The builder GoodsDetailGuideWxDialogFragment asks for the dialog. */
        val factory = Factory()

        fun create(scene: Int): WXGuideDialogFragment {
            return WXGuideDialogFragment().apply {
                // The scene goes in the arguments Bundle rather than a constructor parameter, so a
                // fragment the system recreates still has it.
                arguments = Bundle().apply { putInt(KEY_SCENE, scene) }
            }
        }
    }

    class Factory {
        /**
         * Instance wrapper around create, for callers that hold a factory object instead of
         * calling the companion.
         */
        fun newInstance(scene: Int): WXGuideDialogFragment = create(scene)
    }

    private var disposable: Disposable? = null

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // inflater is asserted non-null; a null one throws here before any request starts.
        val view = inflater!!.inflate(R.layout.cet_dialog_wx_guide, container, false)
        val qrcode = view.findViewById<SimpleDraweeView>(R.id.wx_guide_qrcode_sdv)
        val tip = view.findViewById<TextView>(R.id.wx_guide_tip_tv)
        view.findViewById<View>(R.id.wx_guide_close_tv).setOnClickListener { dismiss() }
        GuideWxInfoRepository().fetchGuideWxInfo(arguments?.getInt(KEY_SCENE) ?: 0,
                object : OnHttpResponseListenner2<GuideWxInfo2> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onSuccsess(info: GuideWxInfo2?) {
                        if (info == null) {
                            dismissAllowingStateLoss()
                            return
                        }
                        qrcode.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(info.qrcode))
                        // Any jumpType other than the mini-program constant shows the group tip.
                        tip.setText(if (info.jumpType == GuideWxInfo2.JUMP_TYPE_WX_MINI_PROGRAM)
                            R.string.cet_wx_guide_mini_program else R.string.cet_wx_guide_group)
                    }

                    override fun onFailure(info: GuideWxInfo2?, throwable: Throwable) {
                        dismissAllowingStateLoss()
                    }
                })
        return view
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }
}
