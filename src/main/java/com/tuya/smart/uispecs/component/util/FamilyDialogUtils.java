/*
 * Builds the standard dialogs from a title with tip, an optional content part and a two-button
 * footer, then shows each on the given activity and returns the Dialog. Each builder wraps the
 * caller's listener, which may be null, in a BooleanConfirmAndCancelListener. The wrappers return
 * true, which closes the dialog, except the input confirm, which lets a SaveListener keep it open.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager;

/**
 * The app's standard dialogs, built from FamilyDialog parts: confirm, confirm-or-cancel, text
 * input and a choice from the bottom. The listener kinds the dialog contents talk to are here too.
 */
public class FamilyDialogUtils {

    /**
     * One-button dialogs report only the confirm tap.
     */
    public interface ConfirmListener extends IDialogListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener extends IDialogListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * Hears the typed text; returning true closes the dialog.
     */
    public interface SaveListener extends IDialogListener {
        /**
         * Gets the field's data as text through String.valueOf; returning false keeps the dialog
         * open so the user can correct the text.
         */
        boolean onConfirm(String text);

        void onCancel();
    }

    /**
     * onChoose gets the tapped row's position; onCancelClick hears the footer's cancel button.
     */
    public interface SingleChooseListener extends IDialogListener {
        void onChoose(int position);

        void onCancelClick();
    }

    public interface ItemClickListener extends IDialogListener {
        void onItemClick(int position);
    }

    /**
     * Hears the values a dialog's content reports at the given position: a count-down started or
     * stopped, a value left, a switch changed.
     */
    public interface ConfirmReturnListener extends IDialogListener {
        void onStartCount(int position, Object data);

        void onStop(int position, Object data);

        void onChange(int position, Object data);
    }

    /**
     * Title, content text and one confirm button ("确定").
     */
    public static Dialog showConfirmAndCancelDialog(Activity activity, String title, String content,
                                                    final ConfirmListener listener) {
        // The footer takes the cancel label before the confirm label. Only the confirm tap reaches
        // the listener, and both buttons close the dialog.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(activity, title, content, true))
                .FooterBuild(new FooterConfirmAndCancelManager(activity, "", "确定", new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // A null listener is tolerated; the dialog still closes.
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }))
                .build()
                .show(activity);
    }

    /**
     * Title, content text, "取消" and "确定".
     */
    public static Dialog showConfirmAndCancelDialog(Activity activity, String title, String content,
                                                    final ConfirmAndCancelListener listener) {
        // Both buttons close the dialog after telling the listener which one was tapped.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(activity, title, content, true))
                .FooterBuild(new FooterConfirmAndCancelManager(activity, "取消", "确定", new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                        return true;
                    }
                }))
                .build()
                .show(activity);
    }

    /**
     * A text field under a title and tip, with "取消" and "保存".
     */
    public static Dialog showInputDialog(Activity activity, String title, String tip, String hint, String value,
                                         SaveListener listener) {
        // Passes confirm before cancel, the order showInput takes; showInput swaps them back when
        // building the footer.
        return showInput(activity, title, tip, hint, value, "保存", "取消", false, listener);
    }

    /**
     * As showInputDialog, with the button texts given; confirm stays off while the field is empty.
     */
    public static Dialog showInputNotEmptyDialog(Activity activity, String title, String tip, String hint, String value,
                                                 String confirm, String cancel, SaveListener listener) {
        // notEmpty true asks the footer to keep confirm off while the field is empty.
        return showInput(activity, title, tip, hint, value, confirm, cancel, true, listener);
    }

    /**
     * A list of choices from the bottom; a tap reports its position and closes the dialog.
     */
    public static Dialog showBottomChooseDialog(Activity activity, String title, String tip, String[] items,
                                                final SingleChooseListener listener) {
        // A tapped row closes the dialog through the content's listener, and the footer adds
        // cancel; isFromBottom places the dialog at the bottom.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(activity, title, tip, true))
                .ContentBuild(new ContentMultiTextManager(activity, items, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (listener != null) {
                            // The cast assumes the content hands over the tapped row's position as
                            // an Integer; any other type throws ClassCastException here.
                            listener.onChoose((Integer) data);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                }))
                .FooterBuild(new FooterConfirmAndCancelManager(activity, "取消", "", new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Returns true so the dialog closes.
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                        return true;
                    }
                }))
                .isFromBottom(true)
                .build()
                .show(activity);
    }

    private static Dialog showInput(Activity activity, String title, String tip, String hint, String value,
                                    String confirm, String cancel, boolean notEmpty, final SaveListener listener) {
        // Wires the title, an input field and the footer, whose confirm data is the field's text.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(activity, title, tip, true))
                .ContentBuild(new ContentInputManager(activity, hint, value))
                .FooterBuild(new FooterConfirmAndCancelManager(activity, cancel, confirm, notEmpty,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object data) {
                                // With no listener, confirm just closes; otherwise the listener's
                                // answer decides. String.valueOf turns a null into the text
                                // "null".
                                return listener == null || listener.onConfirm(String.valueOf(data));
                            }

                            @Override
                            public boolean onCancel(Object data) {
                                // Cancel always closes, after telling the listener if there is
                                // one.
                                if (listener != null) {
                                    listener.onCancel();
                                }
                                return true;
                            }
                        }))
                .build()
                .show(activity);
    }
}
