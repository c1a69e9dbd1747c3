// Stand-in for the unserved Telink BLE mesh SDK: mesh helper functions, only the members this app calls.
package com.telink.ble.mesh.core;

public final class MeshUtils {

    /** 16-bit UUID of the Mesh Provisioning Service, advertised by unprovisioned devices. */
    public static final int MESH_PROVISIONING_SERVICE_UUID = 0x1827;
    /** 16-bit UUID of the Mesh Proxy Service, advertised by provisioned nodes. */
    public static final int MESH_PROXY_SERVICE_UUID = 0x1828;

    /** 2000-01-01T00:00:00Z in Unix seconds: the epoch of mesh TAI time. */
    private static final long TAI_EPOCH_UNIX_SECONDS = 946684800L;

    private MeshUtils() {
    }

    /**
     * Walks the advertising structures of a scan record and returns the service data that follows
     * the mesh service's 16-bit UUID: the provisioning service when unprovisioned is true, the
     * proxy service otherwise. For an unprovisioned device that is the 16-byte device UUID plus
     * the 2-byte OOB information. Returns null when the record holds no such service data.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean unprovisioned) {
        if (scanRecord == null) {
            return null;
        }
        int wanted = unprovisioned ? MESH_PROVISIONING_SERVICE_UUID : MESH_PROXY_SERVICE_UUID;
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0) {
                break;
            }
            int end = index + 1 + length;
            if (end > scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            // 0x16: Service Data - 16-bit UUID
            if (type == 0x16 && length >= 3) {
                int uuid = (scanRecord[index + 2] & 0xFF) | ((scanRecord[index + 3] & 0xFF) << 8);
                if (uuid == wanted) {
                    byte[] data = new byte[length - 3];
                    System.arraycopy(scanRecord, index + 4, data, 0, data.length);
                    return data;
                }
            }
            index = end;
        }
        return null;
    }

    /**
     * Seconds since the mesh TAI epoch (2000-01-01), as the Time Set message carries them.
     */
    public static long getTaiTime() {
        return System.currentTimeMillis() / 1000 - TAI_EPOCH_UNIX_SECONDS;
    }
}
