// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Plain system dialogs.
 */
public class DialogUtil {

    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String inputText);

        void onNegative(DialogInterface dialog);
    }

    /**
     * A list of choices; a tap closes the dialog and reports the position.
     */
    public static AlertDialog listSelectDialog(Activity activity, String title, String[] items,
                                               final AdapterView.OnItemClickListener listener) {
        final AlertDialog[] holder = new AlertDialog[1];
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (listener != null) {
                            listener.onItemClick(holder[0].getListView(), null, which, which);
                        }
                    }
                })
                .create();
        holder[0] = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * One text field with a hint and a start value; the buttons report the text or the cancel.
     * The dialog stays until the listener dismisses it.
     */
    public static AlertDialog simpleInputDialog(Activity activity, String title, String hint, String value,
                                                boolean cancelable, final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(value);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        final AlertDialog shown = dialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onPositive(shown, input.getText().toString());
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onNegative(shown);
            }
        });
        return dialog;
    }
}
