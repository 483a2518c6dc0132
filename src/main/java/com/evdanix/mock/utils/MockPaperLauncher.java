/*
 * Both entry points build the same parameter map and pass it to QbankTransferHelper.toAnswerPage.
 * They differ only in the order of their arguments, and in openReport taking userPaperId as an int
 * and turning it into a string.
 */
package com.evdanix.mock.utils;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.constants.AnswerSources;

import java.util.HashMap;

/**
 * Opens a mock exam's paper or its report in the question bank's answer page, with the parameters
 * its answer-page builder uses (report state 100 opens the report).
 */
public class MockPaperLauncher {
    public static void openPaper(String userPaperId, int paperId, int reportState, int paperType, long reportTime, int mockType) {
        QbankTransferHelper.toAnswerPage(params(userPaperId, paperId, reportState, paperType, reportTime, mockType));
    }

    public static void openReport(int userPaperId, int reportState, int paperType, int paperId, long reportTime, int mockType) {
        QbankTransferHelper.toAnswerPage(params("" + userPaperId, paperId, reportState, paperType, reportTime, mockType));
    }

    private static HashMap<String, Object> params(String userPaperId, int paperId, int reportState, int paperType, long reportTime, int mockType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", AnswerSources.Companion.getMockSource());
        params.put("state", reportState);
        // paperId and userPaperId are sent as strings; the other values go as a boxed int or long.
        params.put("id", "" + paperId);
        params.put("userPaperId", userPaperId);
        params.put("paperType", paperType);
        params.put("mockType", mockType);
        // The report time is sent under the examGameEndTime key.
        params.put("examGameEndTime", reportTime);
        return params;
    }
}
