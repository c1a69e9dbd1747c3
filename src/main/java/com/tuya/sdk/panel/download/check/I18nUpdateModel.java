/*
 * Downloads a product's language package through GwUpdateBussiness and writes it to the i18n file
 * for that product and i18nTime. It then reports the result to a listener. The listener is read
 * when the response arrives, so it may be set after updateI18nFromServer is called. onDestroy
 * cancels the business and clears the listener, so late responses are ignored.
 */
package com.tuya.sdk.panel.download.check;

import com.tuya.sdk.panel.download.GwUpdateBussiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.FileUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;

public class I18nUpdateModel {
    public interface I18nUpdateListener {
        void onFailure(String errorCode, String errorMsg);
        void onSuccess();
    }
    private final static String TAG = "I18nUpdateModel";
    private final GwUpdateBussiness mBusiness;
    private I18nUpdateListener mListener;
    public I18nUpdateModel(){
        mBusiness = new GwUpdateBussiness();
    }

    public void onDestroy(){
        mBusiness.onDestroy();
        mListener = null;
    }

    public void setListener(I18nUpdateListener listener){
        this.mListener = listener;
    }

    /**
     * On success the product's existing i18n directory is deleted and recreated before the content
     * bytes are written, so older files do not remain. If the write fails, the directory is
     * removed again and the failure is reported with code "GET_FAILURE" and a localized message.
     */
    public void updateI18nFromServer(final String productId, final long i18nTime){
        mBusiness.getI18n(productId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String content, String errMsg) {
                if(mListener != null){
                    mListener.onFailure(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String content, String errMsg) {
                File i18nPath = new File(TYRCTFileUtil.getI18nPath(productId));
                FileUtil.delete(i18nPath);
                i18nPath.mkdirs();
                // getBytes() uses the platform default charset. The file name combines productId
                // and i18nTime, which is the pair that TYRCTFileUtil.isI18nExists checks later.
                boolean i18nSuccess = FileUtil.byteToFile(content.getBytes(),TYRCTFileUtil.getI18nFileName(productId,i18nTime));
                if(!i18nSuccess){
                    FileUtil.delete(i18nPath);
                    if(mListener != null) mListener.onFailure("GET_FAILURE",
                            TuyaSdk.getApplication().getString(R.string.ty_get_language_package_fail));
                    return;
                }
                if(mListener != null) mListener.onSuccess();
            }
        });
    }
}
