package com.evdanix.tool_core.helper;

/** TimeHelper under the name some modules import. */
public class ServerTimeHelper extends TimeHelper {
}
