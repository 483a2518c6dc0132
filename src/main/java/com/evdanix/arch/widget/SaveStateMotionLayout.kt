/*
 * A MotionLayout that keeps its animation progress across state save and restore. The progress is
 * stored in SavedState together with the parent state. On restore it is set before the parent
 * restore runs, and any exception from the parent restore is logged instead of thrown.
 */
package com.evdanix.arch.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

class SaveStateMotionLayout : MotionLayout {
    private val TAG = javaClass.simpleName

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(progress, superState)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // Set first, so the progress still applies when the parent restore below throws and is
            // caught.
            setProgress(state.getProgress())
        }
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
            com.tencent.mars.xlog.Log.e(TAG, Log.getStackTraceString(e))
        }
    }


    class SavedState : View.BaseSavedState {
        private val progress: Float

        constructor(progress: Float, superState: Parcelable?) : super(superState) {
            this.progress = progress
        }

        /**
         * Reads in the order writeToParcel writes: the parent state first, then the progress
         * float.
         */
        constructor(source: Parcel) : super(source) {
            this.progress = source.readFloat()
        }

        fun getProgress(): Float {
            return progress
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(progress)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
