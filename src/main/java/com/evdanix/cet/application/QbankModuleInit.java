/*
 * Builds the parameter map for opening an answer page. Each build* setter stores one value and
 * returns the same builder, so calls can be chained in any order. build() then writes all thirteen
 * fields into a new HashMap under fixed string keys, whether or not they were set.
 */
package com.evdanix.cet.application;

import java.util.HashMap;

public class QbankModuleInit {
    /**
     * Fields never set keep their defaults: -1 for numbers and null for references. A reader of
     * the map can tell set values from unset ones only by these sentinels.
     */
    public static class ToAnswerPageParamsBuilder{
        private int source = -1;
        private int state = -1;
        private String id = null;
        private String userPaperId = null;
        private long examId = -1;
        private int mockType = -1;
        private int classId = -1;
        /**
         * The map passed in is stored by reference, so later changes by the caller show up in the
         * built result.
         */
        private HashMap<String, Object> classInfo = null;
        private String classifyId = null;
        private long examGameEndTime = -1;
        private String paperName = null;
        private int workClass = -1;
        private int topicId = -1;

        public ToAnswerPageParamsBuilder buildSource(int source){
            this.source = source;
            return this;
        }

        public ToAnswerPageParamsBuilder buildPaperState(int state){
            this.state = state;
            return this;
        }

        public ToAnswerPageParamsBuilder buildId(String id){
            this.id = id;
            return this;
        }

        public ToAnswerPageParamsBuilder buildUserPaperId(String userPaperId){
            this.userPaperId = userPaperId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildExamId(long examId){
            this.examId = examId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildMockType(int mockType){
            this.mockType = mockType;
            return this;
        }

        public ToAnswerPageParamsBuilder buildClassId(int classId){
            this.classId = classId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildClassInfo(HashMap<String, Object> classInfo){
            this.classInfo = classInfo;
            return this;
        }

        public ToAnswerPageParamsBuilder buildClassifyId(String classifyId){
            this.classifyId = classifyId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildExamGameEndTime(long examGameEndTime){
            this.examGameEndTime = examGameEndTime;
            return this;
        }

        /**
         * Despite its name, this setter fills the "paperName" key.
         */
        public ToAnswerPageParamsBuilder buildPaperName1(String paperName){
            this.paperName = paperName;
            return this;
        }

        public ToAnswerPageParamsBuilder buildWorkClass(int workClass){
            this.workClass = workClass;
            return this;
        }

        public ToAnswerPageParamsBuilder buildTopicId(int topicId){
            this.topicId = topicId;
            return this;
        }

        /**
         * Every key is always present. Ints are boxed as Integer and longs as Long. For example, a
         * builder given only buildSource(2) yields source=2, state=-1, examId=-1L and id=null.
         */
        public HashMap<String, Object> build(){
            HashMap<String, Object> params = new HashMap<>();
            params.put("source",source);
            params.put("state",state);
            params.put("id",id);
            params.put("userPaperId",userPaperId);
            params.put("examId",examId);
            params.put("mockType",mockType);
            params.put("classId",classId);
            params.put("classInfo",classInfo);
            params.put("classifyId",classifyId);
            params.put("examGameEndTime",examGameEndTime);
            params.put("paperName",paperName);
            params.put("workClass",workClass);
            params.put("topicId",topicId);
            return params;
        }
    }


}
