/*
 * Presents a full-width bottom dialog that lists options, with the current choice disabled, and
 * reports a tap through the default EventBus. newInstance packs the options, the selected option
 * and a type string into the arguments. onCreateView unpacks them into fields, onViewCreated
 * passes them to the adapter, and a click posts a SelectorEvent carrying the type and the tapped
 * item before dismissing. The lifecycle callbacks are wrapped in tracing calls placed around each
 * super call.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class BottomSelectorDialog<T : SelectorOption<T>> : ArchDialogFragment() {

    companion object Factory {
        fun <T : SelectorOption<T>> newInstance(
            options: ArrayList<T>,
            selectedOption: T,
            type: String
        ): BottomSelectorDialog<T> {
            val sscps = BottomSelectorDialog<T>()
            val bundle = Bundle()
            // The cast throws ClassCastException when the concrete option type does not implement
            // Serializable; the options ArrayList is itself Serializable.
            bundle.putSerializable("SELECTED_KEY", selectedOption as Serializable)
            bundle.putSerializable("DATA_KEY", options)
            bundle.putString("TYPE_KEY", type)
            sscps.arguments = bundle
            return sscps
        }
    }

    private val viewModel: BottomSelectorDialogViewModel by viewModels()
    /**
     * Built lazily because requireActivity throws until the fragment is attached to an activity.
     */
    private val adapter: BottomSelectorAdapter<T> by lazy { BottomSelectorAdapter<T>(requireActivity()) }

    init {
        config {
            setWidthRatio(1f)
            setGravity(Gravity.BOTTOM)
        }
    }

    private var options: ArrayList<T>? = null // 数据
    private var selectedOption: T? = null // 选中项
    private var type: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog",
            container
        )

        // The arguments are read here, before onViewCreated uses these fields; a missing bundle or
        // key leaves a field null, and that null is then passed to setSelectedItem or submitList.
        options = arguments?.getSerializable("DATA_KEY") as ArrayList<T>?
        selectedOption = arguments?.getSerializable("SELECTED_KEY") as T?
        type = arguments?.getString("TYPE_KEY")

        val view = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog"
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setSelectedItem(selectedOption)
        adapter.submitList(options)
        // A null type is sent as an empty string, and the event is posted before dismiss is
        // called.
        adapter.setOnItemClickListener { item, position ->
            EventBus.getDefault().post(SelectorEvent(type ?: "", item))
            dismiss()
        }
    }

    /**
     * Binds the fragment-scoped view model as vm and the lazily created adapter as adapter, so the
     * list in the layout takes its rows from this adapter.
     */
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(
            R.layout.words_dialog_bottom_options_list,
            BR.vm,
            viewModel
        ).addExtraBinding(BR.adapter, adapter)
    }

    /**
     * Tracing starts before super.onCreate and ends after it, so the span covers the base class's
     * creation work; onCreateView, onStart and onResume bracket their super calls the same way,
     * while onPause reports only before its super call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.evdanix.english.words.custom_view.BottomSelectorDialog"
        )
    }

}
