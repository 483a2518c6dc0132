package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

/**
 * Base of the screens that write with pictures, voice and faces: the status bar, and the face
 * panel's pages (five FaceFragments that hand a picked face to getFaceCallback()).
 */
abstract class SendPicAccFaceBaseActivity : BaseActivity() {
    abstract fun getFaceCallback(): FaceFragment.FaceSelectListener

    open fun isFullScreen(): Boolean = false

    /** Status bar in the given colour. */
    open fun initStatusBar(i: Int) {
        getImmersionBar()?.statusBarColorInt(i)
    }

    fun getCurrentContext(): Context? = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFullScreen()) {
            initStatusBar(0)
        }
    }

    fun getFacePagerData(): List<Fragment> = (0 until FACE_PAGES).map { index ->
        FaceFragment().apply {
            arguments = Bundle().apply { putInt("facePageIndex", index) }
            setFaceSelectListener(getFaceCallback())
        }
    }

    companion object {
        private const val FACE_PAGES = 5
    }
}
