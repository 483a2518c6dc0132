package com.evdanix.cet.view;

/**
 * The cet screens' dialog base: the same dialog fragment helper the other modules use
 * (width ratio, gravity, cancel rules, createView).
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    /**
     * Shows any dialog fragment without the state check of DialogFragment.show, so a dialog asked
     * for after onSaveInstanceState still shows instead of throwing.
     */
    public static void show(androidx.fragment.app.DialogFragment dialog,
                            androidx.fragment.app.FragmentManager manager, String tag) {
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
