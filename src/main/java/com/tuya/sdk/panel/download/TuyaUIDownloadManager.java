/*
 * Keeps one panel UI downloader per UI directory name and passes each downloader's progress and
 * result to the listener registered for it. The public startDownloader overloads resolve a device
 * (for a group, its first online member, else its last non-null one) to the UI id, version, type
 * and phase it carries. They then build a TuyaUIDownloader.Builder and register the downloader and
 * listener under builder.getUIDirName(). A new request for the same directory destroys the running
 * downloader and replaces its listener. The lazily created singleton is the listener of every
 * downloader; success and error remove both map entries, and onDestroy tears everything down.
 */
package com.tuya.sdk.panel.download;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TuyaUIDownloadManager implements TuyaUIDownloader.IUIDownloaderListener {
    /**
     * volatile for the double-checked locking in getInstance; onDestroy resets it to null so the
     * next getInstance builds a new manager.
     */
    private static volatile TuyaUIDownloadManager ourInstance;
    private static final String TAG = "TuyaUIDownloadManager";

    /**
     * Both maps are keyed by the builder's UI directory name and are filled and emptied together;
     * they are plain HashMaps with no locking.
     */
    private HashMap<String, TuyaUIDownloader> mManagerHashMap = new HashMap<>();
    private HashMap<String, OnPanelDownloadListener> mListenerHashMap = new HashMap<>();

    public static TuyaUIDownloadManager getInstance() {
        if (ourInstance == null) {
            synchronized (TuyaUIDownloadManager.class) {
                if (ourInstance == null) {
                    ourInstance = new TuyaUIDownloadManager();
                }
            }
        }
        return ourInstance;
    }

    private TuyaUIDownloadManager() {

    }

    /**
     * Tag attached to each builder, recording whether the download was started for a device
     * (TYPE_DEV with devId) or a group (TYPE_GROUP with groupId), plus a from value; the
     * one-argument constructor leaves type at 0.
     */
    public static class UIDownloaderBean {
        public static final int TYPE_DEV = 1;
        public static final int TYPE_GROUP = 2;
        private int type;
        private String devId;
        private Long groupId;
        private int from;

        public UIDownloaderBean(int from) {
            this.from = from;
        }

        public UIDownloaderBean(Long groupId, int from) {
            this.groupId = groupId;
            this.from = from;
            type = TYPE_GROUP;
        }

        public UIDownloaderBean(String devId, int from) {
            this.devId = devId;
            type = TYPE_DEV;
            this.from = from;
        }

        public String getDevId() {
            return devId;
        }

        public int getFrom() {
            return from;
        }

        public Long getGroupId() {
            return groupId;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Destroys every running downloader, forgets all listeners and drops the singleton; with the
     * listener map empty, later callbacks reach no one.
     */
    public void onDestroy() {
        Iterator<Map.Entry<String, TuyaUIDownloader>> iterator = mManagerHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TuyaUIDownloader> entry = iterator.next();
            entry.getValue().onDestroy();
        }
        mManagerHashMap.clear();
        mListenerHashMap.clear();
        synchronized (ourInstance) {
            ourInstance = null;
        }
    }


    @Override
    public void onError(TuyaUIDownloader.Builder builder, String errorCode, String errorMsg) {
        // An error ends the download: both entries are removed before the listener is told, so
        // starting again from inside onError registers new entries that stay.
        mManagerHashMap.remove(builder.getUIDirName());
        OnPanelDownloadListener listener = mListenerHashMap.remove(builder.getUIDirName());
        if (null != listener) {
            listener.onError(builder.getDevId(), builder.getGroupId(), errorCode, errorMsg);
        }
    }

    @Override
    public void onProgress(TuyaUIDownloader.Builder builder, int progress) {
        UIDownloaderBean uiBean = (UIDownloaderBean) builder.getTag();
        // Progress looks the listener up without removing it, so later progress and the final
        // result still reach it.
        OnPanelDownloadListener listener = mListenerHashMap.get(builder.getUIDirName());
        if (null != listener) {
            listener.onProgress(builder.getDevId(), builder.getGroupId(), progress);
        }
    }

    @Override
    public void onSuccess(TuyaUIDownloader.Builder builder) {
        mManagerHashMap.remove(builder.getUIDirName());
        OnPanelDownloadListener listener = mListenerHashMap.remove(builder.getUIDirName());
        // The reported directory name is built from the UI id, UI version and app RN version held
        // by the builder.
        String rnDirName = TYRCTFileUtil.generateRNFileDirName(builder.getUiId(), builder.getUiVersion(), builder.getAppRNVersion());
        if (null != listener) {
            listener.onSuccess(builder.getDevId(), builder.getGroupId(), rnDirName);
        }
    }


    /**
     * Skips null entries and returns the first online device, else the last non-null one; an empty
     * or all-null list gives null. E.g. [offline A, null, online B, online C] returns B, and
     * [offline A, offline B] returns B.
     */
    private static DeviceBean getOnlineDev(List<DeviceBean> devs) {
        DeviceBean devBean = null;
        for (DeviceBean bean : devs) {
            if (bean == null) {
                continue;
            }
            devBean = bean;
            //优先获取在线设备
            if (devBean.getIsOnline()) {
                break;
            }
        }
        return devBean;
    }


    private void startDownloader(TuyaUIDownloader.Builder builder, OnPanelDownloadListener listener) {
        // A downloader already running for the same directory is destroyed and replaced, and the
        // new listener overwrites the old one.
        TuyaUIDownloader downloader = mManagerHashMap.get(builder.getUIDirName());
        if (null != downloader) {
            L.d(TAG, "startDownloader failure");
            downloader.onDestroy();
        }

        downloader = builder.build();
        downloader.setListener(this);
        mManagerHashMap.put(builder.getUIDirName(), downloader);
        mListenerHashMap.put(builder.getUIDirName(), listener);
        // The entries are stored before starting, so callbacks fired during startDownload find
        // their listener.
        downloader.startDownload();
    }

    private void startDownloader(String devId, long groupId, String uiId, String uiVersion, String appRnVersion, String uiType, String uiPhase, OnPanelDownloadListener listener) {
        UIDownloaderBean uiDownloaderBean;
        // groupId -1 marks a device download and any other value tags the builder as a group
        // download; both tags pass from as -1.
        if (groupId != -1) {
            uiDownloaderBean = new UIDownloaderBean(groupId, -1);
        } else {
            uiDownloaderBean = new UIDownloaderBean(devId, -1);
        }
        TuyaUIDownloader.Builder builder =
                new TuyaUIDownloader.Builder();
        builder
                .setTag(uiDownloaderBean)
                .setUiType(uiType)
                .setUiPhase(uiPhase)
                .setAppRNVersion(appRnVersion)
                .setUiId(uiId)
                .setUiVersion(uiVersion)
                .setDevId(devId)
                .setGroupId(groupId);
        getInstance().startDownloader(builder, listener);
    }

    /**
     * 根据组id进行下载
     *
     * @param groupId 组id
     */
    public void startDownloader(long groupId, OnPanelDownloadListener listener) {
        // An unknown group, or one with no non-null device, returns without telling the listener.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (null == groupBean) {
            return;
        }
        List<DeviceBean> devs = groupBean.getDeviceBeans();
        DeviceBean devBean = getOnlineDev(devs);
        if (null == devBean) {
            return;
        }

        startDownloader(devBean, groupId, listener);

    }

    /**
     * 根据设备信息进行下载
     *
     * @param dev     设备信息
     * @param groupId 组id
     */
    public void startDownloader(DeviceBean dev, long groupId, OnPanelDownloadListener listener) {
        String ui = dev.getUi();
        String uiType = dev.getUiType();
        String uiPhase = dev.getUiPhase();

        if (TextUtils.isEmpty(ui)) {
            return;
        }
        // The UI string is split on underscores into id and version, e.g. abc_1.2 gives uiId abc
        // and uiVersion 1.2; an empty string, or a missing ProductBean below, ends the request
        // without any listener call.
        String[] str = ui.split("_");
        String uiId = str[0];
        String uiVersion = str[1];

        ProductBean productBean = dev.getProductBean();
        if (null == productBean) {
            return;
        }
        startDownloader(dev.getDevId(), groupId, uiId, uiVersion, productBean.getUiInfo().getAppRnVersion(), uiType, uiPhase, listener);
    }

    public void startDownloader(String devId, long groupId, OnPanelDownloadListener listener) {
        DeviceBean devBean;
        // A positive groupId picks a device from that group; otherwise the device is looked up by
        // id and groupId is forced to -1 so it counts as a device download, e.g. groupId 0 becomes
        // -1.
        if (groupId > 0) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (null == groupBean) {
                return;
            }
            List<DeviceBean> devs = groupBean.getDeviceBeans();
            devBean = getOnlineDev(devs);
        } else {
            devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            groupId = -1;
        }
        if (null == devBean) {
            return;
        }

        startDownloader(devBean, groupId, listener);
    }

    /**
     * Each call carries the devId and groupId that were set on the builder; onSuccess also gets
     * the RN directory name built in onSuccess above.
     */
    public interface OnPanelDownloadListener {

        void onSuccess(String devId, long groupId, String uiDirName);

        void onProgress(String devId, long groupId, int progress);

        void onError(String devId, long groupId, String errorCode, String errorMsg);

    }
}
