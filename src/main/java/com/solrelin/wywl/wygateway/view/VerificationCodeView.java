/*
 * Builds a row of six equal bordered boxes and lays a same-height EditText over it; the EditText
 * takes all touches and typing, and its text is drawn transparent. Each text change runs
 * showDigits, which copies the text into the boxes, and then tells the listener unless notify is
 * false. setInputDataAuto turns notify off only for the length of one setText, so the boxes still
 * update silently.
 */
package com.solrelin.wywl.wygateway.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of six digit boxes for a verification code or a numeric password. Typing goes into a hidden
 * field over the boxes; each box shows one digit, or a dot while setCodeShowState(false). After
 * every change the listener hears verificationCodeComplete with all six digits, or
 * verificationCodeIncomplete with what there is so far.
 */
public class VerificationCodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String code);
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private boolean showCode = true;
    /**
     * Cleared only while setInputDataAuto runs; afterTextChanged checks it after the boxes are
     * redrawn.
     */
    private boolean notify = true;
    private OnVerificationCodeCompleteListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int boxSize = (int) (44 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(4 * density);
            border.setStroke((int) Math.max(1, density), 0xFFC8CACC);
            box.setBackground(border);
            // Zero width with weight 1 gives the six boxes equal shares of the row's width, while
            // the height stays fixed at boxSize (44 dp).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            int gap = (int) (4 * density);
            params.setMargins(gap, 0, gap, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted text at six characters, so
        // verificationCodeComplete fires exactly when the sixth digit arrives.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setCursorVisible(false);
        input.setBackground(null);
        // Transparent text, no cursor and no background leave only the boxes visible, while the
        // field still sits on top (it is added after the row) and receives the taps that raise the
        // keyboard.
        input.setTextColor(Color.TRANSPARENT);
        // With long-press off, the selection and paste menu cannot open over the boxes.
        input.setLongClickable(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redrawing comes before the notify check, so silent fills from setInputDataAuto
                // still show in the boxes.
                showDigits();
                if (!notify || listener == null) {
                    return;
                }
                String code = s.toString();
                // For example "1234" reports verificationCodeIncomplete("1234"), and deleting a
                // digit from a full code reports incomplete with the five digits left.
                if (code.length() == CODE_LENGTH) {
                    listener.verificationCodeComplete(code);
                } else {
                    listener.verificationCodeIncomplete(code);
                }
            }
        });
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the code as if it had been typed, so the listener hears it.
     */
    public void setInputData(String data) {
        input.setText(data == null ? "" : data);
        // Moving the cursor to the end makes further typing append after the filled digits instead
        // of inserting at the start.
        input.setSelection(input.getText().length());
    }

    /**
     * Fills in a stored code (null for none) without telling the listener.
     */
    public void setInputDataAuto(String data) {
        notify = false;
        try {
            setInputData(data);
        } finally {
            // The finally block restores notify even if setText throws, so later typing is still
            // reported.
            notify = true;
        }
    }

    /**
     * true shows the digits, false shows a dot for each.
     */
    public void setCodeShowState(boolean show) {
        showCode = show;
        showDigits();
    }

    private void showDigits() {
        String code = input.getText().toString();
        for (int i = 0; i < CODE_LENGTH; i++) {
            if (i < code.length()) {
                // Positions past the text's length are blanked, so deleting a digit empties its
                // box.
                boxes[i].setText(showCode ? String.valueOf(code.charAt(i)) : "●");
            } else {
                boxes[i].setText("");
            }
        }
    }
}
