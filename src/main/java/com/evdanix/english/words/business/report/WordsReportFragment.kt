/*
 * Builds a study report screen for one word book from three view-model streams: the report (study
 * days and recommendation inputs), the wrong words list and an optional goods offer.
 * onActivityCreated attaches the list adapter, sets retry handlers and LiveData observers, then
 * starts the report and goods loads. The recommendation card shows at most one offer, goods first
 * and then rules on the report's error counts and streak, and is hidden when none applies. The
 * action button chooses between studying, reviewing and restudy dialogs, using nav args or, when
 * canReviewNum is negative, the view model's studyProgress.
 */
package com.evdanix.english.words.business.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.library.duia_utils.ScreenUtils2
import com.facebook.drawee.view.SimpleDraweeView

class WordsReportFragment : ArchFragment() {

    /**
     * Row-count threshold: with fewer wrong words than this, the list and its parent are resized
     * to fit the rows; at this count or more the XML heights are kept.
     */
    private val maxListCount = 5

    /**
     * Shared by every observer and click handler here; studyProgress is read from it only when
     * canReviewNum is negative.
     */
    val viewModel: WordsReportFragmentViewModel by viewModels()
    /**
     * Created once per fragment instance and attached to the RecyclerView in onActivityCreated;
     * each non-empty wrong-words emission replaces its whole data set.
     */
    val adapter: ReportWrongWordsAdapter = ReportWrongWordsAdapter()
    /**
     * Supplies bookId, canReviewNum, allWordsBookLearned and isReviewMode, which are read again on
     * every retry and click rather than cached.
     */
    val args: WordsReportFragmentArgs by navArgs()

    /**
     * The viewLifecycleOwner extra binding lets LiveData expressions in the layout stop updating
     * when the view is destroyed, not only when the fragment is.
     */
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(
            com.evdanix.english.words.R.layout.words_fragment_words_report,
            com.evdanix.english.words.BR.viewModel,
            viewModel
        )
            .addExtraBinding(
                com.evdanix.english.words.BR.lifecycleOwner,
                viewLifecycleOwner
            )

    }

    /**
     * Every step here calls requireView, so it relies on the view already existing, which holds by
     * the time onActivityCreated runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(com.evdanix.english.words.R.id.wrong_words_rcv).adapter =
            adapter
        bindLoadingLayouts()
        observeViewModel()
        //第一次进入的状态，加载学习报告和进度
        val isFirstLearn = args.canReviewNum < 0
        // Example: canReviewNum -1 gives isFirstLearn true, while 0 or 5 gives false; the same
        // negative value later makes the action button read studyProgress instead of args.
        viewModel.loadReport(args.bookId, isFirstLearn)
        viewModel.loadGoods()
    }

    private fun observeViewModel() {
        // Runs on every report emission, null included, and re-registers the button click handlers
        // each time, so the buttons work only after the first report value arrives.
        viewModel.reportLiveData.observe(viewLifecycleOwner, { report ->
            requireView().findViewById<TextView>(com.evdanix.english.words.R.id.all_study_day_tv).text =
                getString(
                    com.evdanix.english.words.R.string.words_all_study_day,
                    report?.punchNum
                )
            updateBackAndWork()
        })
        // Null emissions are ignored; an empty list swaps the parent's content for the
        // no-wrong-words view, and a non-empty list resizes and fills the RecyclerView.
        viewModel.wrongWordsLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                //加载错误词汇成功
                if (it.isEmpty()) {
                    // Removing all children also takes the title and RecyclerView out of this
                    // parent, leaving only the placeholder added below.
                    requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout)
                        .removeAllViews()
                    // Reassigning the params, not only mutating them, makes the view request a new
                    // layout so WRAP_CONTENT takes effect.
                    requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout).layoutParams =
                        requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout).layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    // Inflated with attachToRoot false so it gets layout params generated by the
                    // ConstraintLayout, then added explicitly.
                    val view = LayoutInflater.from(requireContext())
                        .inflate(com.evdanix.english.words.R.layout.words_report_no_wrong,
                            requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout),
                            false)
                    requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout)
                        .addView(view)
                } else {
                    // Heights are adjusted before the data is set, so the rows lay out in the
                    // resized list.
                    updateWrongWordsLayout(it.size)
                    // Copies into a fresh ArrayList so the adapter is not handed the LiveData's
                    // list instance itself.
                    val data = ArrayList<WordsReportWrong>()
                    data.addAll(it)
                    adapter.setNewData(data)
                }
            }

        })
        // Priority order: non-null goods win; otherwise, with a loaded report, listening errors
        // above 3, then reading errors above 3, then a streak divisible by 10; the first match
        // returns and anything else hides the card. Example: listenError 4 and fillError 6 picks
        // listening; both 3 with streak 20 picks the article.
        viewModel.goodsLiveData.observe(viewLifecycleOwner, Observer { goods ->
            //商品信息加载完毕
            goods?.let {
                // Goods use tighter top margins (19 and 9 dp) than the report-based offers (34 and
                // 18 dp).
                requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout).visibility =
                    View.VISIBLE
                (requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtils2.dip2px(context, 19f)
                (requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_text_tv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtils2.dip2px(context, 9f)

                requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).text =
                    getString(com.evdanix.english.words.R.string.words_report_recommend_goods_text)
                // With a null respStuNum the buy-count text is left unchanged; otherwise the count
                // is drawn in the words_main colour followed by the buy-count string.
                goods.respStuNum?.let { respStuNum ->
                    val spannableStringBuilder =
                        SpanUtils()
                            .append(respStuNum.toString())
                            .setForegroundColor(resources.getColor(com.evdanix.english.words.R.color.words_main))
                            .create()
                    SpanUtils.with(requireView().findViewById<TextView>(com.evdanix.english.words.R.id.goods_recommend_buy_num_tv))
                        .append(spannableStringBuilder)
                        .append(getString(com.evdanix.english.words.R.string.words_report_recommend_goods_buy_num))
                        .create()
                }
                requireView().findViewById<SimpleDraweeView>(com.evdanix.english.words.R.id.recommend_sdv)
                    .setImageURI(getString(com.evdanix.english.words.R.string.words_report_goods_url))
                requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout)
                    .setOnClickListenerX {
                        // A null goods id or a null navigator makes the click do nothing.
                        goods.id?.let {
                            WordsFrameProvider.navigator?.goToGoodsDetailPage(it)
                        }
                    }
                return@Observer
            }
            //无商品信息加载，判断是否加载AE文章、阅读答题、学习建议
            viewModel.reportLiveData.value?.let {
                requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout).visibility =
                    View.VISIBLE
                (requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtils2.dip2px(context, 34f)
                (requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_text_tv).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtils2.dip2px(context, 18f)
                // Strictly greater than 3, so exactly 3 listening errors falls through to the
                // reading check.
                if (it.listenError > 3) {
                    //听力做错大于3道，推荐听力专项
                    requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).text =
                        getString(com.evdanix.english.words.R.string.words_report_recommend_already_topic)
                    requireView().findViewById<SimpleDraweeView>(com.evdanix.english.words.R.id.recommend_sdv)
                        .setImageURI(getString(com.evdanix.english.words.R.string.words_report_recommend_already_topic_url))
                    requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout)
                        .setOnClickListenerX {
                            WordsFrameProvider.navigator?.goToListenIndexActivity()
                        }
                    return@Observer
                }
                if (it.fillError > 3) {
                    //阅读做错大于3道，推荐阅读专项
                    requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).text =
                        getString(com.evdanix.english.words.R.string.words_report_recommend_read_text)
                    requireView().findViewById<SimpleDraweeView>(com.evdanix.english.words.R.id.recommend_sdv)
                        .setImageURI(getString(com.evdanix.english.words.R.string.words_report_recommend_read_text_url))
                    requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout)
                        .setOnClickListenerX {
                            WordsFrameProvider.navigator?.goToReadSpecialProjectPage()
                        }
                    return@Observer
                }
                // The > 0 guard keeps a streak of 0, which is divisible by 10, from triggering the
                // article offer.
                if (it.continuousPunchNum > 0 && it.continuousPunchNum % 10 == 0) {
                    //每10个倍数，推荐AE文章
                    requireView().findViewById<TextView>(com.evdanix.english.words.R.id.recommend_title_tv).text =
                        getString(com.evdanix.english.words.R.string.words_report_recommend_ae_text)
                    requireView().findViewById<SimpleDraweeView>(com.evdanix.english.words.R.id.recommend_sdv)
                        .setImageURI(getString(com.evdanix.english.words.R.string.words_report_recommend_ae_text_url))
                    requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout)
                        .setOnClickListenerX {
                            WordsFrameProvider.navigator?.goToAEIndexActivity()
                        }
                    return@Observer
                }

            }
            // Reached when the report is not yet loaded or none of the three rules matched.
            requireView().findViewById<RelativeLayout>(com.evdanix.english.words.R.id.recommend_layout).visibility =
                View.GONE
        })
    }


    /**
     * The main retry repeats the startup loads, recomputing isFirstLearn from args; the
     * wrong-words retry reloads only that list for the same book.
     */
    private fun bindLoadingLayouts() {
        requireView().findViewById<CetLoadingLayout>(com.evdanix.english.words.R.id.loading_layout)
            .setRetryListener {
                //重试增加区分是第一次进入还是复习模式点击开始学习
                val isFirstLearn = args.canReviewNum < 0
                viewModel.loadReport(args.bookId, isFirstLearn)
                viewModel.loadGoods()
            }

        requireView().findViewById<CetLoadingLayout>(com.evdanix.english.words.R.id.wrong_words_list_loading_layout)
            .setRetryListener {
                viewModel.loadWrongWords(args.bookId)
            }
    }

    /**
     * Back button and action bar navigation both just pop this screen; the action button holds the
     * routing rules.
     */
    private fun updateBackAndWork() {
        requireView().findViewById<TextView>(com.evdanix.english.words.R.id.back_to_home_btn)
            .setOnClickListenerX {
                findNavController().navigateUp()
            }
        requireView().findViewById<TextView>(com.evdanix.english.words.R.id.go_do_work_btn)
            .setOnClickListenerX {
                //是否学完单词，默认传过来的，如果是个负数需要重新计算
                val hasLearnedAll: Boolean
                //是否有可复习内容
                val hasReview: Boolean
                // Example: canReviewNum -1 with studyProgress totalLearnedNum 300, bookTotalNum
                // 300 and reviews 0+2+0 gives hasLearnedAll true and hasReview true; if
                // studyProgress is still null the click is ignored.
                if (args.canReviewNum >= 0) {
                    hasLearnedAll = args.allWordsBookLearned
                    hasReview = args.canReviewNum > 0
                } else {
                    if (viewModel.studyProgress == null) {
                        return@setOnClickListenerX
                    } else {
                        val studyProgress = viewModel.studyProgress!!
                        hasLearnedAll =
                            studyProgress.totalLearnedNum >= studyProgress.bookTotalNum
                        hasReview =
                            (studyProgress.lastReview + studyProgress.threeDaysReview + studyProgress.moreReview) > 0
                    }
                }
                //点击去干活按钮，需要判定一下用户要去干什么
                if (args.isReviewMode) {
                    //复习模式只需要判定有没有可复习的内容
                    if (hasReview) {
                        findNavController().safeNavigate(
                            WordsReportFragmentDirections.reportToWordsStudy(StudyMode.Factory.reviewMode().modeId)
                        )
                    } else {
                        //没有数据给个toast
                        ToastUtils.showShort(com.evdanix.english.words.R.string.words_no_more_review)
                        findNavController().navigateUp()
                    }
                    return@setOnClickListenerX
                }
                //非复习模式
                //判定学没学完，学完的话判定有没有可复习的内容
                //没学完的话没判定，直接进入学习
                if (hasLearnedAll) {
                    //全部都词汇都学完了
                    if (hasReview) {
                        //有可复习内容，弹框提示有可复习内容，请去复习
                        findNavController().safeNavigate(
                            WordsReportFragmentDirections.reportToRestudyReviewDialog(args.bookId))
                    } else {
                        //没有可复习内容，展示默认重学弹框
                        findNavController().safeNavigate(
                            WordsReportFragmentDirections.reportToRestudyDialog(args.bookId))
                    }
                } else {
                    // No mode id is passed here, so the destination's default argument applies.
                    findNavController().safeNavigate(WordsReportFragmentDirections.reportToWordsStudy())
                }
            }
        requireView().findViewById<ArchActionBar>(com.evdanix.english.words.R.id.report_title_bar)
            .setNavigationOnClickListener {
                findNavController().navigateUp()
            }

    }

    /**
     * Only shrinks layouts; an empty list never arrives here because the observer handles it
     * separately.
     */
    private fun updateWrongWordsLayout(wrongNum: Int) {
        //错题数小于最大存在数目，需要动态调整列表的大小
        if (wrongNum < maxListCount) {
            //计算列表高度
            val rcvHeight = SizeUtils.dp2px(55f) * wrongNum
            // Example: 3 wrong words gives 3 × SizeUtils.dp2px(55f), which is 495 px at density 3;
            // the params are reassigned so the new height is laid out.
            requireView().findViewById<RecyclerView>(com.evdanix.english.words.R.id.wrong_words_rcv).layoutParams =
                requireView().findViewById<RecyclerView>(com.evdanix.english.words.R.id.wrong_words_rcv).layoutParams.apply {
                    height = rcvHeight
                }
            //更改父布局高度(列表高度 + 列表marginTop + 标题marginTop + 标题高度 + 间距2)
            requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout).layoutParams =
                requireView().findViewById<ConstraintLayout>(com.evdanix.english.words.R.id.wrong_words_parent_layout).layoutParams.apply {
                    // Parent height is the list height plus the list's top margin, the title's top
                    // margin, the title text size in pixels and SizeUtils.dp2px(2f). A margin counts as 0 when
                    // the params are not MarginLayoutParams.
                    height = rcvHeight + ((requireView().findViewById<RecyclerView>(com.evdanix.english.words.R.id.wrong_words_rcv).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            ((requireView().findViewById<TextView>(com.evdanix.english.words.R.id.wrong_words_title_tv).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                            requireView().findViewById<TextView>(com.evdanix.english.words.R.id.wrong_words_title_tv).textSize.toInt() +
                            SizeUtils.dp2px(2f)
                }
        }
    }

    /**
     * Adds nothing beyond the superclass; views are still looked up through requireView, so no
     * view references outlive the view here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
