/*
 * Fetches the share configuration over the network and renders a View into a JPEG file for
 * sharing. requestShareInfo runs the request on an IO thread, delivers it on the main thread and
 * adapts the ApiObserver callbacks to an OnHttpResponseListenner2 through ShareInfoObserver.
 * saveViewShot draws the view plus a logo into a bitmap, writes it to the cache directory and
 * returns the file path.
 */
package com.evdanix.english.words.business.record.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.english.words.R
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareImageSaver {

    fun requestShareInfo(type: Int, onHttpResponseListenner2: OnHttpResponseListenner2<WordsRecordShare?>) {
        // By position, the literal 1 fills the service's type field and the caller's type fills
        // skuId.
        ApiServiceHolder.apiService
                .fetchByType(1, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareInfoObserver(onHttpResponseListenner2))
    }

    fun saveViewShot(context: Context, vg: View?): String {
        // A null view yields an empty path and no file.
        if (vg == null) {
            return ""
        }
        val width = vg.width
        val height = vg.height

        // RGB_565 has no alpha channel, and a view not yet laid out has zero width or height,
        // which createBitmap rejects with an exception.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)!!

        val canvas = Canvas(bitmap)
        vg.draw(canvas)

        //logo
        val endPadding = SizeUtils.dp2px(19f)
        val bottomPadding = SizeUtils.dp2px(26f)
        val logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.clock_share_app_label)!!
        // Places the logo at the bottom right, inset 19dp from the right and 26dp from the bottom;
        // on a 1080 by 1920 bitmap with a 200 by 60 logo at 3x density, left is 1080-200-57=823
        // and top is 1920-60-78=1782.
        canvas.drawBitmap(logoBitmap, (width - logoBitmap.width - endPadding).toFloat(), (height - logoBitmap.height - bottomPadding).toFloat() , Paint())

        // Named by the current time in milliseconds, so two saves in the same millisecond share
        // one file.
        val saveViewShotFile = File(context.cacheDir, System.currentTimeMillis().toString() + ".jpg")
        try {
            saveViewShotFile.createNewFile()
            // write the bytes in file
            val fos = FileOutputStream(saveViewShotFile)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos)
                fos.flush()
            } finally {
                fos.close()
            }
        } catch (e: IOException) {
            // An IOException is only logged; the path is still returned even if the file is empty
            // or was not created.
            e.printStackTrace()
        }

        if (!logoBitmap.isRecycled) {
            logoBitmap.recycle()
        }

        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }

        return saveViewShotFile.absolutePath
    }

    class ShareInfoObserver(private val listener: OnHttpResponseListenner2<WordsRecordShare?>) : ApiObserver<BaseModle<WordsRecordShare?>>() {
        override fun onComplete() {
        }

        override fun onSuccess(baseModule: BaseModle<WordsRecordShare?>) {
            listener.onSuccsess(baseModule.resInfo)
        }

        override fun onFailure(modle: BaseModle<WordsRecordShare?>?, e: Throwable) {
            // Any body the failure carried is dropped; the listener always receives null along
            // with the throwable.
            listener.onFailure(null, e)
        }

        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

    }

}
