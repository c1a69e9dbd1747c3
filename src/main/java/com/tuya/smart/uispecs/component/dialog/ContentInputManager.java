/*
 * Makes a single-line text field the dialog's content, filled with the given hint and start value,
 * and passes each later edit to an optional listener. getData hands the field's current text to
 * whoever reads the content.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * A text field as a dialog's content: a hint and a start value; its data is the typed text.
 */
public class ContentInputManager extends IContentManager {

    public interface TextChangeListener {
        void onTextChange(String input);
    }

    private TextChangeListener mListener;

    public ContentInputManager(Context context, String hint, String value) {
        // A fresh EditText goes to the superclass with 0, and the casts below rely on mContentView
        // being that field.
        super(context, 0, new EditText(context));
        EditText input = (EditText) mContentView;
        input.setHint(hint);
        input.setText(value);
        input.setSingleLine(true);
        // The watcher is added after setText, so the start value never reaches the listener; only
        // later edits do.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mListener is read at each change, so a listener set later still hears the edits
                // after it; with none set, edits go unreported.
                if (mListener != null) {
                    mListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setListener(TextChangeListener listener) {
        mListener = listener;
    }

    @Override
    public Object getData() {
        // Reads the text at call time, so it reflects the latest edit.
        return ((EditText) mContentView).getText().toString();
    }

    public View getInputView() {
        return mContentView;
    }
}
