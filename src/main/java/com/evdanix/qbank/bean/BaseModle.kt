package com.evdanix.qbank.bean

/** The question bank's answer envelope (QbankApi): state 0 = success, stateInfo, resInfo. */
class BaseModle<T> {
    var state: Int = 0
    var stateInfo: String? = null
    var resInfo: T? = null
}

/** An exported PDF (pdf, pdf/homework): where it can be fetched. */
class ExportPdfVo {
    var pdfName: String? = null
    var pdfUrl: String? = null
}

/** One homework of the homework list (papers/homework/list). */
class HomeWorkEntity

/** The papers to brush up on (papers/brush). */
class PapersBrushEntity

/** The share texts of a share type (appShare/findCommonShareList). */
class QbankShareContentVo

/** One tool of the tool kit (subject/tools). */
class QbankToolsEntity

/** One paper the user did (records/didList). */
class QuestionRecordEntity
