/*
 * Reads the launch extras and builds a request body in load. The view model posts the loaded paper
 * to showPaper, which picks the questions and hands an index to show, and show redraws every view.
 * Taps, typing and grades change the shown TitleEntity objects in place. submit gathers them into
 * a SubmitEntity, and the view model's result goes to onSubmitted, which may open the report and
 * then closes the page. position, titles and the rendering and leaving flags are the state these
 * steps share.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.api2.QbankIntentBuilder
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.utils.MessageHelper
import com.evdanix.qbank.view.QbankGradeDialog
import com.evdanix.qbank.view.QbankPointInfoDialog

/**
 * 答题页: the extras QbankIntentBuilder puts. A fresh paper (state -1) loads by paper id (QBANK_ID),
 * any other state by the user's paper (QBANK_ID then holds userPaperNumber); type training (source
 * 20) loads by its QBANK_TXJX_INFO. One question at a time: choices are tapped, a subjective answer
 * is written and graded by the user (QbankGradeDialog), the key point opens QbankPointInfoDialog.
 * 交卷 hands the paper in and opens its report (state 100); leaving keeps the answers in progress.
 * State 100 (from a report) shows the answers and the analysis, only the wrong ones with
 * QBANK_WRONG_ANALYSIS, starting at QBANK_JUMP_TITLE_ID.
 */
open class QbankAnswerActivity : QbankBaseActivity() {
    /**
     * titles is either paper.titles or a filtered list of the same TitleEntity objects, so an
     * answer set through titles is what submit later reads from paper.titles.
     */
    lateinit var answerViewModel: QbankAnswerViewModel
    private var source = -1
    private var paperState = -1
    private var qbankId: String? = null
    private var analysis = false
    private var paper: PaperEntity? = null
    private var titles: List<TitleEntity> = emptyList()
    private var position = 0
    /**
     * Set when the paper is shown; submit adds the whole seconds elapsed since then to the paper's
     * useTime.
     */
    private var startedAt = 0L
    /**
     * True while show fills the views. Without it, show's setText on the answer box would fire
     * afterTextChanged and overwrite the current question's userAnswer, for example wiping a
     * choice question's "AC" with an empty string.
     */
    private var rendering = false
    /**
     * Set by onBackPressed once it starts an in-progress save, so a second back press does not
     * submit again.
     */
    private var leaving = false

    override fun getLayoutId(): Int = R.layout.nqbank_activity_answer

    override fun initViewModel(): QbankBaseViewModel {
        answerViewModel = ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        answerViewModel.paperLiveData.observe(this, Observer { showPaper(it) })
        answerViewModel.submittedLiveData.observe(this, Observer { onSubmitted(it) })
        // Every message is toasted; while leaving is set, a message also finishes the page.
        answerViewModel.messageLiveData.observe(this, Observer {
            MessageHelper.showToast(it)
            if (leaving) finish()
        })
        return answerViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        source = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        paperState = intent.getIntExtra("QBANK_PAPER_STATE", -1)
        qbankId = intent.getStringExtra("QBANK_ID")
        // Analysis mode is read-only: options take no taps, the text box is disabled, and grading
        // and hand-in are hidden.
        analysis = paperState == 100
    }

    override fun initView(view: View?) {
        findViewById<TextView>(R.id.qbank_tv_answer_title).text = intent.getStringExtra("QBANK_PAPER_NAME") ?: ""
        findViewById<View>(R.id.qbank_tv_answer_submit).visibility = if (analysis) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_tv_answer_back).setOnClickListener { onBackPressed() }
        // show clamps its index, so prev on the first question and next on the last one stay where
        // they are.
        findViewById<View>(R.id.qbank_tv_answer_prev).setOnClickListener { show(position - 1) }
        findViewById<View>(R.id.qbank_tv_answer_next).setOnClickListener { show(position + 1) }
        findViewById<View>(R.id.qbank_tv_answer_submit).setOnClickListener { submit(100) }
        findViewById<View>(R.id.qbank_tv_answer_point).setOnClickListener {
            val title = titles[position]
            QbankPointInfoDialog().apply {
                arguments = Bundle().apply {
                    putString("key_point", title.pointName)
                    putInt("key_ponitFrequency", title.pointFrequency)
                }
            }.show(supportFragmentManager, "point")
        }
        findViewById<View>(R.id.qbank_tv_answer_grade).setOnClickListener {
            val title = titles[position]
            val dialog = QbankGradeDialog()
            dialog.arguments = Bundle().apply { putDouble("max_num", title.score) }
            dialog.setGradeListener(object : QbankGradeDialog.GradeListener {
                override fun onGradeSelected(grade: String) {
                    // The picked grade becomes the question's userScore, and show redraws so the
                    // grade label shows it.
                    title.userScore = grade.toDouble()
                    show(position)
                }
            })
            dialog.show(supportFragmentManager, "grade")
        }
        findViewById<EditText>(R.id.qbank_et_answer_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!rendering && titles.isNotEmpty()) titles[position].userAnswer = s.toString()
            }
        })
    }

    override fun initDataAfterView() {
        load()
    }

    override fun onReload() {
        load()
    }

    private fun load() {
        // Base keys come first. QBANK_TXJX_INFO entries are then copied over them, so a map key
        // such as source replaces the value above; non-string keys and null values are skipped.
        val body = hashMapOf<String, Any>("userId" to QbankUserInfo.userId, "skuId" to QbankAppInfo.storedInt, "source" to source)
        (intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<*, *>)?.forEach { (key, value) ->
            if (key is String && value != null) body[key] = value
        }
        // A fresh paper drops any userPaperId the map brought in and asks by paperId; any other
        // state sends QBANK_ID as userPaperId.
        if (paperState == -1) {
            body.remove("userPaperId")
            qbankId?.let { body["paperId"] = it }
        } else {
            qbankId?.let { body["userPaperId"] = it }
        }
        // Each of these keys is sent only if its extra is present, so a missing extra is not sent
        // as -1.
        for ((extra, key) in listOf("QBANK_EXAM_ID" to "examId", "QBANK_POINT_ID" to "pointId")) {
            if (intent.hasExtra(extra)) body[key] = intent.getLongExtra(extra, -1)
        }
        for ((extra, key) in listOf("QBANK_CLASS_ID" to "classId", "QBANK_TOPIC_ID" to "topicId", "QBANK_LIST_POINT" to "listPoint")) {
            if (intent.hasExtra(extra)) body[key] = intent.getIntExtra(extra, -1)
        }
        // The flag is true only for type training (source 20).
        answerViewModel.loadPaper(body, source == 20)
    }

    private fun showPaper(loaded: PaperEntity) {
        paper = loaded
        val all = loaded.titles ?: arrayListOf()
        // With QBANK_WRONG_ANALYSIS only questions whose status is STATUS_WRONG are kept; if none
        // are, the empty state below is shown.
        titles = if (intent.getBooleanExtra("QBANK_WRONG_ANALYSIS", false)) all.filter { it.status == TitleEntity.STATUS_WRONG } else all
        if (titles.isEmpty()) {
            answerViewModel.showEmpty()
            return
        }
        // The loaded name replaces the extra's title only when it is not empty.
        if (loaded.name?.isNotEmpty() == true) findViewById<TextView>(R.id.qbank_tv_answer_title).text = loaded.name
        val jump = intent.getLongExtra("QBANK_JUMP_TITLE_ID", -1)
        startedAt = SystemClock.elapsedRealtime()
        // indexOfFirst gives -1 when no title matches, as with the default jump of -1, and
        // coerceAtLeast turns that into 0, the first question; a match at index 3 opens question
        // 4.
        show(titles.indexOfFirst { it.titleId == jump }.coerceAtLeast(0))
    }

    /** Shows the question at index (kept within the paper). */
    private fun show(index: Int) {
        if (titles.isEmpty()) return
        // Clamps into range: with 5 questions, an index of 5 shows index 4 and -1 shows index 0.
        position = index.coerceIn(0, titles.size - 1)
        val title = titles[position]
        val subjective = title.typeCode == TitleEntity.TYPE_SUBJECTIVE
        rendering = true
        findViewById<TextView>(R.id.qbank_tv_answer_progress).text = "${position + 1}/${titles.size}"
        findViewById<TextView>(R.id.qbank_tv_answer_type).text = title.typeName
        findViewById<TextView>(R.id.qbank_tv_answer_stem).text = title.title
        findViewById<View>(R.id.qbank_tv_answer_point).visibility = if (title.pointName.isNullOrEmpty()) View.GONE else View.VISIBLE
        val options = findViewById<LinearLayout>(R.id.qbank_ll_answer_options)
        options.removeAllViews()
        title.options?.forEach { option ->
            val chosen = title.userAnswer?.contains(option.name) == true
            // Matching is by substring of the answer string. With answer "AC" and userAnswer "AB"
            // in analysis, A and C show the right colour and B the wrong colour, because the right
            // check comes first.
            val right = title.answer?.contains(option.name) == true
            val view = layoutInflater.inflate(R.layout.nqbank_item_answer_option, options, false) as TextView
            view.text = "${option.name}. ${option.content}"
            view.isSelected = chosen
            val color = when {
                analysis && right -> R.color.qbank_answer_option_right
                analysis && chosen -> R.color.qbank_answer_option_wrong
                chosen -> R.color.qbank_answer_option_chosen
                else -> R.color.qbank_answer_option
            }
            view.setBackgroundColor(ContextCompat.getColor(this, color))
            if (!analysis) view.setOnClickListener { choose(title, option.name) }
            options.addView(view)
        }
        val text = findViewById<EditText>(R.id.qbank_et_answer_text)
        text.visibility = if (subjective) View.VISIBLE else View.GONE
        text.isEnabled = !analysis
        // Only a subjective question shows its own text; a choice question's box is cleared.
        text.setText(if (subjective) title.userAnswer ?: "" else "")
        val grade = findViewById<TextView>(R.id.qbank_tv_answer_grade)
        grade.visibility = if (subjective && !analysis) View.VISIBLE else View.GONE
        grade.text = getString(R.string.qbank_answer_grade, title.userScore.toString())
        val resolution = findViewById<TextView>(R.id.qbank_tv_answer_analysis)
        resolution.visibility = if (analysis) View.VISIBLE else View.GONE
        resolution.text = getString(R.string.qbank_answer_analysis, title.answer ?: "", title.userAnswer ?: "", title.analysis ?: "")
        findViewById<View>(R.id.qbank_tv_answer_prev).isEnabled = position > 0
        findViewById<View>(R.id.qbank_tv_answer_next).isEnabled = position < titles.size - 1
        rendering = false
    }

    /** A single choice takes the option; a multiple choice adds or removes it (kept in option order). */
    private fun choose(title: TitleEntity, name: String) {
        val current = title.userAnswer ?: ""
        title.userAnswer = if (title.typeCode == TitleEntity.TYPE_MULTIPLE) {
            (if (current.contains(name)) current.replace(name, "") else current + name).toCharArray().sorted().joinToString("")
        } else name
        show(position)
    }

    /** Hands the paper in (100) or keeps it in progress (1). */
    private fun submit(state: Int) {
        // Does nothing until a paper has loaded.
        val loaded = paper ?: return
        val entity = SubmitEntity()
        entity.paperId = loaded.id
        entity.userPaperId = loaded.userPaperId
        entity.userId = QbankUserInfo.userId
        entity.skuId = QbankAppInfo.storedInt
        entity.source = source
        entity.paperState = state
        // Whole seconds only: a useTime of 120 and 95 500 ms since showPaper give 120 + 95 = 215.
        entity.useTime = loaded.useTime + (SystemClock.elapsedRealtime() - startedAt) / 1000
        // Answers come from the full paper, not the filtered titles, so every question is sent.
        loaded.titles?.forEach { entity.answers.add(SubmitEntity.Answer(it.titleId, it.userAnswer, it.userScore)) }
        answerViewModel.submit(entity)
    }

    private fun onSubmitted(done: PaperEntity) {
        // Only a handed-in result opens the report, with the same context extras passed on; finish
        // runs for state 1 too, so a back-press save closes the page once the result arrives.
        if (done.paperState == 100) {
            QbankIntentBuilder(this, source, 100)
                .setPaperId(done.id)
                .setUserPaperNumber(done.userPaperId)
                .setPaperName(done.name)
                .setExamId(intent.getLongExtra("QBANK_EXAM_ID", -1))
                .setClassId(intent.getIntExtra("QBANK_CLASS_ID", -1))
                .setClassInfo(intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<*, *>)
                .setTxjxMap(intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<*, *>)
                .setTopicId(intent.getIntExtra("QBANK_TOPIC_ID", -1))
                .setClassifyId(intent.getStringExtra("QBANK_CLASSIFY_ID"))
                .setMockType(intent.getIntExtra("qbank_mock_type", -1))
                .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                .setWorkClass(intent.getIntExtra("QBANK_WORK_CLASS", -1))
                .start()
        }
        finish()
    }

    /** Leaving a paper with answers keeps them in progress, to be continued later. */
    override fun onBackPressed() {
        // Saves only outside analysis, when no save is already running, and when some question has
        // an answer or a score above 0. Otherwise, including when no paper has loaded, back acts
        // normally.
        if (!analysis && !leaving && paper?.titles?.any { !it.userAnswer.isNullOrEmpty() || it.userScore > 0 } == true) {
            leaving = true
            submit(1)
        } else {
            super.onBackPressed()
        }
    }
}
