/*
 * Checks a server for a newer app build, offers it in a dialog, downloads it with the system
 * DownloadManager and starts installation. getUpdateMsg fetches the version record, stores the
 * download URL in apk_path and opens the dialog when the server's version number beats the
 * installed one. Pressing update calls downloadTask, which enqueues the download and starts two
 * consumers of its id. A Timer polls progress and hands it to mHandler, and that handler updates
 * the dialog's bar or restores its buttons. A DownCompleteReceiver, registered on the same
 * context, starts the installer for that id once the system reports completion.
 */
package com.solrelin.wywl.wygateway.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.base.AndroidOPermissionActivity;
import com.solrelin.wywl.wygateway.base.BaseApplication;
import com.solrelin.wywl.wygateway.bean.AppVersion;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.view.UpAppDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateAppManager {

    /**
     * Handler message code for a progress update; msg.obj carries the percentage as a boxed
     * Integer.
     */
    private static final int MESSAGE_WHAT = 0;
    private static final int INSTALL_TOKEN = 1;
    /**
     * Handler message code sent when the polled download has no row or reports STATUS_FAILED.
     */
    private static final int DOWNLOAD_FAILED = 2;
    private static final String TAG = "Update_log";
    private String update_describe;
    private UpAppDialog upAppDialog;
    private SeekBar seekbarLoading;
    private TextView tvLoadingprogress;
    private int update_versionCode;
    private String apk_path;

    private Context context;
    /**
     * A Handler created without a Looper binds to the thread running the constructor, so
     * UpdateAppManager must be built on the main thread for these view updates to run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT) {
                tvLoadingprogress.setText("下载中..." + msg.obj + "%");
                seekbarLoading.setProgress((int) msg.obj);
                // The dialog closes once progress reaches 100; installation is then left to
                // DownCompleteReceiver.
                if ((int) msg.obj == 100) {
                    upAppDialog.dismiss();
                }
            } else if (msg.what == DOWNLOAD_FAILED) {
                // the download is gone or failed: the dialog offers its buttons again
                upAppDialog.findViewById(R.id.lt_downloading).setVisibility(View.GONE);
                upAppDialog.findViewById(R.id.lt_button).setVisibility(View.VISIBLE);
            }
        }
    };

    public UpdateAppManager(Context context) {
        this.context = context;
    }

    //获取当前版本号
    private int getCurrentVersion() {
        try {
            // On failure 0 is returned, so any positive server version number then counts as
            // newer.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.e(TAG, "当前版本名和版本号" + pi.versionName + "--" + pi.versionCode);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取当前版本号出错");
            return 0;
        }
    }

    private String getTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // The date becomes the prefix of the downloaded file's name, so every download made on the
        // same calendar day targets the same file name.
        SimpleDateFormat dff = new SimpleDateFormat("yyyyMMdd");
        String format = dff.format(new Date(currentTimeMillis));
        return format;
    }

    private void showNoticeDialog(final AppVersion version) {
        upAppDialog = new UpAppDialog(context, R.style.UpdateErrorFinishDialog);
        upAppDialog.setCanceledOnTouchOutside(false);
        upAppDialog.show();

        final LinearLayout downloadingLayout = (LinearLayout) upAppDialog.findViewById(R.id.lt_downloading);
        final LinearLayout buttonLayout = (LinearLayout) upAppDialog.findViewById(R.id.lt_button);
        seekbarLoading = (SeekBar) upAppDialog.findViewById(R.id.seekbar_loading);
        tvLoadingprogress = (TextView) upAppDialog.findViewById(R.id.tv_loadingprogress);
        seekbarLoading.setEnabled(false);
        TextView tvTitle = (TextView) upAppDialog.findViewById(R.id.tv_title);
        TextView tvCancle = (TextView) upAppDialog.findViewById(R.id.tv_cancle);
        TextView tvUpversion = (TextView) upAppDialog.findViewById(R.id.tv_upversion);
        TextView tvContent = (TextView) upAppDialog.findViewById(R.id.tv_content);
        // The server text carries a literal backslash followed by n, and these two characters are
        // turned into real line breaks.
        tvContent.setText(version.getData().getUpdateInfo().replace("\\n", "\n"));
        tvTitle.setText(UIUtils.getString(context, R.string.findnewversion) + version.getData().getVersionName());
        // A forced update applies when the record's update style exceeds the installed version
        // code: the cancel button then reads exit, and back cannot dismiss the dialog.
        if (version.getData().getUpdateStyle() > getCurrentVersion()) {//force update
            tvCancle.setText(UIUtils.getString(context, R.string.exit));
            upAppDialog.setCancelable(false);
        } else {
            tvCancle.setText(UIUtils.getString(context, R.string.alater));
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upAppDialog.dismiss();
                // The same comparison is made again at click time, so in the forced case closing
                // the dialog also calls ActivityManageUtils.finishAll().
                if (version.getData().getUpdateStyle() > getCurrentVersion()) {//force update
                    ActivityManageUtils.finishAll();
                }
            }
        });

        tvUpversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button row is swapped for the progress row before downloading, and
                // DOWNLOAD_FAILED swaps them back.
                buttonLayout.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                downloadTask();
            }
        });
    }

    private void updateViews(final long downloadId) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                DownloadManager manager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
                // The query is run fresh on each tick, so the cursor holds the current byte counts
                // for this one download id.
                Cursor cursor = manager.query(query);
                // no row (removed from the notification) or a failed download ends the poll
                if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    cursor.close();
                    timer.cancel();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    return;
                }
                int byte_so_far = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int byte_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                // The ratio is computed in float and then truncated: 512 of 2048 bytes gives 25,
                // and 100 appears only when the downloaded bytes equal the total.
                int calculateProgress = (int) ((float) byte_so_far / (float) byte_total * 100);
                String logstr;
                Log.e(TAG, "下载进度=" + byte_so_far + "=" + byte_total);
                // At 100 the timer stops, but the message is still sent so the handler can fill
                // the bar and dismiss the dialog.
                if (calculateProgress == 100) {
                    timer.cancel();
                    Message msg = new Message();
                    msg.what = MESSAGE_WHAT;
                    msg.obj = calculateProgress;
                    mHandler.sendMessage(msg);
                    logstr = "下载完成！";
                } else {
                    Message msg = new Message();
                    msg.what = MESSAGE_WHAT;
                    msg.obj = calculateProgress;
                    mHandler.sendMessage(msg);
                    logstr = "下载进度！" + calculateProgress + "%";
                }
                Log.e(TAG, logstr);
            }
        }, 0, 5);
    }

    /**
     * 任务下载apk
     */
    public void downloadTask() {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(apk_path));
        request.setMimeType("application/vnd.android.package-archive");
        // The APK goes to this app's external Downloads directory and is named from the date
        // prefix plus wywl.apk.
        File File = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getTime() + "wywl.apk");
        Uri uri = Uri.fromFile(File);
        request.setDestinationUri(uri);
        // The notification stays visible after completion, so the user can also open the finished
        // download from there.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(BaseApplication.getContext().getString(R.string.app_name));
        request.setVisibleInDownloadsUi(true);
        // The returned id links the enqueued request, the completion receiver and the progress
        // poll.
        final long downloadId = downloadManager.enqueue(request);

        // set filter to only when download is complete and register broadcast receiver
        DownCompleteReceiver receiver = new DownCompleteReceiver(downloadId, File);
        // The receiver hears every download-complete broadcast on the device and filters by
        // downloadId itself.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // update views.
        updateViews(downloadId);
    }

    /**
     * 获取新版本号
     */
    public void getUpdateMsg() {

        // The request is asynchronous, so the dialog appears later inside onSuccess rather than
        // when this method returns.
        RetrofitManager.getInstance().getAppVersion().enqueue(new MyCallback<AppVersion>() {
            @Override
            public void onSuccess(AppVersion appVersion) {
                // A response without data is ignored, so no dialog is shown.
                if (appVersion.getData() != null) {
                    update_versionCode = appVersion.getData().getVersionNum();
                    update_describe = appVersion.getData().getUpdateInfo();
                    Log.e(TAG, "新版本号--" + update_versionCode);
                    Log.e(TAG, "新版本描述--" + update_describe);
                    // Only a strictly greater server version number triggers the prompt; an equal
                    // one is logged as already up to date.
                    if (update_versionCode > getCurrentVersion()) {
                        apk_path = appVersion.getData().getDownloadUrl();
                        Log.e(TAG, "提示更新！");
                        showNoticeDialog(appVersion);
                    } else {
                        Log.e(TAG, "已是最新版本！");
                    }
                }
            }

            @Override
            public void onFailure(int code, String result) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public class DownCompleteReceiver extends BroadcastReceiver {
        long downloadId;
        File file;

        public DownCompleteReceiver(long downloadId, File File) {
            this.downloadId = downloadId;
            file = File;
        }

        private void installAPP(Uri packageURI, Context ctx) {
            Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(packageURI, "application/vnd.android.package-archive");
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(open);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Bundle extras = intent.getExtras();
            // A broadcast without the id extra yields -1, which never matches an id returned by
            // enqueue, so it is skipped.
            long completeDownloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != completeDownloadId) { //check if the broadcast message is for our Enqueued download
                return;
            }
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = manager.query(query);
            // Installation starts only when a row exists and its status is STATUS_SUCCESSFUL; any
            // other status leaves the broadcast unanswered.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // Above API 23 the APK is shared through a FileProvider content URI with read
                    // and write grants, and the authority must match a provider declared for this
                    // app.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        Uri apkUri = FileProvider.getUriForFile(context, "com.solrelin.wywl.wygateway.fileprovider", file);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断版本大于等于8.0
                            // From API 26 installing packages needs the user's permission for
                            // unknown sources, so the installer starts directly only when that
                            // permission is already held.
                            boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                            if (!hasInstallPermission) {
                                //请求安装未知应用来源的权限
                                UIUtils.showToast("没有权限");
                                // The listener is handed over through a static field before
                                // AndroidOPermissionActivity starts; on success it launches the
                                // already-built install intent.
                                AndroidOPermissionActivity.sListener = new VersionUpdateUtil.AndroidOInstallPermissionListener() {
                                    @Override
                                    public void permissionSuccess() {
                                        context.startActivity(install);
                                    }

                                    @Override
                                    public void permissionFail() {
                                        UIUtils.showToast("授权失败，无法安装应用");
                                    }
                                };
                                context.startActivity(new Intent(context, AndroidOPermissionActivity.class));
                            } else {
                                context.startActivity(install);
                            }
                        } else {
                            context.startActivity(install);
                        }
                    } else {
                        String dlFilePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        Log.e(TAG, "下载路径==" + dlFilePath);

                        installAPP(Uri.parse("file://" + dlFilePath), context);
                    }
                    Log.e(TAG, "下载完成！");
                }
            }
        }
    }
}
