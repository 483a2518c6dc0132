/*
 * A full-screen dialog fragment that shows a LoadingLayout in one of four states, each with
 * optional text: 1 loading, 2 error, 3 empty, 4 network error. State and text come from
 * newInstance arguments, or from the saved bundle after recreation. onActivityCreated reads them,
 * redraws the layout and binds click forwarding. The show* methods both update the layout and
 * record state and text, so onSaveInstanceState can restore them. AutoSize density adaptation is
 * switched on at attach and cancelled at pause.
 */
package com.evdanix.cet.loadding

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.cet.library.R
import com.tencent.mars.xlog.Log
import me.jessyan.autosize.AutoSize

class LoadingDialogFragment : DialogFragment() {

    private var loadingLayout: LoadingLayout? = null
    private var text: String? = null
    /**
     * Null until onActivityCreated. Without arguments it stays null, and an argument bundle
     * lacking "state" yields 0, which refreshView ignores.
     */
    var state: Int? = null
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Saved state is used only when it holds "state", which onSaveInstanceState writes only
        // for a non-null state; otherwise the arguments are read again.
        if (savedInstanceState != null && savedInstanceState.containsKey("state")) {
            state = savedInstanceState.getInt("state")
            text = savedInstanceState.getString("text")
        } else {
            state = arguments?.getInt("state")
            text = arguments?.getString("text")
        }
        refreshView()
        bindClickListener()
    }

    fun refreshView() {
        // A null or unknown state, such as 0, leaves the layout untouched. Empty or null text
        // picks the plain variant, so state 2 with text "" calls showError().
        when (state) {
            1 -> if (TextUtils.isEmpty(text)) showLoading() else showLoadingWithText(
                text!!
            )
            2 -> if (TextUtils.isEmpty(text)) showError() else showErrorWithText(text!!)
            3 -> if (TextUtils.isEmpty(text)) showEmpty() else showEmptyWithText(text!!)
            4 -> if (TextUtils.isEmpty(text)) showNetError() else showNetErrorWithText(
                text!!
            )
        }
    }

    fun bindClickListener() {
        // loadingLayout is assigned in onCreateView, which runs before onActivityCreated in the
        // normal lifecycle, so the listener is bound here.
        loadingLayout?.setOnClickListener {
            // The host activity is checked first, and a parent fragment is notified only if the
            // activity does not implement the interface; if neither does, the tap is ignored.
            when {
                activity is ILoadingViewClickListener -> {
                    (activity as ILoadingViewClickListener).onLoadingViewClick(it, state)
                }
                parentFragment is ILoadingViewClickListener -> {
                    (parentFragment as ILoadingViewClickListener).onLoadingViewClick(it, state)
                }
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only non-null values are written, so a null state leaves no "state" key and recreation
        // falls back to the arguments.
        state?.let {
            outState.putInt("state", it)
        }
        text?.let {
            outState.putString("text", it)
        }
        super.onSaveInstanceState(outState)
    }

    fun showLoading() {
        loadingLayout?.showLoadingIndicator()
        state = 1
    }

    /**
     * The WithText variants store text so it survives recreation, while the plain variants leave
     * text unchanged, so after recreation refreshView pairs the new state with the last stored
     * text.
     */
    fun showLoadingWithText(remiderText: String) {
        loadingLayout?.showLoadingMessage(remiderText)
        state = 1
        text = remiderText
    }

    fun showError() {
        loadingLayout?.showLoadFailed()
        state = 2
    }

    fun showErrorWithText(remiderText: String) {
        loadingLayout?.showErrorMessage(remiderText)
        state = 2
        text = remiderText
    }

    fun showEmpty() {
        loadingLayout?.showNoData()
        state = 3
    }

    fun showEmptyWithText(remiderText: String) {
        loadingLayout?.showNoDataMessage(remiderText)
        state = 3
        text = remiderText
    }

    fun showNetError() {
        loadingLayout?.showNoNetwork()
        state = 4
    }

    fun showNetErrorWithText(remiderText: String) {
        loadingLayout?.showExceptionMessage(remiderText)
        state = 4
        text = remiderText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.cet_library_dialog_fragment_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Built in code from the context instead of inflated, so container and inflater are not
        // used.
        loadingLayout = LoadingLayout(context)
        return loadingLayout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("autosize", "onAttach autoConvertDensityOfGlobal LoadingDialogFragment")
        // Any exception from autoConvertDensityOfGlobal is only printed, so attaching continues.
        if (activity != null) {
            try {
                AutoSize.autoConvertDensityOfGlobal(activity!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        Log.d("autosize", "onPause cancelAdapt LoadingDialogFragment")
        // Cancels the adaptation made in onAttach once the dialog pauses.
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips when already added, so calling show twice adds one instance.
        // commitAllowingStateLoss lets this commit even after the host has saved its state, though
        // the transaction may then be lost on restore.
        if (!isAdded) {
            val transaction = manager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(state: Int, text: String? = null): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            // A null text is stored as a null string, which refreshView treats as empty.
            bundle.putString("text", text)
            fragment.arguments = bundle
            return fragment
        }
    }
}
