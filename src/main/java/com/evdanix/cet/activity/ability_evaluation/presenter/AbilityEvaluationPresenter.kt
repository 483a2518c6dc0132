/*
 * Drives the ability evaluation report screen: it fetches a report by id, turns the report's type
 * ids into an ordered list of ability items with per-type correct rates, and pushes them to the
 * view. After the report arrives it loads banners, attaches one to each item by order, and shows
 * the weak items, meaning those with a correct rate of 0.75 or below. The abilityTypes and
 * abilityItems lists are shared state rebuilt on each load and read by the banner and weak-item
 * steps. A separate path, showAbilityItems, renders a given list and then captures the laid-out
 * root view as a PNG, shares it and finishes the activity.
 */
package com.evdanix.cet.activity.ability_evaluation.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ImageUtils
import com.evdanix.cet.activity.ability_evaluation.a.AbilityEvaluationContract
import com.evdanix.cet.activity.ability_evaluation.b.ReportRequesterImpl
import com.evdanix.cet.entity.AEReportAbilityType
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.entity.CetBanner
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendRepository
import com.evdanix.cet.fragment.home_page_main.data.HomeRecommendSource
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.cet.R
import com.evdanix.cet.util.AppContext
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.library.share.selfshare.SelfShare
import com.evdanix.library.share.selfshare.ShareHelper
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AbilityEvaluationPresenter(private val view: AbilityEvaluationContract.AbilityView) {

    private val model: AbilityEvaluationContract.ReportRequester = ReportRequesterImpl()
    private val bannerRepository: HomeRecommendSource = HomeRecommendRepository()
    private val abilityTypes = arrayListOf<AEReportAbilityType>()
    private val abilityItems = arrayListOf<AbilityItem>()
    /**
     * Display order of ability type ids used by buildTypes; ids not listed here are dropped from
     * the result.
     */
    private val typeOrder = arrayOf(4, 1, 3, 2)
    /**
     * Remembered so reloadReport can repeat the last request; stays 0 if setReportId was never
     * called.
     */
    private var reportId = 0L

    fun setReportId(reportId: Long) {
        this.reportId = reportId
        loadReport(reportId)
    }

    /**
     * An empty list returns before any view call, so nothing is shown or shared; otherwise the
     * score comes from the first item's report paper.
     */
    fun showAbilityItems(list: List<AbilityItem>) {
        if (list.isEmpty()) return
        view.applyShareLayout()
        view.showContent()
        view.showItems(list)
        view.showSummary(list)
        val report = list[0].report
        val paper = report.paper
        view.setScoreProgress(paper.score)
        // Must come after the view calls above so the screenshot is taken once the new content has
        // been laid out.
        shareAfterLayout()
    }

    fun reloadReport() {
        loadReport(reportId)
    }

    /**
     * 等view绘制完成后，截图分享
     */
    private fun shareAfterLayout() {
        val currentView = view.getRootView()
        currentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the capture and share run only once, even
                // though global layout fires repeatedly.
                currentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                GlobalScope.launch(Dispatchers.Main) {
                    val share = ShareHelper()
                    val file = saveViewToFile(currentView)
                    val shareBean = share.setImage(File(file))
                    SelfShare.share(AppContext.context(), shareBean)
                    (view as Activity).finish()
                }
            }
        })
    }

    /**
     * The bitmap is written and recycled on the IO dispatcher, and only the absolute path returns
     * to the caller; the file name is the current millisecond time, so each call writes a new file
     * in the cache directory.
     */
    suspend fun saveViewToFile(view: View?) = withContext(Dispatchers.IO) {
        val bitmap = ViewCapture.capture(view)
        val file = File(AppContext.context().cacheDir, "${System.currentTimeMillis()}.png")
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
        bitmap.recycle()
        return@withContext file.absolutePath
    }


    private fun loadReport(id: Long) {
        view.showLoading()
        model.requestReport(UserHelper.USERID, id, object : OnHttpResponseListenner2<BaseModle<AEReport>> {
            override fun onSuccsess(result: BaseModle<AEReport>?) {
                val aeReport = result?.resInfo
                // A success with no resInfo is treated as "no report", not as a failure.
                if (aeReport == null) {
                    view.showNoReport()
                    return
                }
                // Both lists are cleared first so a reload does not append duplicates to the
                // previous result.
                abilityTypes.clear()
                abilityItems.clear()
                abilityTypes.addAll(buildTypes(aeReport?.allType))
                abilityTypes.forEach {
                    // The rate is read by reflection from the report field named by the type's
                    // apiRateName, falling back to 0.00 if the field is missing or unreadable.
                    val correctRate = readField(aeReport, it.apiRateName, 0.00)
                    abilityItems.add(AbilityItem(it, aeReport, correctRate))
                }
                // A report without a paper shows a score of 0.
                val progress = aeReport.paper?.score ?: 0
                view.setScoreProgress(progress)
                view.showContent()
                view.showItems(abilityItems)
                loadBanners()
            }

            override fun onFailure(result: BaseModle<AEReport>?, throwable: Throwable) {
                when (throwable.getHttpApiFailureCause()) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> view.showNoNetwork()
                    else -> view.showLoadFailed()
                }
            }

            // The disposable is ignored, so this request is not tied to any lifecycle here.
            override fun onSubscribe(disposable: Disposable) {
            }

        })
    }

    /**
     * 加载banner并匹配到各能力项，展示薄弱环节
     */
    private fun loadBanners() {
        val listener = object : ListCallback<List<CetBanner>> {
            override fun showData(banners: List<CetBanner>?, canLoadMore: Boolean) {
                view.showContent()
                // With no banners, only the weak-item summary is shown and no item gets a banner.
                if (banners.isNullOrEmpty()) {
                    showWeakItems()
                    return
                }
                val selected = arrayListOf<AbilityItem>()
                abilityItems.forEach {
                    val type = it.type
                    // Every item gets a banner; findBannerByOrder returns an empty CetBanner when
                    // none matches.
                    it.cetBanner = findBannerByOrder(type.bannerOrder, banners)
                    // Same rule as showWeakItems: a rate of 0.75 counts as weak, 0.76 does not.
                    if (it.correctRate <= 0.75) {
                        selected.add(it)
                    }
                }
                view.showSummary(selected)
            }

            // Loading, finishing loading and error all fall back to showing weak items, so the
            // summary may be pushed to the view more than once.
            override fun showLoading() {
                showWeakItems()
            }

            override fun hideLoading() {
                showWeakItems()
            }

            override fun showError(throwable: Int) {
                showWeakItems()
            }

        }
        // The view is cast to a LifecycleProvider for the banner request.
        bannerRepository.loadBanners(5, view as LifecycleProvider<*>, listener)
    }

    /**
     * 计算薄弱环节
     */
    private fun showWeakItems() {
        val selected = arrayListOf<AbilityItem>()
        abilityItems.forEach {
            if (it.correctRate <= 0.75) {
                selected.add(it)
            }
        }
        view.showSummary(selected)
    }


    /**
     * Returns the first banner whose order equals the given value and never returns null.
     */
    private fun findBannerByOrder(order: Int, banners: List<CetBanner>?): CetBanner {
        if (banners.isNullOrEmpty()) return CetBanner()
        banners.forEach {
            if (it.order == order) {
                return it
            }
        }
        return CetBanner()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> readField(source: Any, fieldName: String, default: T): T {
        return try {
            val field = source.javaClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(source) as T
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Maps each known id (1 to 4) to its ability type and skips unknown ids; duplicate ids produce
     * duplicate entries.
     */
    private fun buildTypes(typeIds: List<Int>?): List<AEReportAbilityType> {
        val dest = arrayListOf<AEReportAbilityType>()
        if (typeIds.isNullOrEmpty()) return dest
        typeIds.forEach {
            when (it) {
                //1 听力
                1 -> {
                    dest.add(AEReportAbilityType(it, "听力", 2, "listen", R.string.cet_ae_report_listen_recommend_75, R.string.cet_ae_report_listen_recommend_0))
                }
                //2 翻译
                2 -> {
                    dest.add(AEReportAbilityType(it, "翻译", 4, "trans", R.string.cet_ae_report_trans_recommend_75, R.string.cet_ae_report_trans_recommend_0))
                }
                //3 阅读
                3 -> {
                    dest.add(AEReportAbilityType(it, "阅读", 3, "read", R.string.cet_ae_report_read_recommend_75, R.string.cet_ae_report_read_recommend_0))
                }
                4 -> {
                    dest.add(AEReportAbilityType(it, "词汇", 1, "cloze", R.string.cet_ae_report_cloze_recommend_75, R.string.cet_ae_report_cloze_recommend_0))
                }
            }
        }
        val results = arrayListOf<AEReportAbilityType>()
        // Reorders by typeOrder, for example ids [1, 2, 4] become [4, 1, 2].
        typeOrder.forEach { id ->
            dest.forEach {
                if (id == it.id) {
                    results.add(it)
                }
            }
        }
        return results
    }
}
