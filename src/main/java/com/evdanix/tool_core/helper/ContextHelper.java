package com.evdanix.tool_core.helper;

/** AppContextHolder under the name some modules import. */
public class ContextHelper extends AppContextHolder {
}
