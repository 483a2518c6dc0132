package com.evdanix.clockin.utils;

/** The clock-in module's name for the server-corrected clock of tool_core. */
public class TimeHelper extends com.evdanix.tool_core.helper.TimeHelper {
}
