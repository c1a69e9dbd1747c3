/*
 * Scans QR codes from the live camera preview or from a picture picked in the gallery, then sends
 * the decoded text to another screen chosen by its prefix or content. Camera start-up waits for
 * the preview surface: onResume calls initCamera directly when hasSurface is set, otherwise
 * surfaceCreated does it later. initCamera opens the driver and builds the CaptureActivityHandler,
 * which is exposed through getHandler along with getViewfinderView and drawViewfinder. onPause
 * stops that handler, closes the camera and resets the torch flag, so the next onResume starts
 * fresh. Gallery images are decoded by scanningImage on a worker thread, which shares photo_path
 * and scanBitmap with the UI thread.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.module.main.WebViewActivity;
import com.solrelin.wywl.wygateway.module.pagemine.JoinHomeActivity;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.zxing.camera.CameraManager;
import com.solrelin.wywl.wygateway.zxing.decoding.CaptureActivityHandler;
import com.solrelin.wywl.wygateway.zxing.decoding.InactivityTimer;
import com.solrelin.wywl.wygateway.zxing.decoding.RGBLuminanceSource;
import com.solrelin.wywl.wygateway.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    /**
     * Request code for the gallery picker; onActivityResult only decodes results that carry it.
     */
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    /**
     * Null until initCamera succeeds, and null again after onPause; initCamera builds a new one
     * only while it is null, and the gallery failure path sends nothing when it is null.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * starting the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Torch state read by the light toggle to pick openLight or closeLight; onPause resets it
     * because the camera is closed there.
     */
    private boolean isOpen;
    private InactivityTimer inactivityTimer;
    /**
     * Cached by openLight from CameraManager, so it is non-null only once the torch has been
     * switched on.
     */
    private Camera camera;
    private Camera.Parameters params;
    private ViewfinderView viewfinderView;
    /**
     * File path of the picked image, written on the UI thread before the worker thread that reads
     * it is started.
     */
    private String photo_path;
    /**
     * Last bitmap decoded by scanningImage; the worker thread passes it to handleDecode on the UI
     * thread.
     */
    private Bitmap scanBitmap;
    /**
     * Both go into the CaptureActivityHandler constructor; onResume sets them to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private TextView tvOpenlight;
    private Context context;

    /**
     * This is reached only from the torch toggle when isOpen is true. Only openLight sets isOpen
     * to true and onPause clears it, so camera and params are the ones cached there.
     */
    private void closeLight() {
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        isOpen = false;
    }

    /**
     * Opens the camera driver on the given surface; on IOException or RuntimeException it returns
     * silently without creating the handler, so no decoding runs until a later resume or surface
     * creation tries again.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Puts the flash of the camera held by CameraManager into torch mode and restarts the preview,
     * keeping camera and params for closeLight to reuse.
     */
    private void openLight() {
        camera = CameraManager.get().getCamera();
        params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(params);
        camera.startPreview();
        isOpen = true;
    }

    /**
     * Splits a URL-like string into its query parameters. Example: "x?uuid=42&flag" gives
     * {uuid=42}, and "flag" is skipped because it has no '='. Null, blank, or text without '?'
     * gives an empty map.
     */
    private Map parse(String str) {
        LogUtils.d("scanresult=======================" + str);
        Map<String, String> map = new HashMap();
        if (str == null) {
            return map;
        }
        str = str.trim();
        if (str.equals("")) {
            return map;
        }
        // Only the text between the first and second '?' is read; "x?" splits into one part
        // because trailing empty strings are dropped, so it also yields an empty map.
        String[] parts = str.split("\\?");
        if (parts.length == 1) {
            return map;
        }
        String[] pairs = parts[1].split("&");
        for (String pair : pairs) {
            // "k=v=w" splits into three parts and stores k=v; a later duplicate key overwrites an
            // earlier one.
            String[] keyValue = pair.split("=");
            if (keyValue != null && keyValue.length > 1) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Checks the text in this order: prefixes "ys" and "EB", two fixed URL fragments, a non-empty
     * joinCode JSON field, a setup URL whose uuid parameter is pulled out by parse, prefixes "GEA"
     * and "GT", and one web page URL. The first match wins. Every non-empty result finishes this
     * activity, including the unmatched one that only shows an error toast; an empty result leaves
     * it open.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        String resultString = result.getText().toString();
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (resultString.startsWith("ys")) {
                Intent intent = new Intent(context, QrcodeResultActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            } else if (resultString.startsWith("EB")) {
                Intent intent = new Intent(context, QrcodeResultActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            } else if (resultString.contains("api.devroute.example/route/") && resultString.contains("padappbind")) {
                Intent intent = new Intent(context, MBQrcodeResultActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            } else if (resultString.contains("http://qr.panelbind.example")) {
                Intent intent = new Intent(context, MBQrcodeResultActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            } else if (!TextUtils.isEmpty(JsonUtils.getFieldValue(resultString, "joinCode"))) {
                Intent intent = new Intent(this, JoinHomeActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            } else if (resultString.startsWith("https://smartapp.tuya.com")) {
                // This local params hides the camera parameters field of the same name.
                Map<String, String> params = parse(resultString);
                LogUtils.d("uuid==" + params.get("uuid"));
                Intent intent = new Intent(this, AddWifiContainerActivity.class);
                intent.putExtra("uuid", params.get("uuid"));
                intent.putExtra("type", 1);
                UIUtils.startActivity(intent);
            } else if (resultString.startsWith("GEA")||resultString.startsWith("GT")) {
                Intent intent = new Intent(context, MBQrcodeResultActivity.class);
                intent.putExtra("data", resultString);
                UIUtils.startActivity(intent);
            }else if (resultString.startsWith("http://portal.example/fb/index.html")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", resultString);
                UIUtils.startActivity(intent);
            } else {
                UIUtils.showToast(UIUtils.getString(context,R.string.qrcodeerror));
            }
            finish();
            LogUtils.d("扫码结果="+resultString);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Kept for handleDecode, which builds several of its intents from this context.
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.scan_qrcode));
        titleBar.titleRight.setText(UIUtils.getString(this,R.string.album));
        // Initialises CameraManager with the application context, which outlives this activity.
        CameraManager.init(getApplication());
        tvOpenlight = (TextView) findViewById(R.id.tv_openlight);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        // Starting false makes the first onResume register the surface callback rather than open
        // the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        tvOpenlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows what the next tap will do: after the light is turned on it shows
                // light_touch_close, and after it is turned off it shows light_touch_open.
                if (isOpen) {
                    tvOpenlight.setText(UIUtils.getString(CaptureActivity.this,R.string.light_touch_open));
                    closeLight();
                } else {
                    tvOpenlight.setText(UIUtils.getString(CaptureActivity.this,R.string.light_touch_close));
                    openLight();
                }
            }
        });
    }

    @Override
    protected void onChildClick2(View v) {
        // The right title picks a picture from the album to decode.
        if (v.getId() == R.id.title_right) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_SCAN_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with the gallery request code is decoded; anything else goes
        // straight to super.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN_GALLERY) {
            // Reads the DATA column of the chosen image's MediaStore row to get a file path; if
            // the cursor is empty, photo_path keeps its previous value.
            Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor.moveToFirst()) {
                photo_path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
            // Decoding runs off the UI thread. A failure is posted to the handler as a
            // decode_failed message with the text "Scan failed!", and a success goes to
            // handleDecode back on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Result result = scanningImage(photo_path);
                    if (result == null) {
                        // Copied to a local so an onPause that nulls the field cannot take effect
                        // between the null check and the send.
                        Handler h = handler;
                        if (h != null) {
                            Message m = h.obtainMessage();
                            m.what = R.id.decode_failed;
                            m.obj = "Scan failed!";
                            h.sendMessage(m);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleDecode(result, scanBitmap);
                            }
                        });
                    }
                }
            }).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Shuts down the inactivity timer created in initView.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the decoding handler and drops it, so the next initCamera builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // The driver is closed on every pause, so the torch flag and its label are reset to off
        // here as well.
        CameraManager.get().closeDriver();
        isOpen = false;
        tvOpenlight.setText(UIUtils.getString(this,R.string.light_touch_open));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.scanner_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is the legacy surface setting that camera preview needs on old
            // platform versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared after camera set-up, so a handler created later in surfaceCreated receives a
        // null format list and character set.
        decodeFormats = null;
        characterSet = null;
    }

    /**
     * Decodes a QR code from an image file. It returns null for an empty path, an unreadable file,
     * or any ZXing not-found, checksum or format error.
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable();
        // Tells the ZXing reader to read the payload as UTF8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills the dimensions into options, so scanBitmap is null after it.
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Downsamples toward about 200 pixels of height: an image 1000 pixels tall gives
        // sampleSize 5, while anything under 200 pixels gives 0, which is raised to 1 for full
        // size.
        int sampleSize = (int) (((float) options.outHeight) / 200.0f);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }
        // Wraps the bitmap pixels as luminance, binarizes them with HybridBinarizer, and runs the
        // QR-only reader.
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (ChecksumException e2) {
            e2.printStackTrace();
            return null;
        } catch (FormatException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps initCamera to one call per surface lifetime.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surfaceCreated instead of opening the
        // camera on a destroyed surface.
        hasSurface = false;
        // The preview is stopped here only after the torch path has cached camera.
        if (camera != null) {
            CameraManager.get().stopPreview();
        }
    }
}
