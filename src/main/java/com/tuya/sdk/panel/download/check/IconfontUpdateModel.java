/*
 * Keeps the downloaded icon font file current. getIconfontVersion compares the server's version
 * with the one stored in SharedPreferences. When the version differs or the font file is missing,
 * it fetches the TTF metadata, downloads the file, checks its MD5, and only then stores the icon
 * name and version. isIconfontUpdating blocks a second update while one runs. Each failure and
 * success path in the chain resets it, including a failed metadata request, a download error and
 * an MD5 mismatch.
 */
package com.tuya.sdk.panel.download.check;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.panel.common.utils.SharedPreferencesUtils;
import com.tuya.sdk.panel.download.Downloader;
import com.tuya.sdk.panel.download.OkHttpDownloader;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.reactnative.R;
import com.tuyasmart.stencil.bean.CssTtfBean;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.io.IOException;

public class IconfontUpdateModel {
    public static final String FONTS_ICON_NAME = "fonts_icon_name";
    public static final String FONTS_TTF_VERSION = "fonts_ttf_version";
    private final Context mContext;
    private boolean isIconfontUpdating;
    private static final String TAG = "IconfontUpdateModel";
    private IconfontBusiness mBussiness;
    private OkHttpDownloader mDownloader;
    /**
     * The server version is held here while a download runs. It is saved only after the MD5 check
     * passes, so a failed update is retried on the next version check.
     */
    private String mTTFVersion;

    public IconfontUpdateModel(Context context) {
        mContext = context;
    }

    /**
     * The business object and the downloader are created lazily and reused. onDestroy only touches
     * instances that already exist.
     */
    private IconfontBusiness getCheckBusiness() {
        if (null == mBussiness) mBussiness = new IconfontBusiness();
        return mBussiness;
    }

    private OkHttpDownloader getOkHttpDownloader() {
        if (null == mDownloader) mDownloader = new OkHttpDownloader(mContext);
        return mDownloader;
    }

    private void getTTFUrlFromServer() {
        getCheckBusiness().getTTF("ttfIconname", new Business.ResultListener<CssTtfBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CssTtfBean cssTtfBean, String errCode) {
                isIconfontUpdating = false;
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final CssTtfBean cssTtfBean, String s) {
                updateTTF(cssTtfBean);
            }
        });
    }

    private void updateTTF(final CssTtfBean bean) {
        getOkHttpDownloader().setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int i, String s) {
                isIconfontUpdating = false;
            }

            @Override
            public void onDownloadFinish(String path) {
                boolean md5Validate;
                File ttfFile = new File(path);
                try {
                    String ttfFileMd5 = MD5Util.md5AsBase64(ttfFile);
                    md5Validate = bean.getTtfFileMd5().equals(ttfFileMd5);
                    // The icon name is saved as soon as the digest matches, before the version is
                    // saved below.
                    if (md5Validate) SharedPreferencesUtils.setParam(FONTS_ICON_NAME,bean.getIconname());
                } catch (IOException e) {
                    md5Validate = false;
                }
                if (md5Validate) {
                    SharedPreferencesUtils.setParam(FONTS_TTF_VERSION,mTTFVersion);
                    isIconfontUpdating = false;
                } else {
                    // Both a mismatch and an IOException reach this branch. The fonts file is
                    // deleted, and calling onDownloadError with 1012 clears the updating flag.
                    TYRCTFileUtil.deleteFontsFile();
                    onDownloadError(1012,mContext.getString(R.string.download_error_with_md5_unrectify));
                }
            }

            @Override
            public void onDownloadProgress(int i) {

            }
        });
        // The font is saved under the fonts path, and the expected size is passed to the
        // downloader.
        getOkHttpDownloader().download(bean.getTtf(), TYRCTFileUtil.getFontsPath(), bean.getTtfFileSize());
    }

    public void getIconfontVersion() {
        getCheckBusiness().getIconfontVersion(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String errCode) {
            }
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // The stored version defaults to "". For example, a stored "" and a server value
                // "2" count as updated, which triggers a download on first use.
                boolean isVersionUpdated = !TextUtils.equals(s,SharedPreferencesUtils.getParam(FONTS_TTF_VERSION,"").toString());
                File ttfFile = new File(TYRCTFileUtil.getFontsFileName());
                // An update starts when the file is missing or the version changed, but only when
                // no update is already running. The flag is set before the metadata request.
                if ((!ttfFile.exists() || isVersionUpdated) && !isIconfontUpdating) {
                    mTTFVersion = s;
                    isIconfontUpdating = true;
                    getTTFUrlFromServer();
                }
            }
        });
    }

    public void onDestroy() {
        if (null != mBussiness) mBussiness.cancelAll();
        if (null != mDownloader) mDownloader.cancelDownload();
    }
}
