package com.evdanix.tool_core.helper;

/** ViewClickBinder under the name some modules import. */
public class ClickHelper extends ViewClickBinder {
}
