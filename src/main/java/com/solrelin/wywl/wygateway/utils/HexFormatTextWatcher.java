/*
 * Converts each edit of a watched field into space-separated hex shown in a separate TextView. It
 * parses the text with hexToBytes and formats the bytes back with bytesToHexString. Only
 * onTextChanged does any work.
 */
package com.solrelin.wywl.wygateway.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.telink.ble.mesh.util.Arrays;

public class HexFormatTextWatcher implements TextWatcher {

    /**
     * Receives the formatted output. It must not be the field this watcher is attached to, since
     * setText on it would fire onTextChanged again.
     */
    private TextView target;

    public HexFormatTextWatcher(TextView target){
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dealInput(s.toString(), target);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void dealInput(String input, TextView output){
        byte[] hex = Arrays.hexToBytes(input);
        String hexFormat = "";
        // When hexToBytes returns null, the target is set to an empty string.
        if(hex != null){
            hexFormat = Arrays.bytesToHexString(hex, " ");
        }
        output.setText(hexFormat);
    }
}
