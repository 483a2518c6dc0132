package com.evdanix.cet.listening.study.activity.presenter;

/**
 * 描述 exercise的获取
 */
public interface ExerciseLoader {
    /**
     * 加载练习
     */
    void loadExercise(long paperId, long userPaperId);
}
