/*
 * Builds a per-item cache key by appending the id to a fixed prefix.
 */
package com.evdanix.cet.listening.exercise.util;

/**
 * 缓存答案解析Key生成器。
 */
public class ExplainStateKeys {

    public static String explainStateKey(long smallId) {
        return "listening_exercise_explain_state_on_exit" + smallId;
    }

}
