/*
 * Declares a camera view that reports readiness and attaches child fragments, and a recognition
 * model that sends an image file or a text along with a sku id and answers through a ListCallback,
 * with strings for images and an MSOCRResult for text.
 */
package com.evdanix.cet.activity.hw_essay_correct.contract

import com.evdanix.cet.activity.hw_essay_correct.base.BaseCameraChildFragment
import com.evdanix.cet.entity.MSOCRResult
import com.evdanix.cet.fragment.forum.domain.ListCallback
import java.io.File

interface CameraContract {

    interface CameraView2 {
        fun onCameraReady()
        fun attachFragment(fragment: BaseCameraChildFragment): BaseCameraChildFragment
    }


    interface OcrModel {
        fun recognizeImage(skuId: Long, file: File, callback: ListCallback<String>)

        fun recognizeText(skuId: Long, text: String, callback: ListCallback<MSOCRResult>)
    }
}
