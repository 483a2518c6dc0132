/*
 * Hosts the privacy guide dialog inside a fragment and tears the guide down once it is no longer
 * required. When the view is created it reads the condition from PrivacyGuide's manager: with no
 * manager, no condition, or a condition that says not to show, it dismisses the guide at once.
 * Otherwise it reuses or shows a PrivacyGuideDialog and listens for its dismissal, where the
 * condition is checked again. Between onStart and onStop it is registered on the default EventBus
 * for sticky exit and agree events. The NBSFragmentSession and NBSTraceEngine calls bracket each
 * lifecycle callback with the fragment's class name.
 */
package com.evdanix.privacyguide.tools

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.evdanix.privacyguide.PrivacyActivityHandler
import com.evdanix.privacyguide.PrivacyGuide
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import duia.duiaapp.login.core.view.ExitAppEvent
import duia.duiaapp.login.core.view.PrivacyAgreeEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyFragment : Fragment(), DialogInterface.OnDismissListener {

    /**
     * Null when the guide was dismissed at once or when PrivacyGuideDialog.getInstance() returned
     * null.
     */
    private var guideDialog: PrivacyGuideDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment",container);
        val privacyManager = PrivacyGuide.getInstance().privacyManager
        val condition = privacyManager?.config
        if (privacyManager == null || condition == null || !condition.shouldShow()) {
            dismissPrivacyGuide()
        } else {
            // Looks in the child fragment manager first, so a dialog the manager restored after
            // the view was recreated is reused and a second one is not shown on top of it.
            guideDialog = childFragmentManager.fragments.find { it is PrivacyGuideDialog }
                .run { this as? PrivacyGuideDialog } ?: PrivacyGuideDialog.getInstance()?.apply {
                show(this@PrivacyFragment.childFragmentManager, PrivacyGuideDialog::class.java.name)
            }
            // Runs for both the reused and the new dialog, so a restored dialog also reports its
            // dismissal to this fragment.
            guideDialog?.setDismissListener(this)
        }
        // Fragment was built with the no-argument constructor, so this returns null and the
        // fragment has no view of its own; the dialog is its only UI.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment");
        return view
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment");
        super.onStart()
        // Registering here and unregistering in onStop limits delivery to the started state;
        // because both subscribers are sticky, an event posted while stopped is delivered on the
        // next registration.
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentStartEnd(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment");
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tells the manager to dismiss first, then applies auto-size if the host activity is a
     * PrivacyActivityHandler. Any exception from requireActivity, such as when the fragment is
     * detached, is ignored, so the manager's dismiss still stands.
     */
    private fun dismissPrivacyGuide() {
        PrivacyGuide.getInstance().privacyManager?.dismiss()
        try {
            with(requireActivity()) {
                if (this is PrivacyActivityHandler) applyAutoSize()
            }
        } catch (e: Exception) { }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onExit(event: ExitAppEvent) {
        EventBus.getDefault().removeStickyEvent(ExitAppEvent::class.java)
        AppUtils.exitApp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAgree(event: PrivacyAgreeEvent) {
        EventBus.getDefault().removeStickyEvent(PrivacyAgreeEvent::class.java)
    }

    /**
     * The return inside the inline run leaves onDismiss itself. With DefaultGuideCondition,
     * closing the dialog without agreeing keeps shouldShow true, so the guide is not dismissed.
     * With no manager or no config, the guide is dismissed whenever the dialog is non-null.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        PrivacyGuide.getInstance().privacyManager?.config?.run {
            if (shouldShow()) return
        }
        if (dialog != null) dismissPrivacyGuide()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.getName());
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.getName());
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.getName(), isVisible());
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.getName(),"com.evdanix.privacyguide.tools.PrivacyFragment");
    }
}
