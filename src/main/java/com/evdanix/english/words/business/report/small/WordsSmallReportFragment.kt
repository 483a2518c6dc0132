/*
 * Shows the short report after a study round and decides where the user goes next. On creation it
 * may redirect at once, for the sprint or review flows. Otherwise it binds the list, wires the
 * listeners and asks the view model to load reports for bookId, review and sprint. Each non-empty
 * report list refreshes today's progress and replaces the adapter data. viewModel.reviewMode and
 * each item's meansShow form shared state that the switch and the per-item taps keep in step. The
 * player is created on first use and released in onDestroyView.
 */
package com.evdanix.english.words.business.report.small

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.constants.fromPreference
import com.evdanix.english.words.constants.StudyPriority

/**
 * 小复习报告页面
 *
 * （1）对今日学习内容进行回顾
 * （2）方便用户更直观的看到自己哪些单词认识，哪些不认识
 */
class WordsSmallReportFragment : ArchFragment() {

    val viewModel: WordsSmallReportFragmentViewModel by viewModels()

    override fun getBindingConfig() =
        BindingConfig(R.layout.words_small_report_fragment, BR.viewModel, viewModel).addExtraBinding(
            BR.lifecycleOwner,
            viewLifecycleOwner
        )

    val args: WordsSmallReportFragmentArgs by navArgs()

    val adapter = SmallReportAdapter()

    /**
     * Null until the first play tap, and cleared again when the view is destroyed.
     */
    var player: WordsPlayer? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before any view setup: when it navigates, the list, listeners and loading are
        // all skipped.
        if (navigateIfNeeded()) return
        requireView().findViewById<RecyclerView>(R.id.list_rcv).adapter = adapter
        observeReports()
        setupListeners()
        setupOpButton()
        // Called after observeReports, so the first result reaches a registered observer. The
        // retry listener repeats this call with the same args.
        viewModel.loadSmallReport(args.bookId, args.review, args.sprint)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        player?.destroy()
        player = null
    }

    /**
     * 冲刺模式或复习流程时直接跳转到其他页面，返回是否已跳转
     */
    private fun navigateIfNeeded(): Boolean {
        //冲刺模式
        if (args.sprint == StudyMode.Factory.sprint().modeId) {
            findNavController().safeNavigate(
                WordsSmallReportFragmentDirections.toWordsReportFragment(
                    args.bookId
                )
            )
            return true
        }
        //复习流程，按学习优先模式跳转
        if (args.review == 1) {
            // Any review == 1 returns true, even when priorityMode matches neither case, so the
            // page is then left without binding or loading.
            when (args.priorityMode) {
                StudyPriority.newFirst().id -> {
                    findNavController().safeNavigate(
                        WordsSmallReportFragmentDirections.toWordsReportFragment(
                            args.bookId
                        )
                    )
                    return true
                }
                StudyPriority.value.id -> {
                    findNavController().safeNavigate(
                        WordsSmallReportFragmentDirections.toSmallReportToStudyFragment()
                    )
                    return true
                }
            }
            return true
        }
        return false
    }


    private fun observeReports() {
        // A null or empty list leaves both the progress display and the adapter unchanged.
        viewModel.smallReports.observe(viewLifecycleOwner, object : Observer<List<StudyWordsSmallReport>?> {
            override fun onChanged(it: List<StudyWordsSmallReport>?) {
                it?.run {
                    if (size > 0) {
                        refreshProgress()
                        adapter.setNewData(it)
                    }
                }
            }
        })
    }

    private fun setupOpButton() {
        requireView().findViewById<TextView>(R.id.op_tv).setOnClickListenerX {
            // The whole click does nothing while viewModel.progress is null.
            viewModel.progress?.run {
                val newStatus = viewModel.studyWords?.newStatus()
                val isStudyEnd = newStatus == StudyState.Status.END
                // Learning counts as finished once the learned total reaches the book total, even
                // if the study state is not END.
                val isLearnEnd = totalLearnedNum >= bookTotalNum
                if (isStudyEnd || isLearnEnd) {
                    val reviewTotal = lastReview + threeDaysReview + moreReview
                    // Value priority goes straight to the report without checking the review
                    // status.
                    if (viewModel.studyWords?.priorityMode()?.id == StudyPriority.value.id) {
                        findNavController().safeNavigate(
                            WordsSmallReportFragmentDirections.toWordsReportFragment(
                                args.bookId, isLearnEnd, reviewTotal
                            )
                        )
                        return@setOnClickListenerX
                    }

                    // Any review status other than END, including null, opens the guide-review
                    // dialog instead of the report.
                    when (viewModel.studyWords?.reviewStatus()) {
                        StudyState.Status.END -> {//复习完成，进入总结页
                            findNavController().safeNavigate(
                                WordsSmallReportFragmentDirections.toWordsReportFragment(
                                    args.bookId, isLearnEnd, reviewTotal
                                )
                            )
                        }
                        else -> {//第一轮完成，弹框
                            findNavController().safeNavigate(
                                WordsSmallReportFragmentDirections.toGuideReviewDialog(
                                    args.bookId
                                )
                            )

                        }
                    }
                } else {
                    //跳转流程控制
                    findNavController().safeNavigate(
                        WordsSmallReportFragmentDirections.toSmallReportToStudyFragment()
                    )
                }
            }
        }
    }

    private fun setupListeners() {
        //显示隐藏词义
        requireView().findViewById<FrameLayout>(R.id.switch_words_means_layout).setOnClickListenerX {
            // The global toggle overwrites every item's meansShow, so meanings revealed one by one
            // are replaced by the new mode.
            viewModel.reviewMode = !viewModel.reviewMode
            adapter.data.forEach {
                if (it is StudyWordsSmallReport) {
                    it.meansShow = viewModel.reviewMode
                }
            }
            requireView().findViewById<SwitchCompat>(R.id.show_means_switch).isChecked = viewModel.reviewMode
            // A full rebind is needed because every row's text, colour and background depend on
            // meansShow.
            adapter.notifyDataSetChanged()

        }
        //列表子view item点击
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.voice_play_btn -> {
                    val item = adapter.data[position] as StudyWordsSmallReport
                    val voiceUrl = buildVoiceUrl(item)
                    // The player is created without a lifecycle, which is why onDestroyView must
                    // destroy it explicitly.
                    if (player == null) {
                        player = WordsPlayer.createWithoutLifecycle(requireContext())
                    }
                    player?.playWord(voiceUrl, lifecycleScope)
                }

                R.id.means_tv -> {
                    val item = adapter.data[position] as StudyWordsSmallReport
                    // Tapping a meaning that is already shown does not hide it; a single tap only
                    // reveals.
                    if (item.meansShow.not()) {
                        item.meansShow = true
                        adapter.notifyItemChanged(position)
                    }
                    // After each tap, the switch is turned on if this tap revealed the last hidden
                    // meaning.
                    ensureMeansShown()
                }
            }
        }
        requireView().findViewById<ArchActionBar>(
            R.id.action_bar
        ).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout).setRetryListener {
            viewModel.loadSmallReport(args.bookId, args.review, args.sprint)
        }
    }

    /**
     * Reads progress from studyWords, while the op button reads viewModel.progress.
     */
    private fun refreshProgress() {
        val progress = viewModel.studyWords?.progress()
        progress?.run {

            // finishNum is progress within the current plan round. For planWordNum 20 and
            // planLearnedNum 45, 45 % 20 = 5, giving 25%. For planLearnedNum 40 the remainder is
            // 0, so it counts as a full round of 20 and shows 100%.
            val finishNum = if (planWordNum <= 0) {
                0
            } else {
                val num: Int = planLearnedNum % planWordNum
                if (num == 0) planWordNum else num
            }
            // A plan size of zero or less shows 100% rather than dividing by zero.
            val progress = if (planWordNum <= 0) 100 else (finishNum.toFloat() / planWordNum * 100).toInt()
            requireView().findViewById<ProgressBar>(R.id.today_study_pb).progress = progress
            requireView().findViewById<TextView>(R.id.today_study_tv).text =
                getString(R.string.words_today_complete_percentage) + progress + "%"
        }
    }

    private fun ensureMeansShown() {
        // True when no item still hides its meaning. An empty list also counts as all shown.
        val allMeansShown = adapter.data.find { !it.meansShow } == null
        if (allMeansShown) {
            //当前列表中所有单词都展示了词意，则显示模式切换到已显示
            viewModel.reviewMode = true
            requireView().findViewById<SwitchCompat>(R.id.show_means_switch).isChecked = true
        }
    }

    /**
     * The voice source is chosen from the stored preference and then resolved for this item.
     */
    private fun buildVoiceUrl(item: StudyWordsSmallReport) = fromPreference(viewModel.preference).getVoice(item)
}
