/*
 * Declares the bindable WordsBook of a book-selection item and the four views callers can reach
 * directly: cover image, total count text, book name and word-count label. The concrete subclass
 * hands in these views from the inflated layout and fills them from the book.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.cet.http.bean.cet.words.WordsBook;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WordsItemSwitchBookBinding extends ViewDataBinding {

    // data变量声明
    @Bindable
    protected WordsBook book;

    // views
    public final SimpleDraweeView coverImage;
    public final TextView totalNumText;
    public final TextView bookNameText;
    public final TextView wordNumLabel;

    protected WordsItemSwitchBookBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView coverImage, TextView totalNumText, TextView bookNameText, TextView wordNumLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.totalNumText = totalNumText;
        this.bookNameText = bookNameText;
        this.wordNumLabel = wordNumLabel;
    }

}
