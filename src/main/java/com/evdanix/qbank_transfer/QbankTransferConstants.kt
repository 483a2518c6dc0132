package com.evdanix.qbank_transfer

/**
 * Names shared by the question bank and the app: the local broadcast through which the question
 * bank asks the app to share, open customer service or navigate, and that broadcast's extras.
 */
class QbankTransferConstants {
    object Broadcast {
        val instance: Broadcast
            get() = this

        val actionSuffix: String = ".qbank.action"

        fun typeKey() = "qbank_type"
        fun titleKey() = "qbank_title"
        fun shareTitleKey() = "qbank_share_title"
        fun firstPartKey() = "qbank_share_first"
        fun secondPartKey() = "qbank_share_second"
        fun urlKey() = "qbank_share_url"
        fun imageUrlKey() = "qbank_share_image_url"
        fun imagePathKey() = "qbank_share_image_path"
        fun customerServiceArg1Key() = "qbank_cs_arg1"
        fun customerServiceArg2Key() = "qbank_cs_arg2"
        fun serialTimeKey() = "qbank_serial_time"
        fun navigateArg1Key() = "qbank_nav_arg1"
        fun navigateArg2Key() = "qbank_nav_arg2"

        fun typeShareAll() = 1
        fun typeShareImage() = 2
        fun typeShareCustom() = 3
        fun typeCustomerService() = 4
        fun typeNavigate() = 5
    }
}
