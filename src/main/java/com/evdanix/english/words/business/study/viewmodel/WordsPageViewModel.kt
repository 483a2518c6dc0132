/*
 * Holds per-page state for the words study screen; the screen width is read once through
 * ScreenUtils and cached for the ViewModel's life.
 */
package com.evdanix.english.words.business.study.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.base.ArchViewModel

internal class WordsPageViewModel : ArchViewModel() {
    private val pageIndexLazy = lazy { MutableLiveData<Int>().apply { value = 1 } }

    /**
     * Being lazy, the width is taken on the first getScreenWidth call and is not refreshed if the
     * screen later changes size or rotates.
     */
    private val screenWidthLazy = lazy { ScreenUtils.getScreenWidth() }
    fun getScreenWidth() = screenWidthLazy.value
}
