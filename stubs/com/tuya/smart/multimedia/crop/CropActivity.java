// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image and writes it to the URI given as MediaStore.EXTRA_OUTPUT; the
 * stand-in keeps the picked image whole (no crop frame).
 */
public class CropActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null
                || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            copy(data.getData(), output);
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void copy(Uri from, Uri to) throws IOException {
        InputStream in = getContentResolver().openInputStream(from);
        OutputStream out = getContentResolver().openOutputStream(to);
        if (in == null || out == null) {
            throw new IOException("cannot open " + from + " or " + to);
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
