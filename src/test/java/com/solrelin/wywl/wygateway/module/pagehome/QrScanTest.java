package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job C3's decoding: the scanner opens the camera on its preview surface, decodes a preview frame that shows a QR
 * code (through the zxing package), and goes where the code's text says — here a home invitation to JoinHomeActivity;
 * a picture picked from the album through the title bar is decoded and acted on as a frame is.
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

    /** The phone's album: the picture it holds, found by its content address; remembers what it was asked for. */
    public static class Album extends ContentProvider {
        static final List<Uri> asked = new ArrayList<>();
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked.add(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPicturePickedFromTheAlbumOpensJoiningTheHome() throws Exception {
        File file = new File(app().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            MakeQRCodeUtil.makeQRImage("{\"joinCode\":\"J4821\"}", 200, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.asked.clear();
        Album.picture = file.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, "album.test");
        CaptureActivity scanner = open(CaptureActivity.class);
        SurfaceView preview = scanner.findViewById(R.id.scanner_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);

        // the title bar's album entry asks the album for a picture; the album hands back the one the user picked
        click(scanner, R.id.title_right);
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        Uri picked = Uri.parse("content://album.test/images/1");
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Arrays.asList(picked), Album.asked);

        waitFor("the scanner to act on the code", scanner::isFinishing);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(JoinHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"joinCode\":\"J4821\"}", started.getStringExtra("data"));
    }
}
