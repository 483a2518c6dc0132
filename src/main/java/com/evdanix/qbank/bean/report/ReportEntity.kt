package com.evdanix.qbank.bean.report

/**
 * The report of a done paper (reports/reports): rates and scores, the user's ranking among
 * totleNum users, the time used (totleTime) and handed in (recordTime), the per-attempt correct
 * rates for the curve (correctArr) and the testing points with their accuracy.
 */
class ReportEntity {
    var id: String? = null
    var name: String? = null
    var userPaperId: String? = null
    var recordTime: Long = 0
    var totleTime: Long = 0
    var correct: Double = 0.0
    var score: Double = 0.0
    var maxCorrect: Double = 0.0
    var avgCorrect: Double = 0.0
    var overcome: Double = 0.0
    var difficulty: Double = 0.0
    var ranking: Int = 0
    var totleNum: Int = 0
    var count: Int = 0
    var rightCount: Int = 0
    var errorCount: Int = 0
    var pointCount: Int = 0
    var correctArr: List<Correc>? = null
    var pointInfo: PointInfo? = null
    var pointInfos: List<PointInfo>? = null

    /** One earlier attempt's correct rate. */
    class Correc {
        var correct: Double = 0.0
    }

    /** A testing point: its accuracy, and the paper that practises it with the user's last attempt. */
    class PointInfo {
        var id: Long = 0
        var name: String? = null
        var pointName: String? = null
        var accuracy: Double = 0.0
        var accuracRate: Double = 0.0
        var lastDoStatus: Int = 0
        var lastDoUserPaperId: String? = null
    }
}
