/*
 * Shows a two-button message dialog whose text, button labels and integer type travel in the
 * fragment arguments. create or createFromResources fills the Bundle, and createView inflates the
 * layout and calls bindViews, which reads that Bundle back into the views and dialogType. Clicks
 * and dismissal are reported, tagged with dialogType, to an OnActionCallback looked up on each
 * event. Each button closes the dialog unless a callback exists and returns false.
 */
package com.evdanix.cet.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.cet.R
import com.evdanix.cet.util.AppContext
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class OCRAlertDialog : BaseDialogHelper() {

    /**
     * The keys and type values are private, so other code reads them through the accessor
     * functions below; the three types are 1, 2 and 3.
     */
    companion object {
        private val contentKey = "CONTENT_KEY"
        private val confirmStrKey = "CONFIRM_STR_KEY"
        private val cancelStrKey = "CANCEL_STR_KEY"
        private val typeKey = "TYPE_INT_KEY"
        private val TYPE_FIRST = 1
        private val TYPE_SECOND = 2
        private val TYPE_THIRD = 3

        /**
         * cancelStr comes before confirmStr here, yet each is stored under its own key, so
         * swapping the two arguments swaps the button labels.
         */
        fun create(type: Int, content: String, cancelStr: String, confirmStr: String): OCRAlertDialog {
            return OCRAlertDialog().apply {
                arguments = Bundle().apply {
                    putInt(typeKey, type)
                    putString(contentKey, content)
                    putString(confirmStrKey, confirmStr)
                    putString(cancelStrKey, cancelStr)
                }
            }
        }

        /**
         * The three ids are resolved through AppContext.context() before anything is built, so
         * each id must exist in that context's resources.
         */
        fun createFromResources(type: Int, contentId: Int, cancelStrId: Int, confirmStrId: Int): OCRAlertDialog {
            return create(type, AppContext.context().getString(contentId), AppContext.context().getString(cancelStrId), AppContext.context().getString(confirmStrId))
        }

        fun getContentKey(): String = contentKey

        fun getConfirmStrKey(): String = confirmStrKey

        fun getCancelStrKey(): String = cancelStrKey

        fun getTypeKey(): String = typeKey

        fun typeFirst(): Int = TYPE_FIRST

        fun typeSecond(): Int = TYPE_SECOND

        fun typeThird(): Int = TYPE_THIRD
    }

    /**
     * Stays -1 until bindViews runs, and also when arguments are null or lack the type key, since
     * getInt falls back to -1.
     */
    private var dialogType: Int = -1

    lateinit var contentTv: TextView
    lateinit var confirmTv: TextView
    lateinit var cancelTv: TextView
    lateinit var inflateView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DuiaAlertDialogBackgroundBottomAnim)
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // The !! throws on a null inflater; inflateView must be assigned here before bindViews,
        // which reads from it.
        inflateView = inflater!!.inflate(R.layout.cet_dialog_ocr, container, false)
        setDimAmount(0.75f)
        setDialogCancelable(false)
        setCanceledOnTouchOutside(false)
        bindViews()
        return this.inflateView
    }

    fun getDialogType(): Int = dialogType

    fun bindViews() {
        contentTv = inflateView.findViewById<TextView>(R.id.tv_content)
        confirmTv = inflateView.findViewById<TextView>(R.id.tv_confirm)
        cancelTv = inflateView.findViewById<TextView>(R.id.tv_cancel)
        val args = arguments
        if (args != null) {
            contentTv.text = args.getString(contentKey)
            confirmTv.text = args.getString(confirmStrKey)
            cancelTv.text = args.getString(cancelStrKey)
            dialogType = args.getInt(typeKey, -1)
        }
        // Without a callback the dialog closes; otherwise the callback decides
        confirmTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val callback = findCallback()
                if (callback == null || callback.onConfirmClick(getDialogType())) {
                    dismiss()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val callback = findCallback()
                if (callback == null || callback.onCancelClick(getDialogType())) {
                    dismiss()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * The parent fragment is checked before the activity, so when both implement the interface
     * only the fragment hears events; null means no listener.
     */
    private fun findCallback(): OnActionCallback? {
        if (parentFragment is OnActionCallback) {
            return parentFragment as? OnActionCallback
        }
        if (activity is OnActionCallback) {
            return activity as? OnActionCallback
        }
        return null
    }

    /**
     * Runs for every dismissal, including those from the button handlers, so a callback gets the
     * click first and onDialogDismissed after it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        findCallback()?.onDialogDismissed(dialogType)
    }

    /**
     * The click methods return true to let the dialog close and false to keep it open.
     */
    interface OnActionCallback {
        fun onCancelClick(type: Int): Boolean
        fun onConfirmClick(type: Int): Boolean
        fun onDialogDismissed(type: Int)
    }
}
