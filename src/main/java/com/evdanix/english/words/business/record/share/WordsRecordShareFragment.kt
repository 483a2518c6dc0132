/*
 * Shows a shareable study-record card with today's date, three study counts and a sentence pair
 * over a cover image. On activity creation it pushes the top controls below the status bar, fills
 * the count and date views from the navigation args and the current date, then asks the presenter
 * to load the share data. The fragment implements WordsRecordShareFragmentView and passes itself
 * to WordsRecordSharePresenter. Its callbacks switch loadingLayout between the loading, content,
 * empty and net-error states and swap the back icon to match. Once data is bound, the share button
 * snapshots shareLayout and hands the image path to ShareHelper.
 */
package com.evdanix.english.words.business.record.share

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.BarUtils
import com.evdanix.arch.base.TrackFragment
import com.evdanix.arch.font.FontManager
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.english.words.R
import com.evdanix.library.share.selfshare.ShareContent
import com.evdanix.library.share.selfshare.ShareHelper
import com.facebook.drawee.view.SimpleDraweeView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

class WordsRecordShareFragment : TrackFragment(), WordsRecordShareFragmentView {
    private val presenter = WordsRecordSharePresenter(this)
    //view
    private var shareInfoBgView: View? = null
    private var enSentenceView: TextView? = null
    private var cnSentenceView: TextView? = null
    private var bgImageView: SimpleDraweeView? = null
    private var shareLayout: View? = null
    private var backButton: SimpleDraweeView? = null
    private var loadingLayout: CetLoadingLayout? = null

    /**
     * Keys are the two-digit month strings that the "MM" pattern in bindDateViews produces, so
     * "05" looks up "May.".
     */
    private val monthNames = mapOf(
        "01" to "Jan.", "02" to "Feb.", "03" to "Mar.",
        "04" to "Apr.", "05" to "May.", "06" to "Jun.",
        "07" to "Jul.", "08" to "Aug.", "09" to "Sep.",
        "10" to "Oct.", "11" to "Nov.", "12" to "Dec."
    )
    /**
     * Resolved lazily from the fragment's arguments; it is first read in bindDateViews.
     */
    private val args by navArgs<WordsRecordShareFragmentArgs>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.words_fragment_record_share, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //状态栏高度，用于顶部边距
        val height = BarUtils.getStatusBarHeight();
        //绑定标题
        backButton = view?.findViewById(R.id.back_btn)
        // The back button's top margin is replaced by the status bar height, while the two blocks
        // below add the height to the margin set in the layout. The !! throws if the layout has no
        // back_btn.
        backButton!!.apply {
            val lp = layoutParams as MarginLayoutParams
            lp.topMargin = height
            layoutParams = lp
        }
        requireView().findViewById<SimpleDraweeView>(R.id.share_btn).apply {
            val lp = layoutParams as MarginLayoutParams
            lp.topMargin += height
            layoutParams = lp
        }
        requireView().findViewById<LinearLayout>(R.id.words_record_share_date_layout).apply {
            val lp = layoutParams as MarginLayoutParams
            lp.topMargin += height
            layoutParams = lp
        }
        backButton?.setOnClickListener {
            findNavController().navigateUp()
        }
        // These fields must be assigned before presenter.loadShareData runs, because the view
        // callbacks reach the views only through them.
        shareInfoBgView = view?.findViewById(R.id.click_share_info_bg_view)
        enSentenceView = view?.findViewById(R.id.words_record_share_sentence_en_tv)
        cnSentenceView = view?.findViewById(R.id.words_record_share_sentence_cn_tv)
        bgImageView = view?.findViewById(R.id.words_record_share_bg_sdv)
        shareLayout = view?.findViewById(R.id.words_record_share_need_share_layout)
        bindDateViews()
        // loadingLayout is looked up before the load starts, so a loading callback made during
        // loadShareData does not hit a null field.
        loadingLayout = view?.findViewById(R.id.click_share_loading_layout)
        presenter.loadShareData()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the work behind the most recently bound Disposable once the views it would update
        // are gone.
        disposable?.dispose()
    }
    private var disposable: Disposable? = null
    /**
     * Only the latest Disposable is kept, and it is the one onDestroyView disposes.
     */
    override fun bindDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    //加载组件
    override fun showLoading() {
        // The black back icon is used whenever the content is not showing; hideLoading restores
        // the default icon.
        loadingLayout?.showLoading2()
        backButton?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
    }

    override fun hideLoading() {
        backButton?.setActualImageResource(R.drawable.words_record_share_back_icon)
        loadingLayout?.showContent()
    }

    /**
     * An empty result also arms retry, so a tap on the loading layout reloads.
     */
    override fun showEmpty() {
        backButton?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
        loadingLayout?.showEmpty()
        enableRetry()
    }

    override fun showNetError() {
        // A network error arms retry the same way showEmpty does.
        loadingLayout?.showNetError2()
        enableRetry()
        backButton?.setActualImageResource(R.drawable.words_record_share_back_icon_black)
    }

    override fun getHostActivity(): Activity {
        return requireActivity()
    }

    override fun hideLoadingState() {
        // Switches the layout to its showLoading state, which differs from the showLoading2 state
        // that showLoading uses.
        loadingLayout?.showLoading()
    }

    //填充
    override fun bindShareData(share: WordsRecordShare?) {
        // If share is null, both sentence views get null text. The cover value goes through
        // HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion before it reaches the image view. The
        // share button gets its click handler only here, so it does nothing until data has been
        // bound.
        shareInfoBgView?.setBackgroundResource(R.drawable.words_record_share_clock_info_bg)
        this.view?.findViewById<View>(R.id.success_bg_view)?.setBackgroundResource(R.color.words_record_activity_load_success_bg)
        enSentenceView?.text = share?.enSentence
        cnSentenceView?.text = share?.zhSentence
        val coverUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(share?.cover)
        bgImageView?.setImageURI(coverUrl)
        setupShareButton()
    }

    private fun setupShareButton() {
        // A single saver serves every click. Each click captures shareLayout as it looks at that
        // moment and shares the returned path.
        val saver = ShareImageSaver()
        view?.findViewById<SimpleDraweeView>(R.id.share_btn)?.setOnClickListener {
            val path = saver.saveViewShot(requireContext(), shareLayout)
            val sm = ShareContent().setImagePath(path)
            ShareHelper.share(requireContext(), sm)
        }
    }

    private fun bindDateViews() {
        // Missing arguments arrive as 0 from WordsRecordShareFragmentArgs, so the counts then show
        // "0". The day-count view uses the day unit string and the other two views use the number
        // unit.
        val todayStudyNum = args.todayStudyNum
        val allStudyNum = args.allStudyNum
        val allClockNumOfDay = args.allClockNumOfDay
        val dateStr = getString(R.string.words_day_text)
        val numStr = getString(R.string.words_num_text2)

        view?.findViewById<TextView>(R.id.continuous_clock_day_tv)?.apply {
            typeface = FontManager.instance.secondaryTypeface
            setCountText(this, todayStudyNum, numStr)
        }
        view?.findViewById<TextView>(R.id.all_study_num_tv)?.apply {
            typeface = FontManager.instance.secondaryTypeface
            setCountText(this, allStudyNum, numStr)
        }
        view?.findViewById<TextView>(R.id.all_clock_day_tv)?.apply {
            typeface = FontManager.instance.secondaryTypeface
            setCountText(this, allClockNumOfDay, dateStr)
        }
        val enMonthTv: TextView? = view?.findViewById(R.id.words_record_share_en_month_tv)
        val numDayTv: TextView? = view?.findViewById(R.id.words_record_share_num_day_tv)
        numDayTv?.apply {
            typeface = FontManager.instance.secondaryTypeface
        }
        val yearTv: TextView? = view?.findViewById<TextView>(R.id.words_record_share_year_tv)?.apply {
            typeface = FontManager.instance.secondaryTypeface
        }
        val date = Date()
        // Formats the current date in the device's default time zone. Splitting on "-" gives year,
        // two-digit month and two-digit day at indexes 0, 1 and 2. The day keeps its leading zero,
        // such as "07", and a month such as "05" becomes "May." through monthNames.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentYearMonth = simpleDateFormat.format(date)
        val dateFormat = currentYearMonth.split("-")
        val numDay = dateFormat[2]
        numDayTv?.text = numDay
        val year = dateFormat[0]
        yearTv?.text = year
        val month = dateFormat[1]
        enMonthTv?.text = monthNames[month]
    }

    private fun setCountText(view: TextView, count: Int, unit: String) {
        // AbsoluteSizeSpan with true takes its size in dp, so the unit always shows at 12dp
        // whatever the view's own text size.
        val absoluteSizeSpan = AbsoluteSizeSpan(12, true)
        val subUnit = SpannableString(unit)
        subUnit.setSpan(absoluteSizeSpan, 0, subUnit.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val sbuilder = SpannableStringBuilder();
        // Counts above 9999 are capped. 12345 shows as "9999" plus a bold 12dp superscript "+" and
        // then the unit, with no spacer. A count of 42 shows as "42", a space sized at 25dp, and
        // then the unit.
        if(count > 9999){
            //上标
            val superscriptSpan = SuperscriptSpan()
            val superStr = SpannableString("+")
            val superPsan = AbsoluteSizeSpan(12, true)
            val boldSpan = StyleSpan(Typeface.BOLD);
            superStr.setSpan(superscriptSpan, 0, superStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            superStr.setSpan(superPsan, 0, superStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            superStr.setSpan(boldSpan, 0, superStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sbuilder.append(9999.toString()).append(superStr).append(subUnit)
        }else{
            // The space carries the 25dp span so that the gap between number and unit has a fixed
            // width.
            val mainSize = AbsoluteSizeSpan(25, true)
            val mainStr = SpannableString(" ")
            mainStr.setSpan(mainSize, 0, mainStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sbuilder.append(count.toString()).append(mainStr).append(subUnit)
        }
        view.text = sbuilder
    }

    private fun enableRetry() {
        // Makes the layout tappable. The listener reloads and then disables clicks, so repeated
        // taps during one load do not start more loads; the next empty or error state enables them
        // again.
        loadingLayout?.isClickable = true
        loadingLayout?.isEnabled = true
        loadingLayout?.setRetryListener {
            presenter.loadShareData()
            loadingLayout?.isClickable = false
            loadingLayout?.isEnabled = false
        }
    }

    companion object
}
