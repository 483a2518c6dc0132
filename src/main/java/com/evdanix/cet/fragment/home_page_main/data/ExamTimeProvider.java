package com.evdanix.cet.fragment.home_page_main.data;

import android.content.Context;

import com.evdanix.cet.fragment.forum.domain.ResultCallback;

/**
 * 考试时间相关数据源。
 *
 * <p>覆盖：读取/拉取开考时间、计算距开考天数、格式化日期字符串。
 */
public interface ExamTimeProvider {

    /**
     * 读取开考时间。
     */
    String getExamStartTime(Context context);

    /**
     * 拉取最新开考时间；未配置时以 {@code null} 调用 {@link ResultCallback#onSuccess(Object)}，
     * 否则以开考时间调用 {@link ResultCallback#onFailure(Object)}。
     */
    void fetchExamStartTime(Context context, ResultCallback<String> callback);

    /**
     * 计算"距开考天数"。
     *
     * @param examStartDate 开考日期
     * @return 距开考天数；日期为空或解析失败时返回 -1
     */
    int getDaysUntilExam(String examStartDate);

    /**
     * 把日期中的"-"替换为"."；不含"-"时返回空串。
     */
    String formatExamDate(String examDate);
}
