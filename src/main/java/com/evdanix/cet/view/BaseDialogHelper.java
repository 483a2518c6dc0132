package com.evdanix.cet.view;

/**
 * The cet screens' dialog base: the same dialog fragment helper the other modules use
 * (width ratio, gravity, cancel rules, createView).
 */
public abstract class BaseDialogHelper extends com.evdanix.tool_core.helper.BaseDialogHelper {

    /** Below 0: the window keeps its theme's dim. */
    private float dimAmount = -1f;

    /** Dims what lies behind the dialog by this amount (0 to 1) once it shows. */
    public BaseDialogHelper setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Whether the back key closes the dialog, as Dialog.setCancelable. */
    public BaseDialogHelper setDialogCancelable(boolean cancelable) {
        setCanceledBack(cancelable);
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dimAmount >= 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(dimAmount);
        }
    }

    /**
     * Shows any dialog fragment without the state check of DialogFragment.show, so a dialog asked
     * for after onSaveInstanceState still shows instead of throwing.
     */
    public static void show(androidx.fragment.app.DialogFragment dialog,
                            androidx.fragment.app.FragmentManager manager, String tag) {
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
