/*
 * Downloads one file over HTTP into a directory, resuming partial downloads and judging completion
 * against a caller-supplied expected size. download() stores the URL, directory and size, checks
 * network and free space, then startDownload() builds a request carrying the shared SDK headers,
 * with a Range header when a shorter .download temp file is left over. copy() streams the body on
 * OkHttp's worker thread, appending to the temp file and posting progress to the main thread.
 * Success renames the temp file to its final name. Failure deletes it. Either way the listener
 * hears through the main-thread Handler.
 */
package com.tuya.sdk.panel.download;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.FileUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.panel.reactnative.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * mFileSize is the expected total length and drives the space check, the resume decision, progress
 * and the final completeness check. mInterrupt is volatile because cancelDownload writes it on the
 * caller's thread while copy() reads it on OkHttp's thread.
 */
public class OkHttpDownloader implements Downloader {
    private static final String TAG = "OkHttpDownloader";

    /**
     * 下载缓冲区大小
     */
    private final int BUFFER_SIZE = 1024 * 8;
    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * for enough size
     */
    private final long FOR_ENOUGH_SAPCE = 2 * 1024 * 1024;
    /**
     * no network
     */
    public static final int ERROR_NO_NETWORK = -3;
    /**
     * no sd card
     */
    public static final int ERROR_NO_SD_CARD = -4;
    /**
     * malformed url
     */
    public static final int ERROR_URL = -5;
    /**
     * write file exception
     */
    public static final int ERROR_IO = -6;
    /**
     * network exception
     */
    public static final int ERROR_NETWORK = -7;
    /**
     * request failed
     */
    private static final int ERROR_REQUEST = -8;

    /**
     * 请求Url
     */
    private String mUrl;


    /**
     * 文件保存到sd路径
     */
    private String mFilePath;


    /**
     * Set by setListener and cleared by cancelDownload; every callback checks it for null, so once
     * it is cleared, results are dropped without notice.
     */
    private Downloader.OnDownloaderListener mListener;

    /**
     * Absolute path of the final, non-temp file, set in startDownload before any request is made
     * and passed to onDownloadFinish.
     */
    private String mFileAbsolutePath;

    /**
     * 下载尺寸
     */
    private long mFileSize;

    /**
     * 下载线程状态
     */
    private volatile boolean mInterrupt = false;

    /**
     * Result codes returned by copy() and handled by downloadError(), sharing one int space with
     * the negative ERROR_ constants; 0 makes downloadError report nothing.
     */
    private final int DOWNLOAD_NOT_STARTED = 0;

    private final int DOWNLOAD_SUCCESS = 1;

    private OkHttpClient mOkHttpClient;

    /**
     * The request in flight; cancelCall() cancels it before a new one replaces it and when the
     * download is cancelled.
     */
    private Call mCall;

    /**
     * Main-looper Handler through which every listener call triggered on OkHttp's worker thread is
     * posted; cancelDownload() empties its queue.
     */
    private Handler mDelivery;

    /**
     * Suffix of the partial file kept beside the target, e.g. panel.zip.download for panel.zip;
     * its length decides whether a download resumes, restarts or is already complete.
     */
    private final static String TEMP_SUFFIX = ".download";


    public OkHttpDownloader(Context context) {
        // Only the application context is kept; it serves the network check and the string
        // resources. initClient must run here because every later call uses mOkHttpClient and
        // mDelivery.
        mContext = context.getApplicationContext();
        initClient();
    }

    /**
     * With no call, or one already cancelled, this does nothing.
     */
    private void cancelCall() {
        if (null != mCall && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    /**
     * 判断网络空间
     *
     * @return 是否继续
     */
    private boolean checkDownloadEnvironment() {
        // 手机无网络，直接返回
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // With no network the listener gets ERROR_NO_NETWORK (-3) with the localized
            // network-error text, and no request is made.
            if (null != mListener) {
                mListener.onDownloadError(ERROR_NO_NETWORK, mContext.getString(R.string.ty_network_error));
            }
            return false;
        }

        // mFilePath is the target directory; it is created with its parents when missing so StatFs
        // has a real path to measure.
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 空间不足
        StatFs statfs = null;
        // If StatFs throws, statfs stays null, the available size stays 0 and the space check
        // below fails for any file size.
        try {
            statfs = new StatFs(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        long avilableSize = 0;
        if (null != statfs) {
            // 获取可供程序使用的Block数量
            long totalBlocks;
            // 获取每个Block的大小
            long blockSize;
            // API 18 added the long getters; older releases fall back to the int ones.
            if (Build.VERSION.SDK_INT >= 18) {
                totalBlocks = statfs.getAvailableBlocksLong();
                blockSize = statfs.getBlockSizeLong();
            } else {
                totalBlocks = statfs.getAvailableBlocks();
                blockSize = statfs.getBlockSize();
            }
            // Free bytes are available blocks times block size, e.g. 3,000 blocks of 4,096 bytes
            // give 12,288,000 bytes.
            avilableSize = totalBlocks * blockSize;
        }
        L.d("totalSpace", String.valueOf(avilableSize));
        L.d("totalSpace", String.valueOf(mFileSize));
        // 空间不足
        if (avilableSize < mFileSize + FOR_ENOUGH_SAPCE) {
            // Free space must cover the expected size plus the 2 MiB margin: a 10 MiB file needs
            // at least 12 MiB free, otherwise error -2 with the text local_space_no_enough is
            // reported.
            if (null != mListener) {
                mListener.onDownloadError(-2, "local_space_no_enough");
            }
            return false;
        }

        return true;
    }

    /**
     * Appends the response body to the temp file and returns DOWNLOAD_SUCCESS only when the file's
     * final length equals mFileSize; read failures give ERROR_NETWORK, write or file failures give
     * ERROR_IO. It runs on OkHttp's callback thread, and the finally block closes the file, both
     * streams and the channel on every path.
     */
    private int copy(InputStream in, RandomAccessFile file) {
        if (in == null || file == null) {
            return ERROR_IO;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        BufferedInputStream bufferedIn = new BufferedInputStream(in, BUFFER_SIZE);
        FileChannel outChannel = null;
        try {
            try {
                outChannel = file.getChannel();
                // Positioning at the current length makes writes append, so a Range response
                // continues the partial temp file; a new or deleted temp file has length 0.
                outChannel.position(file.length());
            } catch (IOException e) {
                e.printStackTrace();
                return ERROR_IO;
            }
            while (true) {
                // cancelDownload sets this from another thread; the loop then falls through to the
                // size check below, which returns ERROR_NETWORK unless the file is already
                // complete.
                if (mInterrupt) {
                    break;
                }
                try {
                    if ((len = bufferedIn.read(buffer, 0, BUFFER_SIZE)) == -1) {
                        // End of stream also sets mInterrupt; download() resets it before the next
                        // run.
                        mInterrupt = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return ERROR_NETWORK;
                }
                try {
                    outChannel.write(ByteBuffer.wrap(buffer, 0, len));
                } catch (IOException e) {
                    e.printStackTrace();
                    return ERROR_IO;
                }
                try {
                    long size = outChannel.size();
                    // Progress counts the whole file, including bytes from earlier attempts: with
                    // mFileSize 1,000,000 and 250,000 bytes on disk it posts 25, once per chunk
                    // read.
                    final int progress = (int) ((size * 100) / mFileSize);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mListener) {
                                mListener.onDownloadProgress(progress);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    return ERROR_IO;
                }
            }

            try {
                // A file shorter or longer than expected is reported as ERROR_NETWORK rather than
                // success.
                if (mFileSize != file.length()) {
                    L.d(TAG, "mFileSize: " + mFileSize);
                    return ERROR_NETWORK;
                } else {
                    L.d(TAG, "mFileSize: success " + mFileSize);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return ERROR_NETWORK;
            }
        } finally {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return DOWNLOAD_SUCCESS;
    }

    /**
     * Turns a copy() result or error code into at most one listener call: 0 reports nothing, 1
     * reports finish with mFileAbsolutePath, and -5, -6, -7 and -8 report onDownloadError with the
     * network-error text followed by the code. For -5 to -7 the HTTP status is appended as well,
     * e.g. ERROR_IO after a 404 response gives text ending in -6 404. Any other code, or any code
     * while no listener is set, is dropped.
     */
    private void downloadError(Response response, int errorCode) {
        switch (errorCode) {
            case DOWNLOAD_NOT_STARTED:
                break;
            case DOWNLOAD_SUCCESS:
                if (null != mListener) {
                    mListener.onDownloadFinish(mFileAbsolutePath);
                }
                break;
            default:
                if (null != mListener) {
                    String msg = "";
                    int err = errorCode;
                    switch (errorCode) {
                        case ERROR_URL:
                            msg = mContext.getString(R.string.ty_network_error) + ERROR_URL + getHeadInfoForCDN(response);
                            break;
                        case ERROR_IO:
                            err = ERROR_IO;
                            msg = mContext.getString(R.string.ty_network_error) + ERROR_IO + getHeadInfoForCDN(response);
                            break;
                        case ERROR_NETWORK:
                            err = ERROR_NETWORK;
                            msg = mContext.getString(R.string.ty_network_error) + ERROR_NETWORK + getHeadInfoForCDN(response);
                            break;
                        case ERROR_REQUEST:
                            err = ERROR_REQUEST;
                            msg = mContext.getString(R.string.ty_network_error) + "-8";
                            break;
                        default:
                            return;
                    }
                    mListener.onDownloadError(err, msg);
                }
                break;
        }
    }

    private void downloadSuccess() {
        if (null != mListener) {
            mListener.onDownloadFinish(mFileAbsolutePath);
        }
    }

    /**
     * Returns a space plus the HTTP status code, or " --" when given no response, as for URL
     * errors and the synchronous completion check.
     */
    private String getHeadInfoForCDN(Response response) {
        String headInfo = " ";
        if (response == null) {
            headInfo += "--";
            return headInfo;
        } else {
            headInfo += String.valueOf(response.code());
        }
        return headInfo;
    }

    /**
     * Read, connect and write timeouts are each 10 seconds; the Handler is bound to the main
     * looper so posted listener calls run on the UI thread.
     */
    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
        mOkHttpClient = builder.build();
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * 开始下载
     */
    private void startDownload() {
        // An unparsable mUrl is reported as ERROR_URL before any file or request is created.
        URL url = null;
        try {
            url = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (null == url) {
            downloadError(null, ERROR_URL);
            return;
        }

        // The local name is the last segment of the URL's file part: for a path /a/b/panel.zip the
        // target is panel.zip and the partial file panel.zip.download, both inside mFilePath.
        String filename = new File(url.getFile()).getName();
        final File apkfile = new File(mFilePath, filename);
        final File tempFile = new File(mFilePath, filename + TEMP_SUFFIX);
        mFileAbsolutePath = apkfile.getAbsolutePath();
        long finishedBytes = 0;
        // Every header from the shared SDK network layer is copied onto the request.
        Map<String, String> maps = TuyaSmartNetWork.getRequestHeaders();
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .tag(url);
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = requestBuilder
                .build();

        // A leftover temp file decides the starting point: if it is longer than mFileSize it is
        // deleted and the download restarts at byte 0; if shorter, a Range header asks for the
        // rest, e.g. 400,000 of 1,000,000 bytes sends bytes=400000-; if equal, no request is made.
        if (tempFile.exists()) {
            long size = tempFile.length();
            if (size > mFileSize) {
                tempFile.delete();
            } else if (size < mFileSize) {
                // resume from the end of the partially downloaded temp file
                request = request.newBuilder()
                        .url(url)
                        .tag(url)
                        .addHeader("Range", "bytes=" + size + "-")
                        .build();
                finishedBytes = size;
            } else {
                finishedBytes = size;
            }
        }

        // Only a missing or incomplete temp file starts a request; any earlier call is cancelled
        // first so mCall tracks just this one.
        if (finishedBytes != mFileSize) {
            cancelCall();
            mCall = mOkHttpClient.newCall(request);
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Connection-level failures are reported as ERROR_REQUEST on the main thread.
                    L.e("TAG", e.toString());
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadError(null, ERROR_REQUEST);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // This callback runs on OkHttp's worker thread, so the blocking copy() stays
                    // off the UI thread and only the listener calls are posted to mDelivery.
                    InputStream is = response.body().byteStream();
                    RandomAccessFile file;
                    try {
                        // Mode rw creates the temp file when it was deleted above or never
                        // existed.
                        file = new RandomAccessFile(tempFile,"rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        response.close();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadError(response, ERROR_IO);
                            }
                        });
                        return;
                    }
                    final int code = copy(is, file);
                    if (code != DOWNLOAD_SUCCESS) {
                        // A failed or interrupted copy deletes the partial file, so the next
                        // download starts from zero instead of resuming.
                        FileUtil.deleteFileSafely(tempFile);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                downloadError(response, code);
                            }
                        });
                    } else {
                        // The existence and length of the final file decide the outcome, not the
                        // rename's return value; on a mismatch both files are removed and ERROR_IO
                        // is reported.
                        tempFile.renameTo(apkfile);
                        if (!apkfile.exists() || mFileSize != apkfile.length()) {
                            FileUtil.deleteFileSafely(tempFile);
                            FileUtil.deleteFileSafely(apkfile);
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadError(response, ERROR_IO);
                                }
                            });
                        } else {
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadSuccess();
                                }
                            });
                        }
                    }
                }
            });


        } else {
            // When the temp file is already complete, the rename and check run on the caller's
            // thread and the listener is called directly, not through mDelivery.
            tempFile.renameTo(apkfile);
            if (apkfile.exists() && mFileSize == apkfile.length()) {
                downloadSuccess();
            } else {
                downloadError(null, ERROR_IO);
            }
        }
    }

    @Override
    public void cancelDownload() {
        // Setting mInterrupt stops a running copy loop before its next chunk. Once a URL has been
        // set, the call is also cancelled, the listener dropped and queued main-thread callbacks
        // removed, so no result reaches the old listener.
        mInterrupt = true;
        if (!TextUtils.isEmpty(mUrl)) {
            cancelCall();
            mListener = null;
            mDelivery.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setListener(Downloader.OnDownloaderListener listener) {
        // Errors from the environment check and a synchronous completion are delivered during
        // download(), so the listener must be set before it.
        mListener = listener;
    }

    @Override
    public void download(String url, String filePath, long fileSize) {
        // The fields are stored before the checks because checkDownloadEnvironment and
        // startDownload read them; mInterrupt is reset because a previous end of stream or cancel
        // left it true.
        mUrl = url;
        mFilePath = filePath;
        mFileSize = fileSize;
        mInterrupt = false;

        // 判断空间是否足够
        if (!checkDownloadEnvironment()) {
            return;
        }

        startDownload();
    }
}
