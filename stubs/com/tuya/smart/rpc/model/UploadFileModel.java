// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.rpc.model;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.CloudStore;

import java.io.File;

/**
 * Uploads a file to the cloud's storage; the answer names the stored file by its cloud key.
 */
public class UploadFileModel {
    private final Context mContext;
    private boolean mDestroyed;

    /**
     * Where an uploaded file was stored.
     */
    public static class FileUploadData {
        public String cloudKey;
    }

    public UploadFileModel(Context context) {
        mContext = context;
    }

    /**
     * Stores the file under bizType/bizCode/fileName; a missing file fails.
     */
    public void upload(final String fileName, final File file, final String bizType, final String bizCode,
                       final Business.ResultListener<FileUploadData> listener) {
        final BusinessResponse response = new BusinessResponse();
        final FileUploadData data = new FileUploadData();
        if (file != null && file.isFile()) {
            data.cloudKey = bizType + "/" + bizCode + "/" + fileName;
            response.setSuccess(true);
        } else {
            response.setSuccess(false);
            response.setErrorCode("FILE_NOT_FOUND");
            response.setErrorMsg("no file to upload");
        }
        CloudStore.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (response.isSuccess()) {
                    listener.onSuccess(response, data, data.cloudKey);
                } else {
                    listener.onFailure(response, null, "upload");
                }
            }
        });
    }

    public void onDestroy() {
        mDestroyed = true;
    }
}
