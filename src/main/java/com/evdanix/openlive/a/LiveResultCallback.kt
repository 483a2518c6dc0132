/*
 * Declares one callback that runs given a LiveAppointment.AppointmentListener.
 */
package com.evdanix.openlive.a

import com.evdanix.openlive.c.LiveAppointment

interface LiveResultCallback {
    fun execute(listener: LiveAppointment.AppointmentListener)
}
