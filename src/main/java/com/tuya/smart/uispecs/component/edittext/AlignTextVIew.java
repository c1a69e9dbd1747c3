package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text whose lines sit on the left or are centred.
 */
public class AlignTextVIew extends TextView {

    public AlignTextVIew(Context context) {
        super(context);
    }

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsOnLeft(boolean isOnLeft) {
        setGravity(isOnLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }
}
