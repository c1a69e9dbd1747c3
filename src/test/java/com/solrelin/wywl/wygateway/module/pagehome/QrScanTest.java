package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.pagemine.JoinHomeActivity;
import com.solrelin.wywl.wygateway.utils.MakeQRCodeUtil;
import com.solrelin.wywl.wygateway.zxing.camera.CameraManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

/**
 * Job C3's decoding: the scanner opens the camera on its preview surface, decodes a preview frame that shows a QR
 * code (through the zxing package), and goes where the code's text says — here a home invitation to JoinHomeActivity.
 */
public class QrScanTest extends AppTest {

    /**
     * A camera preview frame (NV21, luminance first) showing, in the middle, the code the app itself draws for the
     * text (MakeQRCodeUtil, as the home's invitation screen makes it).
     */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        Bitmap code = MakeQRCodeUtil.makeQRImage(text, side, side);
        int[] pixels = new int[side * side];
        code.getPixels(pixels, 0, side, 0, 0, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * width + left + x] = (byte) Color.green(pixels[y * side + x]);
            }
        }
        return frame;
    }

    @Test
    public void aFrameShowingAnInvitationOpensJoiningTheHome() throws Exception {
        String invitation = "{\"joinCode\":\"J4821\",\"homeName\":\"我的家\"}";
        CaptureActivity scanner = open(CaptureActivity.class);
        SurfaceView preview = scanner.findViewById(R.id.scanner_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);

        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing(invitation, size.width, size.height));

        waitFor("the scanner to act on the code", scanner::isFinishing);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(JoinHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(invitation, started.getStringExtra("data"));
        assertTrue(scanner.isFinishing());
    }
}
