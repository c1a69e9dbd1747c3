/*
 * Runs a small state machine over messages. The constructor starts the decode thread and the
 * preview, then requests the first frame and focus. Frames from CameraManager go to the decode
 * thread's handler, and its DECODE_SUCCEEDED or R.id.decode_failed replies come back here. A
 * failure asks for another frame, while focus results re-arm a 1.5 s timer that refocuses only in
 * PREVIEW. A success leaves state at SUCCESS, so no new frame is requested and the focus timer
 * lapses. quitSynchronously sets DONE, after which every message is ignored.
 */
package com.solrelin.wywl.wygateway.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.pagehome.CaptureActivity;
import com.solrelin.wywl.wygateway.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of CaptureActivity on the main thread. It starts the preview, sends one
 * preview frame at a time to a decode thread (MultiFormatReader) and keeps the camera focusing.
 * A decoded frame goes to CaptureActivity.handleDecode; a frame without a code (message
 * R.id.decode_failed, which the activity also sends after a failed picture scan) asks for the
 * next frame.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes shared by this handler and the decode thread's handler; decode failures use
     * the resource id R.id.decode_failed instead.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int AUTO_FOCUS = 3;
    private static final int QUIT = 4;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while frames are being decoded, SUCCESS after a code was found, and DONE after
     * quitSynchronously.
     */
    private State state;
    private final Runnable focusAgain = new Runnable() {
        @Override
        public void run() {
            // Checking the state stops the focus loop after a successful decode or after quitting.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(CaptureActivityHandler.this, AUTO_FOCUS);
            }
        }
    };

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so results reach the activity on the UI thread whichever
        // thread built the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // SUCCESS is the state restartPreviewAndDecode requires, so setting it here lets the first
        // frame request go out.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Messages still queued when quitSynchronously ran are dropped here.
        if (state == State.DONE) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed) {
            // Decoding is quick, so the next frame is asked for at once.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        } else if (message.what == AUTO_FOCUS) {
            // Removing first keeps at most one pending refocus, even if focus results arrive close
            // together.
            removeCallbacks(focusAgain);
            postDelayed(focusAgain, AUTO_FOCUS_INTERVAL_MS);
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * Stops the preview and the decode thread and drops every pending message, so nothing reaches
     * the activity afterwards.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // getHandler may wait until the decode thread has built its handler, and it returns null
        // if the thread has ended or the wait is interrupted.
        Handler decodeHandler = decodeThread.getHandler();
        if (decodeHandler != null) {
            Message.obtain(decodeHandler, QUIT).sendToTarget();
        }
        try {
            // Waits at most half a second for the looper to quit, so closing the screen does not
            // hang on a long decode.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clears queued results and the pending focusAgain runnable, so nothing reaches the
        // activity after shutdown.
        removeCallbacksAndMessages(null);
    }

    /**
     * Background thread with its own looper that decodes preview frames.
     */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler resultHandler;
        /**
         * Used only on the decode thread, so frames are decoded one at a time.
         */
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * Guards handler between run, which sets it, and getHandler, which waits for it.
         */
        private final Object lock = new Object();
        private Handler handler;

        DecodeThread(CaptureActivityHandler resultHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
            super("decode");
            this.resultHandler = resultHandler;
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // With no formats given, the common 2D and 1D formats listed here are allowed.
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                        BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF));
            } else {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.copyOf(decodeFormats));
            }
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            reader.setHints(hints);
        }

        /**
         * Waits until the thread's looper is ready.
         */
        Handler getHandler() {
            synchronized (lock) {
                // Waits in 100 ms slices, rechecking isAlive so a thread that died before creating
                // its handler cannot block the caller forever.
                while (handler == null && isAlive()) {
                    try {
                        lock.wait(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                // Created under the lock, then notifyAll wakes any caller waiting in getHandler.
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == QUIT) {
                            // Quitting the looper makes Looper.loop return, which ends run and
                            // lets join in quitSynchronously finish.
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        /**
         * Decodes the luminance (Y) plane of an NV21 frame, first turned upright as shown on the
         * portrait screen.
         */
        private void decode(byte[] data, int width, int height) {
            Result result = null;
            // Frames that are null or smaller than the Y plane get no decode attempt and are
            // reported as failures, so the loop asks for the next frame.
            if (data != null && data.length >= width * height) {
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Pixel (x, y) moves to row x, column height − 1 − y, which turns the
                        // frame 90° clockwise like setDisplayOrientation(90); with width 4 and
                        // height 3, pixel (0, 0) lands at index 2, the top-right corner.
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // After rotation the buffer is height wide and width tall, so the width and height
                // arguments are swapped and the crop covers the whole frame.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException e) {
                    result = null;
                } finally {
                    // Resetting in finally clears any state decodeWithState kept, whether or not
                    // this frame decoded.
                    reader.reset();
                }
            }
            if (result != null) {
                Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                // A failed frame is reported with the same message id the activity uses, so both
                // paths request the next preview frame.
                Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
