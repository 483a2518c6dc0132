/*
 * Turns an essay photo into editor text. An image, given as a file or a bitmap, is uploaded for
 * OCR, and the returned operation id is polled once a second until the recognition status settles.
 * The recognized lines are then joined into indented paragraphs and handed to an editor screen.
 * startRecognition picks its entry point from shared state, checking operationId, then file, then
 * bitmap. The view's scan animation and error dialogs are driven from the repository callbacks.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.activity.hw_essay_correct.contract.ActivityContract
import com.evdanix.cet.activity.hw_essay_correct.contract.CameraContract
import com.evdanix.cet.activity.hw_essay_correct.correction.OcrRequester
import com.evdanix.cet.activity.hw_essay_correct.view.ECCEditActivity
import com.evdanix.cet.activity.hw_essay_correct.view.MicrosoftECCEditActivity
import com.evdanix.cet.entity.MSOCRResult
import com.evdanix.cet.entity.getBoundingBoxLB
import com.evdanix.cet.entity.getBoundingBoxLT
import com.evdanix.cet.entity.getBoundingBoxRB
import com.evdanix.cet.entity.getBoundingBoxRT
import com.evdanix.cet.entity.fixBoundingBox
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.trello.rxlifecycle2.LifecycleProvider
import java.io.File
import java.io.FileOutputStream
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OcrCorrectPresenter(val view : ActivityContract.ActivityView) {
    private var file : File? = null
    var bitmap : Bitmap? = null
    var result : MSOCRResult? = null
    /**
     * Set only in init, and only when the view implements LifecycleProvider. If it stays null,
     * every repository call is skipped and no callback arrives, so a scan animation started before
     * the call is never stopped.
     */
    private var repository : CameraContract.OcrModel? = null

    val paragraphSeparator = "\n\n"
    val indent = "        "
    val delayMillis = 1000L
    /**
     * Set once an upload returns an id. While it is non-empty, startRecognition queries this
     * operation instead of uploading again.
     */
    var operationId = ""

    init {
        if (view is LifecycleProvider<*>) {
            repository = OcrRequester(view as LifecycleProvider<Any>)
        }
    }

    /** 开始识别 */
    fun startRecognition() {
        // 传入了文件
        when {
            operationId.isNotEmpty() -> queryResult(operationId)
            file != null -> uploadFile(file!!)
            // A bitmap must be written to a file before upload. That write suspends, so it runs in
            // a coroutine that uploads when done.
            bitmap != null -> {
                GlobalScope.launch { saveBitmapToFile(bitmap) }
            }
            else -> view.returnToStart()
        }
    }

    suspend fun saveBitmapToFile(bitmap: Bitmap?) {
        view.startScanAnimation()
        file = GlobalScope.async(Dispatchers.IO) {
            // Builds the name from the current time, with spaces turned into underscores and
            // dashes and colons dropped.
            val fileName ="OCR_${TimeUtils.getNowString()}.png".replace(" ", "_")
                .replace("-", "")
                .replace(":", "")

            // The condition is constant, so the app pictures path is always used here.
            val pic_save_path = ( if ("false" == "false") PathUtils.getExternalAppPicturesPath() else PathUtils.getExternalPicturesPath() )
            val fileDir = File("$pic_save_path/${AppUtils.getAppPackageName()}/OCR_IMG").apply { if (!exists()) mkdirs() }
            // A file with the same name is deleted here; FileOutputStream below creates it again
            // either way.
            val file = File(fileDir, fileName).apply { if (exists()) delete() else createNewFile() }

            // PNG is lossless, so the quality value 100 does not change the output.
            FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file!!
        }.await()
        uploadFile(file!!)
    }

    fun uploadFile(file: File) {
        view.startScanAnimation()
        repository?.recognizeImage(UserHelper.USERID, file, object : ListCallback<String> {
            // A non-empty value is the id of the asynchronous recognition; it is stored and then
            // polled. A null or empty id counts as an OCR failure rather than a network one.
            override fun showData(t: String?, flag: Boolean) {
                if (t?.isNotEmpty() == true) {
                    operationId = t
                    pollResult(t)
                    return
                }
                view.stopScanAnimation()
                view.showOcrErrorDialog()
            }

            override fun showError(errorCode: Int) {
                view.stopScanAnimation()
                view.showNetErrorDialog()
            }

            override fun showLoading() {
                view.stopScanAnimation()
                view.showNetErrorDialog()
            }

            override fun hideLoading() {
                view.stopScanAnimation()
                view.showNetErrorDialog()
            }
        })
    }

    /**
     * Schedules one queryResult after delayMillis. queryResult comes back here for each
     * not-started or running status, so polling repeats until another status or an error callback
     * ends it.
     */
    fun pollResult(operationId:String) {
        GlobalScope.launch {
            delay(delayMillis)
            queryResult(operationId)
        }
    }

    fun queryResult(operationId:String) {
        view.startScanAnimation()
        repository?.recognizeText(UserHelper.USERID, operationId, object : ListCallback<MSOCRResult> {
            override fun showData(t: MSOCRResult?, flag: Boolean) {
                // Status is lowercased before matching. A null result or status falls to the else
                // branch and is reported as an OCR error.
                when (t?.status?.lowercase()) {
                    "notstarted","running" -> { pollResult(operationId) }
                    "succeeded" -> {
                        view.stopScanAnimation()
                        result = t
                        // The result is stored even when the view is gone, so reprocessResult can
                        // still build the text later.
                        if (view.isAlive()) {
                            processRecognitionResult(result!!)
                        }
                        return
                    }
                    else -> {
                        view.stopScanAnimation()
                        view.showOcrErrorDialog()
                    }
                }
            }

            override fun showError(errorCode: Int) {
                view.stopScanAnimation()
                view.showNetErrorDialog()
            }

            override fun showLoading() {
                view.stopScanAnimation()
                view.showNetErrorDialog()
            }

            override fun hideLoading() {
                view.stopScanAnimation()
                view.showOcrErrorDialog()
            }
        })
    }

    /**
     * Builds the editor text and guesses paragraph breaks from line length: a line clearly shorter
     * than the typical line is taken to end a paragraph.
     */
    fun processRecognitionResult(result: MSOCRResult) {
        view.startScanAnimation()
        val resultJob = GlobalScope.async(Dispatchers.IO) {
            saveBoundingBoxImage(result)
            var cnt = 0
            var sumOfLength = 0
            var min = Int.MAX_VALUE
            var max = 0
            result.recognitionResults.forEach { region ->
                region.fixBoundingBox() // 手动矫正每行识别结果
                region.lines.forEach { line ->
                    if (line.text.isNotEmpty()) {
                        if (line.text.length > max) {
                            max = line.text.length
                        }
                        if (line.text.length < min) {
                            min = line.text.length
                        }
                        sumOfLength += line.text.length
                        cnt++
                    }
                }
            }
            saveBoundingBoxImage(result)

            // With more than two non-empty lines, the shortest and longest are left out of the
            // mean. Example: lengths 40, 42, 10 and 44 sum to 136 over 4; dropping 44 and 10
            // leaves 82 over 2, so avgCnt is 41. With no non-empty lines cnt stays 0 and avgCnt is
            // NaN, but then no line reaches the length test below.
            if (cnt > 2) {
                cnt -= 2
                sumOfLength -= max
                sumOfLength -= min
            }

            var avgCnt = sumOfLength.toFloat() / cnt

            var sumOfDistance = 0.0
            result.recognitionResults.forEach { region ->
                region.lines.forEach { line -> sumOfDistance += (line.text.length.toDouble() - avgCnt).pow(2.0) }
            }
            val standardDeviation = sqrt(sumOfDistance / cnt)

            // Starting with the indent makes the first paragraph indented like those after each
            // separator.
            val strBuilder = StringBuffer(indent)
            result.recognitionResults.forEach { region ->
                region.lines.forEach { line ->
                    if (line.text.isNotEmpty()) {
                        var str = line.text
                        /** 去除前后的空格, 如果由于首尾空格字数导致换行，在返回结果要加回来 **/
                        val head = str.startsWith(' ')
                        val tail = str.endsWith(' ')
                        // Spaces at both ends are stripped with none added. A lone leading space
                        // moves to the end, a line with only a trailing space is kept, and a line
                        // with neither gets one space so lines do not run together.
                        if (head && tail && str.length>=2) {
                            str = str.substring(1, str.length - 1)
                        } else if (head && str.length>=2) {
                            str = str.substring(1) + " "
                        } else if (!head && !tail && str.isNotEmpty()) {
                            str += " "
                        }
                        // The length tested below includes any space appended above. With avgCnt
                        // 41 the limit is 34.85, so a 10-character line, 11 with its space, is
                        // followed by a blank line and a new indent.
                        strBuilder.append(str)
                        /** 如果识别数据比平均值短，代表这里是换行符 **/
                        if (str.length <= (avgCnt*0.85)) strBuilder.append(paragraphSeparator + indent)
                    }
                }
            }
            strBuilder.toString()
        }
        GlobalScope.launch(Dispatchers.Main) {
            val tempStr = resultJob.await()
            view.stopScanAnimation()

            // The buffer always holds at least the indent, so it is trimmed before testing for
            // empty output.
            if (tempStr.trim().isEmpty()) {
                view.showOcrErrorDialog()
                return@launch
            }

            // The editor is chosen by online config, defaulting to "tencent". Any other value
            // opens nothing, but finishHost still runs.
            when (OnlineConfigHelper.getConfigOrDefault(view.getContext(),"ecc_service_providers","tencent")) {
                "microsoft" -> MicrosoftECCEditActivity.start(view.getContext(),tempStr)
                "tencent" -> ECCEditActivity.start(view.getContext(),tempStr)
            }
            view.finishHost()
        }
    }

    /**
     * Rebuilds the editor text from the stored result without a new upload. It does nothing until
     * a recognition has succeeded.
     */
    fun reprocessResult() {
        result?.let { processRecognitionResult(it) }
    }

    /**
     * Once the bitmap is cleared, startRecognition falls through to returnToStart unless a file or
     * an operation id is set.
     */
    fun clearBitmap() {
        bitmap = null
    }

    fun saveBoundingBoxImage(result: MSOCRResult) {
        // Always returns: the bounding-box dump is switched off
        if ("false" == "false") return

        val outB = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outB)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 3f
        paint.color = Color.BLACK
        // 创建Path对象

        val path = Path()
        paint.style = Paint.Style.STROKE
        result.recognitionResults.forEach { region ->
            path.reset()
            region.lines.forEach { line ->
                path.moveTo(line.getBoundingBoxLT().x.toFloat(), line.getBoundingBoxLT().y.toFloat())
                path.lineTo(line.getBoundingBoxRT().x.toFloat(), line.getBoundingBoxRT().y.toFloat())
                path.lineTo(line.getBoundingBoxRB().x.toFloat(), line.getBoundingBoxRB().y.toFloat())
                path.lineTo(line.getBoundingBoxLB().x.toFloat(), line.getBoundingBoxLB().y.toFloat())
                path.close()
            }
            canvas.drawPath(path, paint)
        }
        val fileName = "A_FIX_${System.currentTimeMillis()}.png"
        writePngFile(fileName, outB)
        outB.recycle()
    }

    private fun writePngFile(fileName:String, bitmap:Bitmap) {
        val imageName = fileName
        val pic_save_path = PathUtils.getExternalPicturesPath()
        val fileDir = File("$pic_save_path/${AppUtils.getAppPackageName()}/OCR_IMG").apply { if (!exists()) mkdirs() }
        val file = File(fileDir, imageName).apply { if (exists()) delete() else createNewFile() }

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
    }
}
