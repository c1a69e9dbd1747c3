package com.tuya.smart.uispecs.component.dialog;

/**
 * Hears a dialog's confirm and cancel with the content's data; returning true closes the dialog.
 */
public interface BooleanConfirmAndCancelListener extends IDialogListener {
    boolean onConfirm(Object data);

    boolean onCancel(Object data);
}
