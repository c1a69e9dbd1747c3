/*
 * Lets a web page pick one image, optionally crop it, and upload it, reporting the outcome as JSON
 * through a CompletionHandler. selectSingleImage shows a source dialog and launches the picker or
 * the crop activity through the context's launch interceptor. The host must then pass that
 * activity's result to uploadImage on the same instance, since the crop path relies on mPickName
 * set earlier. uploadImage decodes a bitmap, and processAndUploadImage writes it as a JPEG cache
 * file off the UI thread and uploads it, posting the loader and the results back to the UI thread.
 */
package com.tuya.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.rpc.model.UploadFileModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImagePicker {

    public static final int REQUEST_PERMISSION_CODE = 2;
    public static final int REQUEST_IMAGE_CROP_CODE = 3;
    public static final int REQUEST_IMAGE_CODE = 4;
    public static final int PERMISSION_DENY = 2002;
    /**
     * Picked images are downsampled by powers of two until their width is at most this; crop
     * results are decoded at full size.
     */
    public static final int MIN_WIDTH = 512;
    private HybridContext mContext;
    private UploadFileModel mUploadFileModel;
    private String mBizCode;
    /**
     * Receives one JSON string per outcome; when mNeedStringify is set, the JSON is wrapped in the
     * text "JSON.stringify(...)".
     */
    private CompletionHandler<Object> mHandle;
    private int mRequestCode;
    private boolean mNeedCrop;
    /**
     * Name of the crop output file, set in selectSingleImage and read back by uploadImage to
     * rebuild the same content URI.
     */
    private String mPickName;
    private boolean mNeedStringify;
    /**
     * Error code sent to the page when the user dismisses the dialog or the launched activity
     * returns a non-OK result.
     */
    private int mUserCancelCode;

    public ImagePicker(HybridContext context, int requestCode, String bizCode, boolean needCrop, boolean needStringify, int cancelCode, CompletionHandler<Object> handler) {
        mContext = context;
        mUploadFileModel = new UploadFileModel(mContext);
        mBizCode = bizCode;
        mNeedCrop = needCrop;
        mUserCancelCode = cancelCode;
        mHandle = handler;
        mRequestCode = requestCode;
        mNeedStringify = needStringify;
    }

    /**
     * 处理重压缩并且上传
     *
     * @param bitmap 原图
     */
    private void processAndUploadImage(final Bitmap bitmap) {
        // Compression and the file write are handed to the executor; the upload itself is started
        // back on the UI thread.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                // The name joins the user uid, the current milliseconds and a number from 0 to 99,
                // so uid "ab" at 1000 ms with 42 gives "ab100042.jpg"; a logged-in user is
                // required.
                final String picName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 100 re-encodes the decoded bitmap as JPEG with the least compression
                // loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                final byte[] bytes = bos.toByteArray();
                // The file goes in an "h5" folder under the deletable cache directory, and the
                // same name is sent as the upload's file name.
                final String tempFilePath = StorageUtil.getTuyaDeletableCacheDirectory(mContext) +
                        "h5" + File.separator + picName;
                if (FileUtil.byteToFile(bytes, tempFilePath)) {
                    // The loader and the upload start need the UI thread; if the activity is gone
                    // or finishing, runOnUiThread drops this and the handler is not completed.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressUtils.showLoadingViewFullPage(mContext, "");
                            mUploadFileModel
                                    .upload(picName, new File(tempFilePath), "image", mBizCode, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                                                @Override
                                                public void onFailure(final BusinessResponse response, final UploadFileModel.FileUploadData fileUploadData, String error) {
                                                    mContext.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ProgressUtils.hideLoadingViewFullPage();
                                                            // Server errors become REQUEST_SERVER_FAIL carrying
                                                            // the response's own message.
                                                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, response.getErrorMsg());
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onSuccess(BusinessResponse response, final UploadFileModel.FileUploadData data, String url) {
                                                    mContext.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ProgressUtils.hideLoadingViewFullPage();
                                                            ResponseData responseData = new ResponseData();
                                                            responseData.setSuccess(true);
                                                            // The page receives only the uploaded file's
                                                            // cloudKey, inside the response data.
                                                            Map map = new HashMap();
                                                            map.put("cloudKey", data.cloudKey);
                                                            responseData.setData(map);
                                                            if (mNeedStringify) {
                                                                mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
                                                            } else {
                                                                mHandle.complete(JSON.toJSONString(responseData));
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                    );
                        }
                    });
                } else {
                    // A failed cache write is reported as REQUEST_SERVER_FAIL with the
                    // image-load-failure text, after a toast.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, R.string.image_load_failure);
                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
                        }
                    });

                }
            }
        });

    }

    /**
     * Sends only the cancel code, leaving success and message at their ErrorResponseData defaults.
     */
    private void userCancel() {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(mUserCancelCode);
        if (mNeedStringify) {
            mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(errorResponseData)));
        } else {
            mHandle.complete(JSON.toJSONString(errorResponseData));
        }
    }

    /**
     * 退出时处理未释放资源
     */
    public void onDestroy() {
        // Releases the upload model; call it when the host page goes away.
        if (mUploadFileModel != null) {
            mUploadFileModel.onDestroy();
        }
    }

    /**
     * 获取单张图片
     */
    public void selectSingleImage() {
        // The dialog lists a single option, so onChoose does not look at position.
        FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), mContext.getResources().getString(R.string.discover_choose_pic_source),
                "", new String[]{mContext.getResources().getString(R.string.my_profile_choose_pic_from_local)},
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int position) {
                        Intent intent = new Intent();
                        // With cropping, the crop activity writes to a content URI built from the
                        // package name and a fresh file name; without it, the system picker
                        // returns the chosen image's URI in the result data.
                        if (mNeedCrop) {
                            mPickName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                            Uri uri = Uri.parse(String.format("content://%s.hybrid.imageCrop?", mContext.getPackageName()) + "pic_name=" + mPickName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.setClass(mContext.getCurrentActivity(), CropActivity.class);
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType("image/*");
                        }
                        // If no launch interceptor is set, nothing is launched and the handler is
                        // never answered.
                        if (mContext.getActivityLaunchInterceptor() != null) {
                            mContext.getActivityLaunchInterceptor().startActivityForResult(intent, mRequestCode);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        userCancel();
                    }
                });
    }

    /**
     * Unlike userCancel, this tolerates a null handler and marks the response as unsuccessful with
     * a message.
     */
    public void uploadFailCallBack(int errorcode, String errorMessage) {
        if (mHandle != null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setSuccess(false);
            errorResponseData.setErrorCode(errorcode);
            errorResponseData.setErrorMsg(errorMessage);
            if (mNeedStringify) {
                mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(errorResponseData)));
            } else {
                mHandle.complete(JSON.toJSONString(errorResponseData));
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(Intent data, int resultCode) {
        // Any non-OK result, including a back press in the picker, is treated as a user cancel.
        if (Activity.RESULT_OK != resultCode) {
            if (mHandle != null) {
                userCancel();
            }
            return;
        }
        Bitmap bm = null;
        InputStream stream = null;
        try {
            BitmapFactory.Options options;
            if (mNeedCrop) {
                // The URI is rebuilt from mPickName and data is not read, so this instance must be
                // the one whose selectSingleImage launched the crop.
                Uri uri = Uri.parse(String.format("content://%s.hybrid.imageCrop?", mContext.getPackageName()) + "pic_name=" + mPickName);
                stream = mContext.getContentResolver().openInputStream(uri);
                options = new BitmapFactory.Options();
            } else {
                Uri uri = data.getData();
                options = new BitmapFactory.Options();
                // The first pass decodes only the bounds, reading outWidth without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                stream = mContext.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(stream, null, options);
                int width = options.outWidth;
                int ratio = 1;
                // halve the sample size until the width fits MIN_WIDTH
                while (width > MIN_WIDTH) {
                    // The ratio doubles each round: width 3000 halves to 1500, 750, then 375,
                    // giving inSampleSize 8; widths of 512 or less keep 1, as does a failed bounds
                    // decode, whose outWidth is -1.
                    ratio *= 2;
                    width /= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = ratio;
                if (stream != null) {
                    // The bounds pass consumed the stream, so it is closed and reopened for the
                    // real decode.
                    stream.close();
                }
                stream = mContext.getContentResolver().openInputStream(uri);

            }
            // decodeStream returns null for unreadable data; that case is handled below rather
            // than as an exception.
            bm = BitmapFactory.decodeStream(stream, null, options);

        } catch (Exception e) {
            // Any failure to open or decode, such as a missing URI in data, is reported as
            // REQUEST_SERVER_FAIL with the load-failure text, and the finally block still closes
            // the stream.
            e.printStackTrace();
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null bitmap gets a toast and the same failure code as an exception.
        if (bm != null) {
            processAndUploadImage(bm);
        } else {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
        }

    }
}
