/*
 * Serves the exam start time from online config, both as a locally read value and as a fresh
 * fetch, and derives a day count and a dotted date from it. Both config paths use the same key,
 * exam_start_time. The day count compares today's formatted date with the given date through
 * DateTimeUtils, and any empty input or thrown exception becomes -1.
 */
package com.evdanix.cet.fragment.home_page_main.data;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import java.util.Map;

/**
 * {@link ExamTimeProvider} 默认实现，开考时间读取自 {@link OnlineConfigManager} 在线配置，
 * 日期计算由 {@link DateTimeUtils} 完成。
 */
public class ExamTimeProviderImpl implements ExamTimeProvider {

    private static final String KEY_EXAM_START_TIME = "exam_start_time";

    @Override
    public String getExamStartTime(Context context) {
        return OnlineConfigManager.getInstance().getConfigValue(context, KEY_EXAM_START_TIME);
    }

    @Override
    public void fetchExamStartTime(Context context, final ResultCallback<String> callback) {
        OnlineConfigManager.getInstance().fetchConfig(context, new OnlineConfigManager.OnDataReceivedListener() {
            @Override
            public void onDataReceived(Map<String, String> configMap) {
                // A missing key is treated like an empty value, so both reach onSuccess(null).
                // Only a non-empty time is delivered, and it goes through onFailure, as the
                // ExamTimeProvider contract states.
                boolean containKey = configMap.containsKey(KEY_EXAM_START_TIME);
                String examStartTime = containKey ? configMap.get(KEY_EXAM_START_TIME) : "";
                if (TextUtils.isEmpty(examStartTime)) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(examStartTime);
                }
            }
        });
    }

    @Override
    public int getDaysUntilExam(String examStartDate) {
        if (TextUtils.isEmpty(examStartDate)) {
            return -1;
        }
        try {
            // Today is formatted by the same utility, so both strings share its format when
            // daysBetweenStrings compares them. Any exception is printed, logged to xlog with its
            // stack trace, and reported as -1.
            String now = DateTimeUtils.formatDate(System.currentTimeMillis());
            return DateTimeUtils.daysBetweenStrings(now, examStartDate);
        } catch (Exception e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e(ExamTimeProviderImpl.class.getSimpleName(), android.util.Log.getStackTraceString(e));
            return -1;
        }
    }

    @Override
    public String formatExamDate(String examStartDate) {
        if (TextUtils.isEmpty(examStartDate)) {
            return "";
        }
        // Input of the form yyyy-MM-dd becomes yyyy.MM.dd, while a non-empty date without a dash
        // returns an empty string rather than itself.
        if (!examStartDate.contains("-")) {
            return "";
        }
        return examStartDate.replace("-", ".");
    }
}
