/*
 * Gives server-aligned time in milliseconds by fetching the server clock once and storing its
 * offset from elapsedRealtime, which does not move when the user changes the device clock. For
 * example, a server timestamp of 1,000,000 fetched at elapsed 200 stores 999,800, so at elapsed
 * 500 the result is 1,000,300.
 */
package com.evdanix.english.words.clock

import android.os.SystemClock
import kotlin.coroutines.cancellation.CancellationException
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.data.api.WordsApi as RemoteRepository

enum class ServerClock {
    INSTANCE;

    // Offset between the server time and SystemClock.elapsedRealtime()
    private var serverOffset: Long? = null

    suspend fun getServerTime(): Long {
        if (serverOffset == null) {
            try {
                val model = RemoteRepository.instance.getClockTimestamp()
                if (model.state == BaseModel.STATE_SUCCESS) {
                    val clockTimestamp = model.resInfo
                    if (clockTimestamp != null) {
                        serverOffset = clockTimestamp.timestamp - SystemClock.elapsedRealtime()
                    }
                }
            } catch (t: Throwable) {
                // Cancellation is rethrown so the calling coroutine still stops. Other errors are
                // only logged.
                if (t is CancellationException) throw t
                t.printStackTrace()
            }
        }
        serverOffset?.let {
            return it + SystemClock.elapsedRealtime()
        }
        // Until a fetch succeeds, the device wall clock is returned and the next call tries the
        // fetch again.
        return System.currentTimeMillis()
    }
}
