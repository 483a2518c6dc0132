/*
 * Marker interface adding nothing to StatefulView; RequestStateDispatcher notifies its
 * implementers.
 */
package com.evdanix.arch.net

import com.evdanix.arch.base.StatefulView

interface RequestCallback2: StatefulView
