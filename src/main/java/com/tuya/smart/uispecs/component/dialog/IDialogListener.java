package com.tuya.smart.uispecs.component.dialog;

/**
 * Marks the listeners a dialog's content hands its events to; each content part says which kind
 * it talks to.
 */
public interface IDialogListener {
}
