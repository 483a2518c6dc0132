/*
 * Collects up to nine pictures for a post and reports them over EventBus. A click posts a
 * SelectPic request and sets waitingForCheck. Only a later verified AudioVerifyNotify, or granted
 * permissions, opens the gallery picker. The picked image is decoded, shrunk, written as JPEG to
 * the send cache and appended to pictures. A SelectPic with showVerify 12 can change picSize
 * beforehand, and each added picture re-posts the whole list.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.cache.CacheFileUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.library.duia_utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream

/**
 * The posting screen's pictures: "add" first has the phone checked (showVerify 2), then picks
 * a picture from the gallery; it is scaled to the online picture size, kept in the send cache,
 * and the whole selection goes to the screen (showVerify 0).
 */
class SelPicFragment : BaseFragment() {
    private val pictures = ArrayList<String>()
    /**
     * Longest side, in pixels, of a saved picture; replaced by a SelectPic with showVerify 12 and
     * a positive picSize.
     */
    private var picSize = 800
    /**
     * Set by click so that only a check this fragment started opens the gallery; cleared on the
     * first verified answer, so a repeated notice does not open the picker twice.
     */
    private var waitingForCheck = false

    override fun getLayoutId(): Int = R.layout.lt_fragment_sel_pic

    override fun loadData() {
        // Posted with an empty list when data loads; this fragment's own SelectPic handler ignores
        // it, since its showVerify is not 12.
        EventBus.getDefault().post(SelectPic(ArrayList()).apply { showVerify = 11 })
    }

    override fun setupViews() {
        requireView().findViewById<View>(R.id.lt_sel_pic_add_tv).setOnClickListener { click(it) }
        showCount()
    }

    override fun click(view: View) {
        if (pictures.size >= MAX_PICTURES) {
            ToastUtils.showToast(context, getString(R.string.lt_sel_pic_max, MAX_PICTURES))
            return
        }
        waitingForCheck = true
        EventBus.getDefault().post(SelectPic(ArrayList()).apply { showVerify = 2 })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: AudioVerifyNotify) {
        if (waitingForCheck && event.verified) {
            waitingForCheck = false
            openGallery()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: SelectPic) {
        // Also receives the SelectPic events this fragment posts itself (showVerify 11, 2 and 0);
        // those, and a size of zero or less, leave picSize as it is.
        if (event.showVerify == 12 && event.picSize > 0) {
            picSize = event.picSize
        }
    }

    fun onPermissionResult(requestCode: Int, grantResult: IntArray) {
        // An empty result array, as when the request is interrupted, does not open the gallery.
        if (grantResult.isNotEmpty() && grantResult.all { it == PackageManager.PERMISSION_GRANTED }) {
            openGallery()
        }
    }

    private fun openGallery() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or one without a URI, adds nothing.
        if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK && uri != null) {
            addPicture(uri)
        }
    }

    private fun addPicture(uri: Uri) {
        val bitmap = requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) {
            ToastUtils.showToast(context, R.string.lt_sel_pic_fail)
            return
        }
        // Only shrinks, never enlarges: 4000x3000 with picSize 800 gives scale 0.2 and 800x600,
        // while 600x400 keeps scale 1.
        val scale = minOf(1f, picSize.toFloat() / maxOf(bitmap.width, bitmap.height))
        // maxOf(1, …) keeps each side at least one pixel for a very long, thin picture.
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()), true)
        val file = File(CacheFileUtils.getFile(context, "sendtopic_pic"), "${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        pictures.add(file.path)
        showCount()
        // A copy is posted, so receivers do not see later additions to pictures.
        EventBus.getDefault().post(SelectPic(ArrayList(pictures)))
    }

    private fun showCount() {
        view?.findViewById<TextView>(R.id.lt_sel_pic_count_tv)?.text = "${pictures.size}/$MAX_PICTURES"
    }

    companion object {
        private const val MAX_PICTURES = 9
        private const val PICK_REQUEST = 21
    }
}
