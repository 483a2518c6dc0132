/*
 * Parses a JSON array of video recording records, sets a type on each one, and writes them all to
 * the local table in one transaction.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

public class ImportDataHelper {
    public static void RecordDataImport(String jsonString){
        // Any parse or database failure is caught and ignored, so a bad import leaves the table
        // unchanged.
        try {
            Type listType = new TypeToken<List<VideoRecordingBean>>() {
            }.getType();
            List<VideoRecordingBean> importData = (List<VideoRecordingBean>) NBSGsonInstrumentation.fromJson(new Gson(), jsonString, listType);
            if (StringUtils.hasItems(importData)){
                for (VideoRecordingBean videoRecordingBean : importData) {
                    // Type 3 when classId equals the schedule-course id, otherwise type 1: classId
                    // 12 with schedule-course id 12 gives 3, and with 15 gives 1. A null
                    // schedule-course id throws here, and because the insert comes after the loop,
                    // nothing from the import is written.
                    if (videoRecordingBean.getClassId() == videoRecordingBean.getClassScheduleCourseId().longValue()){
                        videoRecordingBean.setType(3);
                    }else {
                        videoRecordingBean.setType(1);
                    }
                }
                // insertOrReplaceInTx overwrites stored rows that have the same key.
                DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(importData);
            }
        }catch (Exception e){

        }
    }
}
