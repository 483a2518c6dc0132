/*
 * Declares the submission contract that LearnedRemoteRepo implements, reusing its LoadCallback
 * type.
 */
package com.evdanix.cet.activity.words.wordlearned.model;

import java.util.Map;

public interface LearnedRepository {
    void submitLearned(Map map, LearnedRemoteRepo.LoadCallback callback);
}
