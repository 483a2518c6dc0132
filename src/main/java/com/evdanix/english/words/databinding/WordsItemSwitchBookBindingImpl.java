/*
 * Fills a book-selection item from one WordsBook: cover URL, book name, word count and a total
 * built from two counts. setBook stores the book, sets bit 1 and requests a rebind, and
 * invalidateAll sets bit 2. executeBindings snapshots and clears the bits under the lock, then
 * rewrites all four bound views when either bit is set.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.evdanix.english.words.BR;
import com.evdanix.english.words.R;

public class WordsItemSwitchBookBindingImpl extends WordsItemSwitchBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The word-count label has no data expression, so it is found by its id and placed at
        // index 5 instead of through a binding tag.
        sViewsWithIds.put(R.id.tv_words_num_str, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView wordCountText;

    private long mDirtyFlags = -1L;

    public WordsItemSwitchBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 root, 1 cover, 2 book name, 3 word count, 4 total, 5 the id-mapped label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WordsItemSwitchBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wordCountText = (TextView) bindings[3];
        this.wordCountText.setTag(null);
        // Only views with expressions carry binding tags to clear; the label at index 5 is left as
        // it is.
        this.coverImage.setTag(null);
        this.totalNumText.setTag(null);
        this.bookNameText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full refresh because the 0x3 mask in executeBindings includes it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The book is registered under the generic BR.item id, so list adapters that set item for
        // every row reach setBook; any other id returns false.
        if (BR.item == variableId) {
            setBook((WordsBook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBook(@Nullable WordsBook Book) {
        this.book = Book;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock keeps a concurrent setBook from being lost; its
            // bit survives for the next pass.
            mDirtyFlags = 0;
        }
        com.evdanix.cet.http.bean.cet.words.WordsBook book = this.book;
        java.lang.String bookCoverUrl = null;
        java.lang.String wordCountStr = null;
        int bookWordNum = 0;
        int bookBaseNum = 0;
        java.lang.String bookName = null;
        int bookStudyNum = 0;
        java.lang.String totalWordCountStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null book every count stays 0 and the name and URL stay null, so both
                // number texts show "0" and null text and a null URL are passed on.
                if (book != null) {
                    // read book.wordNum
                    bookWordNum = book.getWordNum();
                    // read book.studyNum
                    bookStudyNum = book.getStudyNum();
                    // read book.baseNum
                    bookBaseNum = book.getBaseNum();
                    // read book.coverUrl
                    bookCoverUrl = book.getCoverUrl();
                    // read book.bookName
                    bookName = book.getBookName();
                }


                // read java.lang.String.valueOf(book.wordNum)
                wordCountStr = java.lang.String.valueOf(bookWordNum);


                // read (book.baseNum) + (book.studyNum)
                totalWordCountStr = java.lang.String.valueOf((bookBaseNum) + (bookStudyNum));
        }
        // The total shows baseNum plus studyNum, e.g. 120 and 30 give "150", while wordCountText
        // shows wordNum alone; the int sum wraps if it overflows.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordCountText, wordCountStr);
            // The cover URL string, possibly null, goes to the project's GifBindingAdapter for
            // loading.
            com.evdanix.arch.binding.viewadapter.GifBindingAdapter.bindActualImageUri(this.coverImage, bookCoverUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalNumText, totalWordCountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookNameText, bookName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): book
        flag 1 (0x2L): null
    flag mapping end*/
}
