package com.evdanix.qbank.utils.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.qbank_transfer.QbankTransferConstants
import java.io.File
import java.io.FileOutputStream

/**
 * Shares a view as a picture: draws it into a PNG in the app's cache and asks the app, through the
 * question bank's local broadcast, to offer that picture for sharing (the app's QBankReceiver opens
 * the share panel). A view that can't be drawn or saved is reported to the callback.
 */
class ShareImgHelper(private val context: Context, private val callback: ShareCallback) {

    fun share(view: View?, fileName: String) {
        view ?: return
        val file = try {
            save(view, fileName)
        } catch (e: Exception) {
            callback.onShareError(e.message)
            return
        }
        val broadcast = QbankTransferConstants.Broadcast.instance
        val intent = Intent(context.packageName + broadcast.actionSuffix)
            .putExtra(broadcast.typeKey(), broadcast.typeShareImage())
            .putExtra(broadcast.imagePathKey(), file.absolutePath)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun shareImage(view: View, fileName: String) = share(view, fileName)

    private fun save(view: View, fileName: String): File {
        if (view.width <= 0 || view.height <= 0) throw IllegalStateException("分享图片生成失败")
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        val file = File(context.externalCacheDir ?: context.cacheDir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap.recycle()
        return file
    }
}
