/*
 * Fetches a panel UI package and installs it locally. The Builder collects the request and chooses
 * the storage roots from the UI type, and build() creates the downloader. After setListener,
 * startDownload asks GwUpdateBussiness for a UiBean, and OkHttpDownloader saves the archive and
 * calls back into this class. The archive's MD5 is checked on that callback thread, then an
 * executor extracts it. Extraction results are posted to the main thread. Once onDestroy sets
 * mDestroy, progress, success and error callbacks to the listener are dropped.
 */
package com.tuya.sdk.panel.download;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.panel.download.bean.UiBean;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.FileUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;
import com.tuyasmart.stencil.utils.WebViewUtils;

import java.io.File;
import java.io.IOException;

public final class TuyaUIDownloader implements Downloader.OnDownloaderListener {
    /**
     * Reported when the MD5 digest of the downloaded file cannot be computed because of an
     * IOException.
     */
    private static final String ERROR_MD5_IS_NOT_SUPPORT = "1002";
    // MD5 不正确
    private static final String ERROR_MD5_IS_NOT_RIGHT = "1012";

    /**
     * Reported when extraction, deletion of the source archive or the rename fails, or when the
     * final directory is missing afterwards.
     */
    private static final String ERROR_UNZIP_FAILURE = "1013";

    /**
     * Every callback passes the Builder that made the request, so one listener can tell several
     * requests apart.
     */
    public interface IUIDownloaderListener {
        public void onError(Builder tag, String errorCode, String message);

        public void onProgress(Builder tag, int progress);

        public void onSuccess(Builder tag);
    }


    public static class Builder {
        public static final String TYPE_RN = "RN";

        private long groupId;

        private String devId;

        private String uiId;
        private String uiVersion;
        private String uiPhase;
        private String uiType;

        private String appRNVersion;

        private String downloadPath;
        private String unZipPath;

        private Object tag;

        public TuyaUIDownloader build() {
            return new TuyaUIDownloader(this);
        }

        public String getAppRNVersion() {
            return appRNVersion;
        }

        public String getDevId() {
            return devId;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public long getGroupId() {
            return groupId;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * For type "RN" the name comes from TYRCTFileUtil using id, version and app RN version.
         * Any other type gives id_version, so uiId "abc" with version "1.2" becomes "abc_1.2".
         * unZipFile appends this name to unZipPath.
         */
        public String getUIDirName() {
            boolean isRN = (TYPE_RN.equals(this.getUiType()));
            if(isRN){
                return TYRCTFileUtil.generateRNFileDirName(this.getUiId(), this.getUiVersion(),this.getAppRNVersion());
            }else{
                return this.getUiId() + "_" + this.getUiVersion();
            }
        }

        public String getUiId() {
            return uiId;
        }

        public String getUiPhase() {
            return uiPhase;
        }

        public String getUiType() {
            return uiType;
        }

        public String getUiVersion() {
            return uiVersion;
        }

        public String getUnZipPath() {
            return unZipPath;
        }

        public Builder setAppRNVersion(String appRNVersion) {
            this.appRNVersion = appRNVersion;
            return this;
        }

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUiId(String uiId) {
            this.uiId = uiId;
            return this;
        }

        public Builder setUiPhase(String uiPhase) {
            this.uiPhase = uiPhase;
            return this;
        }

        /**
         * This setter also overwrites downloadPath and unZipPath with the RN or H5 storage roots,
         * and downloads go to their "tmp/" subfolder. A custom setDownloadPath or setUnZipPath
         * therefore only survives if it is called after setUiType.
         */
        public Builder setUiType(String uiType) {
            this.uiType = uiType;
            boolean isRN = (TYPE_RN.equals(this.getUiType()));
            setDownloadPath(isRN ? TYRCTFileUtil.RNUIStoragePath("tmp/") : WebViewUtils.h5UIStoragePath("tmp/"));
            setUnZipPath(isRN ? TYRCTFileUtil.RNUIStoragePath() : WebViewUtils.h5UIStoragePath());
            return this;
        }

        public Builder setUiVersion(String uiVersion) {
            this.uiVersion = uiVersion;
            return this;
        }

        public Builder setUnZipPath(String unZipPath) {
            this.unZipPath = unZipPath;
            return this;
        }
    }

    private final Builder mBuilder;
    private final OkHttpDownloader mDownloader;
    private final GwUpdateBussiness mGwBusiness;
    private IUIDownloaderListener mListener;
    private final Object downloadTag;

    private boolean mDestroy;

    private final Handler mHandler;
    private final String uiId, appRNVersion, downloadPath, unZipPath;
    private final String uiPhase, uiType;

    private UiBean mUiBean;

    /**
     * Builder values are copied once here. mBuilder is kept as well, so getUIDirName in unZipFile
     * reads the builder's fields at extraction time.
     */
    private TuyaUIDownloader(Builder builder) {
        this.mBuilder = builder;

        this.downloadPath = mBuilder.getDownloadPath();

        this.uiId = mBuilder.getUiId();
        this.appRNVersion = mBuilder.getAppRNVersion();
        this.downloadTag = mBuilder.getTag();
        this.uiType = mBuilder.getUiType();
        this.unZipPath = mBuilder.getUnZipPath();

        this.uiPhase = mBuilder.getUiPhase();

        this.mGwBusiness = new GwUpdateBussiness();
        this.mDownloader = new OkHttpDownloader(TuyaSdk.getApplication());

        this.mHandler = new Handler(Looper.getMainLooper());

    }



    /**
     * Compares the base64 MD5 of the file with the fileMd5 of the stored UiBean. On a mismatch the
     * file is deleted and false is returned. On an IOException this method reports
     * ERROR_MD5_IS_NOT_SUPPORT itself, and onDownloadFinish then reports ERROR_MD5_IS_NOT_RIGHT as
     * well.
     */
    private boolean checkUIMd5(File uiFile) {
        try {
            String fileMd5AsBase64 = MD5Util.md5AsBase64(uiFile);
            if (mUiBean.getFileMd5().equals(fileMd5AsBase64)) {
                return true;
            } else {
                //删除下载文件
                FileUtil.deleteFileSafely(uiFile);
            }
        } catch (IOException e) {
            resultError(ERROR_MD5_IS_NOT_SUPPORT, e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * The bean is stored so that checkUIMd5 can read the expected digest later. fileSize is parsed
     * with Long.parseLong, so a non-numeric size throws NumberFormatException here.
     */
    private void downloadFile(UiBean ui) {
        this.mUiBean = ui;
        mDownloader.setListener(this);
        mDownloader.download(mUiBean.getContent(), downloadPath, Long.parseLong(mUiBean.getFileSize()));
    }

    /**
     * Like resultSuccess, this reports nothing after onDestroy or when no listener is set.
     */
    private void resultError(String errorCode, String message) {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onError(mBuilder, errorCode, message);
        }
    }

    private void resultSuccess() {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onSuccess(mBuilder);
        }
    }

    private static boolean unZip(String src, String output) {
        return TarGz.unTargzFile(src, output);
    }

    private static boolean unZipAndDeleteSrcFile(String src, String output) {
        // The && short-circuits, so the archive is deleted only after a successful extraction. A
        // failed deletion also counts as a failure.
        return unZip(src, output) && FileUtil.deleteFileSafely(new File(src));
    }

    /**
     * The archive is extracted to path + "temp" and then renamed, so the final directory only
     * appears once extraction has finished. For example, unZipPath "/x" with dir name "abc_1.2"
     * extracts to "/x/abc_1.2temp" and renames it to "/x/abc_1.2". This runs on an executor
     * thread, and both outcomes are posted to the main handler.
     */
    private void unZipFile(final File file) {
        final String path = unZipPath + File.separator + mBuilder.getUIDirName();
        boolean unzip = unZipAndDeleteSrcFile(file.getAbsolutePath(), path + "temp");
        if (unzip && FileUtil.renameFilePath(path + "temp", path)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The final directory is checked again after the rename before success is
                    // reported.
                    if (FileUtil.isExists(path)) {
                        resultSuccess();
                    } else {
                        resultError(ERROR_UNZIP_FAILURE, "Uncompress UI panel package failed");
                    }
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultError(ERROR_UNZIP_FAILURE, "Uncompress UI panel package failed\"");
                }
            });
        }
    }

    /**
     * The flag is set before cancelling, so callbacks that arrive during cancellation are
     * suppressed.
     */
    public void onDestroy() {
        mDestroy = true;
        mDownloader.cancelDownload();
        mGwBusiness.onDestroy();
    }

    @Override
    public void onDownloadError(int code, String message) {
        // The downloader's numeric code is passed on as the string error code.
        resultError(String.valueOf(code), message);
    }

    @Override
    public void onDownloadFinish(final String filePath) {
        final File file = new File(filePath);
        boolean checked = checkUIMd5(file);
        if (checked) {
            // Verification has already passed on the download callback thread. Extraction is
            // handed to TuyaExecutor so that it does not run inline.
            TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                @Override
                public void run() {
                    unZipFile(file);
                }
            });
        } else {
            resultError(ERROR_MD5_IS_NOT_RIGHT, "MD5 Verification Failed ");
            // On a mismatch checkUIMd5 has already deleted the file, so this deletion matters
            // mainly after an IOException.
            FileUtil.deleteFileSafely(file);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (mDestroy) {
            return;
        }
        if (mListener != null) {
            mListener.onProgress(mBuilder, progress);
        }
    }


    public void setListener(IUIDownloaderListener listener) {
        this.mListener = listener;
    }

    /**
     * This is the entry point. A failed metadata request forwards the server's error code and
     * message. A successful one starts the file download with the returned bean.
     */
    public void startDownload() {
        mGwBusiness.updateGWUI(uiId, uiType, uiPhase, new Business.ResultListener<UiBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UiBean ui, String str) {
                resultError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UiBean ui, String str) {
                downloadFile(ui);
            }
        });
    }
}
