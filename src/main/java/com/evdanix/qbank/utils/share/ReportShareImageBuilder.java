package com.evdanix.qbank.utils.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.evdanix.qbank.api2.QbankUserInfo;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.ScoreFormatUtils;

/**
 * Builds the off-screen 750x1000 share image of a paper's report: the user, the paper, the result
 * (a score for the exam papers of sources 3, 5 and 16, a correct rate for the others), the questions
 * answered right and the share of users beaten.
 */
public class ReportShareImageBuilder {
    private final Context context;

    public ReportShareImageBuilder(Context context) {
        this.context = context;
    }

    public View build(ReportEntity report, int paperSource) {
        View root = LayoutInflater.from(context).inflate(R.layout.nqbank_report_share_view, null);
        boolean score = paperSource == 3 || paperSource == 5 || paperSource == 16;
        text(root, R.id.qbank_tv_share_name, QbankUserInfo.instance.getUserName());
        text(root, R.id.qbank_tv_share_paper, report.getName());
        text(root, R.id.qbank_tv_share_result, ScoreFormatUtils.formatScore(report.getCorrect()) + (score ? "分" : "%"));
        text(root, R.id.qbank_tv_share_count, "答对 " + report.getRightCount() + " / " + report.getCount() + " 题");
        text(root, R.id.qbank_tv_share_overcome, "击败了 " + ScoreFormatUtils.formatScore(report.getOvercome()) + "% 的同学");
        MockReportShareView.layoutView(root, 750, 1000);
        return root;
    }

    private static void text(View root, int id, CharSequence value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
