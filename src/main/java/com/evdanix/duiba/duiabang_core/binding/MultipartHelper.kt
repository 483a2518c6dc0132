package com.evdanix.duiba.duiabang_core.binding

import android.webkit.MimeTypeMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/** Builds the multipart parts of a post or reply with pictures (and voice). */
class MultipartHelper {

    /** The MIME type of a file by its name's extension; "application/octet-stream" when unknown. */
    fun mediaTypeOf(fileName: String): String {
        val ext = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when (ext) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "aac" -> "audio/aac"
            "amr" -> "audio/amr"
            "mp3" -> "audio/mpeg"
            else -> "application/octet-stream"
        }
    }

    fun getMimeType(filePath: String): String = mediaTypeOf(File(filePath).name)

    /** One "file" part per picture, named by the file. */
    fun toImageParts(files: List<File>?): List<MultipartBody.Part> =
            files.orEmpty().map { file ->
                MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse(mediaTypeOf(file.name)), file))
            }

    fun createParts(files: List<File>?): List<MultipartBody.Part> = toImageParts(files)
}
