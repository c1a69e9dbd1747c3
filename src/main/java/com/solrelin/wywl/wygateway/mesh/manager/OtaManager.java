/*
 * Runs a firmware update over GATT for one mesh node and passes its outcome to an OtaResult
 * callback. The instance registers for the OTA success, progress and failure events when built;
 * readFirmware loads the image into memory, startOta hands it with the node's address to
 * MeshService, and performed reacts to the events that follow. On success the image is dropped and
 * auto-connect restarts; on failure it is kept, so startOta can be called again without rereading.
 */
package com.solrelin.wywl.wygateway.mesh.manager;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.entity.ConnectionFilter;
import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.foundation.EventListener;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.util.MeshLogger;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.mesh.manager.ipl.OtaResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class OtaManager implements EventListener<String> {
    private final static String TAG = "OtaManager";
    private static OtaManager otaManager;
    /**
     * Null until readFirmware succeeds, after a read error, and after a successful update.
     */
    private byte[] mFirmware;
    private OtaResult otaResult;//指示OTA结果
    private ArrayList<MeshMessage> meshMessages = new ArrayList<>();
    private MeshInfo mesh;

    public OtaManager() {
        // Registration happens here, so events are only received once an instance has been built.
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.OTA_SUCCESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.OTA_PROGRESS", this);
        TelinkMeshApplication.getInstance().addEventListener("com.telink.sig.mesh.OTA_FAIL", this);
        mesh = TelinkMeshApplication.getInstance().getMesh();
        MeshService.getInstance().idle(false);
    }

    public static synchronized OtaManager getInstance() {
        if (otaManager == null) {
            otaManager = new OtaManager();
        }
        return otaManager;
    }

    @Override
    public void performed(Event<String> event) {
        MeshLogger.e(event.getType());
        switch (event.getType()) {
            case "com.telink.sig.mesh.OTA_SUCCESS":
                MeshService.getInstance().idle(false);
                if (otaResult!=null){
                    otaResult.onOtaResult(true);
                }
                // Cleared so the next update needs a fresh readFirmware; autoConnect then
                // reconnects to the mesh.
                mFirmware = null;
                MeshService.getInstance().autoConnect(new AutoConnectParameters());
                break;

            case "com.telink.sig.mesh.OTA_FAIL":
                MeshService.getInstance().idle(true);
                if (otaResult!=null){
                    otaResult.onOtaResult(false);
                }
                break;

            case "com.telink.sig.mesh.OTA_PROGRESS":
                if (otaResult!=null){
                    otaResult.onOtaProgress(((GattOtaEvent) event).getProgress());
                }
                break;
        }
    }

    /**
     * 读取文件
     */
    public void readFirmware(InputStream inputStream) {
        try {
            // The stream is read until its end, so the buffer holds the whole file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            mFirmware = out.toByteArray();
            // The image needs at least 6 bytes: arraycopy reads offsets 2 through 5 and would
            // otherwise throw an unchecked exception that the IOException handler does not catch.
            byte[] vid = new byte[2];
            byte[] pid = new byte[2];
            System.arraycopy(mFirmware, 2, pid, 0, 2);
            System.arraycopy(mFirmware, 4, vid, 0, 2);
        } catch (IOException e) {
            e.printStackTrace();
            mFirmware = null;
        } finally {
            try {
                // The stream is closed here whether reading succeeded or failed; an error while
                // closing is only printed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置OTA结果回调
     */
    public void setOtaResult(OtaResult otaResult) {
        this.otaResult = otaResult;
    }

    /**
     * 开始OTA过程
     */
    public void startOta(NodeInfo deviceBean) {
        // readFirmware should run first, since mFirmware is passed as it stands and is null after
        // a read error or a finished update.
        ConnectionFilter connectionFilter = new ConnectionFilter(0, deviceBean.meshAddress);
        GattOtaParameters parameters = new GattOtaParameters(connectionFilter,mFirmware);
        MeshService.getInstance().startGattOta(parameters);
    }
}
