/*
 * Shows a refreshable list of collected exercises and turns the list's load results into
 * placeholder screens or toasts. setupViews configures the list view with this fragment, the
 * collect-exercise list type and UserHelper.POST_PERSON_UID, then applies initForumListRv to it.
 * loadData connects pull-to-refresh and load-more to the list's refresh and loadMore, which end
 * the layout's indicator through their callbacks. Placeholder screens appear only while the list
 * adapter holds no rows, so a failed refresh leaves rows already on screen visible.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.content.Context
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.BaseView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.ext.initForumListRv
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.IForumListRVView
import com.evdanix.library.duia_utils.ToastUtils
import kotlinx.android.synthetic.main.lt_fragment_collect_exercise.*

class CollectExerciseFragment : BaseFragment(), BaseView {
    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_collect_exercise
    }

    override fun setupViews() {
        fragment_collect_exercise_rv?.let {
            it.initFragment(
                this, IForumListRVView.LIST_TYPE_COLLECT_EXERCISE,
                UserHelper.POST_PERSON_UID
            )
            initForumListRv(it)
        }
    }

    override fun loadData() {
        fragment_mine_collect_exercise_refresh_layoutf?.setOnRefreshListener {
            // resetState is the same call showContent makes, so each new request starts from the
            // content state rather than over a placeholder shown earlier.
            resetState()
            fragment_collect_exercise_rv?.refresh {
                // finishRefresh runs in the callback handed to refresh, so the indicator stops
                // only when the list reports back, not when the request starts.
                fragment_mine_collect_exercise_refresh_layoutf?.finishRefresh()
            }
        }
        fragment_mine_collect_exercise_refresh_layoutf?.setOnLoadMoreListener {
            resetState()
            fragment_collect_exercise_rv?.loadMore {
                fragment_mine_collect_exercise_refresh_layoutf?.finishLoadMore()
            }
        }
    }

    override fun click(view: View) {
    }

    /** ---------------------BaseView------------------------ */
    override fun getViewContext(): Context {
        return activityOrThrow
    }

    override fun showLoading() {
        showSubstitute(BaseSubstituteEnum.loading)
    }

    override fun showContent() {
        resetState()
    }

    // Unlike the other state methods, the throwable is not inspected; every error shows the same
    // fixed message.
    override fun showError(throwable: Throwable) {
        val errorStr =
            getString(R.string.mobile_wrong_server_exception)
        showToast(errorStr)
    }

    override fun showNoNet(throwable: Throwable) {
        // A missing adapter counts as zero rows. With 12 rows loaded a no-net result changes
        // nothing on screen; with 0 rows the placeholder appears, and its retry clears it and
        // calls autoRefresh with no delay on the layout that holds the refresh listener set in
        // loadData.
        if ((fragment_collect_exercise_rv.adapter?.itemCount ?: 0) <= 0) {
            showSubstitute(BaseSubstituteEnum.noNet) {
                resetState()
                fragment_mine_collect_exercise_refresh_layoutf?.autoRefresh(0)
            }
        }
    }

    override fun showDataEmpty(throwable: Throwable) {
        if ((fragment_collect_exercise_rv.adapter?.itemCount ?: 0) <= 0) {
            showSubstitute(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showLoadingFail(throwable: Throwable) {
        if ((fragment_collect_exercise_rv.adapter?.itemCount ?: 0) <= 0) {
            showSubstitute(BaseSubstituteEnum.loadingFail) {
                resetState()
                fragment_mine_collect_exercise_refresh_layoutf?.autoRefresh(0)
            }
        }
    }

    override fun showToast(toastString: String) {
        ToastUtils.showToast(context, toastString)
    }

    override fun onDestroyView() {
        // The list is released only when the host activity is finishing; a view destroyed while
        // the activity stays alive skips release.
        if(activity!!.isFinishing){
            fragment_collect_exercise_rv?.release()
        }
        super.onDestroyView()
    }
}
