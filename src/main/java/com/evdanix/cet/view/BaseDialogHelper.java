package com.evdanix.cet.view;

/**
 * The cet screens' dialog base: the same dialog fragment helper the other modules use
 * (width ratio, gravity, cancel rules, createView).
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {
}
