/*
 * Looks up a word mission through the WordLearnRepository singleton and passes the flag and ids on
 * in the order that repository expects.
 */
package com.evdanix.cet.activity.words.wordlearned.model;

import com.evdanix.cet.common.user.WordLearnRepository;
import com.evdanix.cet.entity.WordMissionLearn;

public class LearnedLocalSource{
    public WordMissionLearn findLearnedMission(boolean needLoadNetwork, int sku, int userId, int scheduleId) {

        // scheduleId moves to the second argument and sku and userId follow it. The result, null
        // included, is returned unchanged.
        WordMissionLearn wordMissionLearn = WordLearnRepository.getInstance().buildMissionLearn(needLoadNetwork, scheduleId, sku,
                userId);
        if (wordMissionLearn != null) {
            return wordMissionLearn;
        }else {
            return null;
        }
    }
}
