/*
 * Shows a word-card video by adding a WordsVideoPlayParentFragment as a child under a fixed tag
 * and reacting to its playback callbacks. A pause icon appears while playback is paused or has
 * failed, and is cleared on the first frame, on resume, or on any other load state. Skip and the
 * enter button both go back. When the host is StudyWordsCardVideoPlayBindingActivity, back and
 * finish go through its VideoCallback; otherwise the fragment navigates up, and at the end of
 * playback it also logs a statistics event.
 */
package com.evdanix.english.words.business.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.TrackFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.view.StudyWordsCardVideoPlayBindingActivity
import com.evdanix.english.words.business.video.VideoPlayStatus
import com.evdanix.english.words.business.video.WordsVideoPlayFragment
import com.evdanix.english.words.business.video.WordsVideoPlayFragment.WordsVideoPlayStateChangeCallback2
import com.evdanix.english.words.business.video.WordsVideoPlayParentFragment
import com.evdanix.english.words.constants.VideoEventKeys
import kotlinx.android.synthetic.main.words_fragment_card_video_play.*

class WordsCardVideoPlayFragment : TrackFragment(), WordsVideoPlayStateChangeCallback2 {
    // This falls back to an empty string when the argument is missing and is passed unchanged to
    // the player.
    val videoId: String by lazy { arguments?.getString("video_id") ?: "" }

	// This defaults to "unknow" when the argument is absent.
	val useWhere: String by lazy { arguments?.getString("use_where") ?: "unknow" }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.words_fragment_card_video_play, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

        // The tag joins both class names, giving
        // "WordsVideoPlayFragment_WordsCardVideoPlayFragment".
        val fragmentTag = "${WordsVideoPlayFragment::class.java.simpleName}_" + WordsCardVideoPlayFragment::class.java.simpleName
		// This check stops a second player from being added when the fragment manager has already
		// restored the child after re-creation.
		if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
			val videoPlayFragment = WordsVideoPlayParentFragment.newInstance(videoId, useWhere = useWhere)
			childFragmentManager.beginTransaction()
				.add(R.id.content_layout, videoPlayFragment, fragmentTag)
				.commit()
		}

        // For the binding activity, the host is cast to VideoCallback, so that activity must
        // implement it or the cast throws.
        enter_words_card_btn.setOnClickListener {
			if (activity is StudyWordsCardVideoPlayBindingActivity) {
                (activity as VideoCallback).onBack()
            } else {
                findNavController().navigateUp()
            }
		}
	}

	// Any pause icon is cleared once video appears.
	override fun onVideoFirstFrameShown() {
		play_state_iv.setImageDrawable(null)
	}

	override fun onPlayPaused() {
		play_state_iv.setImageResource(R.drawable.words_play_video_fragment_pause)
	}

	override fun onPlayResumed() {
		play_state_iv.setImageDrawable(null)
	}

	// The statistics event is sent only on the navigate-up path, not when the activity handles
	// finishing.
	override fun onPlayStopped() {
		if (activity is StudyWordsCardVideoPlayBindingActivity) {
            (activity as VideoCallback).onFinish()
        } else {
            findNavController().navigateUp()
            StatService.onEvent(context, VideoEventKeys.cardPlayVideoEndKey, "")
        }
	}

	override fun onSkipRequested() {
		if (activity is StudyWordsCardVideoPlayBindingActivity) {
            (activity as VideoCallback).onBack()
        } else {
            findNavController().navigateUp()
        }
	}

	// Only VIDEO_PLAY_FAILURE shows the pause icon; every other status clears it.
	override fun onLoadStateChanged(videoPlayFailureCause: VideoPlayStatus) {
		when (videoPlayFailureCause) {
			VideoPlayStatus.VIDEO_PLAY_FAILURE -> {
				play_state_iv.setImageResource(R.drawable.words_play_video_fragment_pause)
			}
			else -> {
				play_state_iv.setImageDrawable(null)
			}
		}
	}

    // The hosting binding activity implements this to handle leaving the card video, either at the
    // end of playback or when the user goes back.
    interface VideoCallback {
        fun onFinish()
        fun onBack()
    }
}
