/*
 * Essay editor screen. It takes an essay text and an optional record id from its intent, shows a
 * live word count for the text, and on submit hands the text to EccEditPresenter2. The presenter
 * calls back through the view methods here: showLoading raises a blocking overlay, showMessage
 * lowers it and re-enables submit, and showResult opens the result screen and closes this one.
 * Back, whether from the key or the button, asks for confirmation before leaving, and the text
 * survives recreation through the saved instance state.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.ability_evaluation.view.MediumBoldTextView
import com.evdanix.cet.activity.hw_essay_correct.presenter.EccEditPresenter2
import com.evdanix.cet.view.dialog.ListenDialog
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.disposables.Disposable

/**
 * The essay editor of the Microsoft correction service: the recognised or earlier essay is edited
 * here and submitted through EccEditPresenter2, which polls until the correction is ready and then
 * hands over to MicrosoftECCResultActivity.
 */
class MicrosoftECCEditActivity : EccEditBaseActivity(), EssayBannerView {
    companion object {
        /**
         * A null context does nothing. From a non-activity context the intent gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started outside a
         * task.
         */
        fun start(context: Context?, content: String?, recordId: String? = null) {
            if (context == null) return
            val targetIntent = Intent(context, MicrosoftECCEditActivity::class.java)
            if (context !is Activity) {
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            targetIntent.putExtra("english_composition", content)
            targetIntent.putExtra("INTENT_KEY_ECC_RECORD_ID", recordId)
            context.startActivity(targetIntent)
        }
    }

    private val presenter = EccEditPresenter2(this)
    private var recordId: String? = null

    /**
     * The view is looked up again on every access instead of being cached, so it can be used only
     * after setContentView.
     */
    private val editText: EditText
        get() = findViewById(R.id.et_ocr_result)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecc_edit)
        recordId = intent.getStringExtra("INTENT_KEY_ECC_RECORD_ID")
        // Saved state takes priority over the intent, so text edited before recreation is not
        // replaced by the original essay.
        val content = savedInstanceState?.getString("save_state_english_composition")
                ?: intent.getStringExtra("english_composition")
        findViewById<MediumBoldTextView>(R.id.tv_title).text = getString(
                if (TextUtils.isEmpty(recordId)) R.string.cet_ecc_edit_title1 else R.string.cet_ecc_edit_title2)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_words_num).text = "${getWordCount()}${getString(R.string.cet_ecc_edit_words_num)}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The watcher is added before setText, so the count already shows for the initial text;
        // the cursor then moves to its end.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content)
            setCursorPosition(content!!.length)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { showExitDialog() }
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).setOnClickListener { view ->
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(applicationContext, R.string.net_error)
                return@setOnClickListener
            }
            // Disabled until showMessage reports a failure; success closes this screen.
            view.isClickable = false
            findViewById<TextView>(R.id.tv_submit_ecc).isEnabled = false
            KeyboardUtils.hideSoftInput(this)
            presenter.submit(editText.text.toString())
        }
        // In demo mode the base class replaces the submit action with the bundled demo result.
        setupDemoMode()
    }

    /**
     * The text is written under the key that onCreate reads first, so rotation keeps the user's
     * edits.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("save_state_english_composition", editText.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here, so the key never finishes the screen directly; only the dialog's
        // confirm does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitDialog() {
        ListenDialog(this, getString(R.string.cet_ecc_edit_back_alert), getString(R.string.cet_ecc_edit_back_quit_conform),
                getString(R.string.cet_ecc_edit_back_quit_cancel), object : ListenDialog.ConfirmClickListener {
            override fun alertPopComfirmClick() {
                finish()
            }
        }).show()
    }

    override fun getSubmitButton(): View? = findViewById(R.id.frame_layout_submit_ecc)

    override fun getContext(): Context = applicationContext

    override fun addDisposable(c: Disposable) {
        addDisposable2(c)
    }

    override fun showLoading() {
        findViewById<FrameLayout>(R.id.blocking_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.blocking_layout).isClickable = true
        findViewById<SimpleDraweeView>(R.id.sdv_submitting)
                .startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.cet_ecc_loading))
    }

    /**
     * Ends the submitting state; a null message only re-enables the editor.
     */
    override fun showMessage(message: String?) {
        // Every call, with or without a message, undoes both showLoading and the submit click: the
        // animation stops, the overlay goes, and the submit button becomes usable again.
        findViewById<SimpleDraweeView>(R.id.sdv_submitting).clearAnimation()
        findViewById<FrameLayout>(R.id.blocking_layout).visibility = View.GONE
        findViewById<FrameLayout>(R.id.blocking_layout).isClickable = false
        message?.let { ToastUtils.show(applicationContext, it) }
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).isClickable = true
        findViewById<TextView>(R.id.tv_submit_ecc).isEnabled = true
    }

    override fun setCursorPosition(index: Int) {
        // An index past the end is ignored rather than passed to setSelection, which would throw.
        if (index <= editText.text.length) editText.setSelection(index)
    }

    /**
     * Punctuation counts as a separator, so "Hello, world!" is 2 words.
     */
    override fun getWordCount(): Int {
        // \p{P} matches punctuation. Replacing it with spaces and trimming leaves words separated
        // only by whitespace, so "  a-b. " becomes "a b" and counts 2.
        val words = editText.text.toString().replace("\\p{P}".toRegex(), " ").trim()
        // The empty check is needed because splitting an empty string yields one element, which
        // would count 1.
        return if (words.isEmpty()) 0 else words.split("\\s+".toRegex()).size
    }

    override fun getRecordId(): String? = recordId

    override fun showResult(englishContent: String?, resultId: String, resultJson: String) {
        // finish follows, so going back from the result does not return to the editor.
        MicrosoftECCResultActivity.start(this, resultId, englishContent, resultJson)
        finish()
    }
}
