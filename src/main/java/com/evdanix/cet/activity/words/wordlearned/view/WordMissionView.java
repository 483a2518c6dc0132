/*
 * The single callback through which WordMissionPresenter delivers a loaded mission, which may be
 * null.
 */
package com.evdanix.cet.activity.words.wordlearned.view;

import com.evdanix.cet.entity.WordMissionLearn;

public interface WordMissionView {

    void showWordMission(WordMissionLearn wordMissionLearn);

}
