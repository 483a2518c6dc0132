/*
 * When its pool reports that a load has finished, it plays the sound ID it was constructed with at
 * full volume, once, at normal rate, whatever sampleId or status the pool reports.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.media.SoundPool

internal class SoundLoadCompleteListener : SoundPool.OnLoadCompleteListener {

    private var mSoundId = 0

    constructor(soundId: Int) {
        mSoundId = soundId
    }

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        soundPool?.play(mSoundId, 1f, 1f, 1, 0, 1.0f)
    }

}
