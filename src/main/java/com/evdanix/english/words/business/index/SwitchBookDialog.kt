/*
 * Shows a dialog that lists word books and lets the user switch the current one. When the view is
 * ready, it asks the view model to load the books, passes the list to the adapter and binds the
 * two request states. Page loading drives the content layout, while saving a book drives a loading
 * dialog and closes this dialog once content is shown. A click on a book does one of three things,
 * depending on the current selection and the target text: it closes the dialog, saves the book in
 * place, or hands off to a reminder dialog.
 */
package com.evdanix.english.words.business.index

import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.dp2px
import com.evdanix.arch.net.RetryableView
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.CommonListAdapter
import com.evdanix.english.words.navigation.safeNavigate
import kotlinx.android.synthetic.main.words_dialog_switch_book.*

internal class SwitchBookDialog : ArchDialogFragment() {
    init {
        config { setWidthRatio(0.83F) }
    }

    private val viewModel by viewModels<SwitchBookDialogViewModel>()
    // Binds the view model as vm, and the adapter and close handler as extra variables that the
    // layout reads.
    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_switch_book, BR.vm, viewModel)
            .addExtraBinding(BR.adapter, adapter)
            .addExtraBinding(BR.click, CloseButtonHandler())
    }

    // Built on first use and reads viewLifecycleOwner, so the first access must happen while a
    // view lifecycle exists.
    private val adapter by lazy {
        CommonListAdapter<WordsBook>(
            requireActivity(),
            R.layout.words_item_switch_book,
            WordsBook.getDiffCallback(),
            viewLifecycleOwner
        ).apply {
            setOnItemClickListener(itemClickListener)
        }

    }

    private val loadingDialog: CetLoadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }
    // Clicking the book already in use only closes the dialog, and selectedBookId stays 0 until
    // loadBooks has read the plan version.
    private val itemClickListener by lazy<(WordsBook, Int) -> Unit> {
        { it, _ ->
            if (viewModel.selectedBookId == it.id) {
                dismiss()
            } else {
                // Without target text the book is switched in place, otherwise the book page is opened
                if (viewModel.textParamLiveData.value?.text.isNullOrEmpty()) {
                    viewModel.selectBook(it)
                } else {
                    dismiss()
                    findNavController().safeNavigate(
                        WordsIndexDirections.showSwitchBookRemindDialog(targetBookId = it.id)
                    )

                }
            }
        }
    }
    private val bookObserver by lazy<Observer<List<WordsBook>>> {
        Observer {
            // Three or more books cap the list at 380dp so it scrolls inside the dialog; five
            // books, for example, give a 380dp list, while one or two books let it wrap its
            // content.
            if (it.size >= 3) {
                val params = rv_book_list.layoutParams
                params.height = 380.dp2px()
                rv_book_list.layoutParams = params
            } else {
                val params = rv_book_list.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                rv_book_list.layoutParams = params
            }
            adapter.submitList(it)
        }
    }

    inner class CloseButtonHandler {
        fun onCloseClick() {
            dismiss()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.loadBooks()
        viewModel.booksLiveData.observe(viewLifecycleOwner, bookObserver)
        cll_switch_book.bind(viewLifecycleOwner, viewModel.pageRequestState)
        // The loading dialog follows only the book save, not the initial page load.
        loadingDialog.bindToPoster(
            viewLifecycleOwner, viewModel.bookRequestState
        )
        // Only showContent is overridden, so a finished save closes the dialog.
        bindToPoster(
            viewLifecycleOwner, viewModel.bookRequestState,
            object : RetryableView {
                override fun showContent() {
                    dismiss()
                }
            })
        // A retry on the book list request closes the dialog instead of loading again.
        bindToPoster(
            viewLifecycleOwner, viewModel.pageRequestState,
            object : RetryableView {
                override fun retry() {
                    dismiss()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
