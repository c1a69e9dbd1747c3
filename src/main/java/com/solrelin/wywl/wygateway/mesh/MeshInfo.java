package com.solrelin.wywl.wygateway.mesh;

import android.content.Context;

import com.solrelin.wywl.wygateway.mesh.json.MeshStorageService;
import com.telink.ble.mesh.foundation.MeshConfiguration;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The home's mesh network as this phone knows it: keys, this phone's (the provisioner's) address,
 * the next free unicast address and the nodes. Saved with saveOrUpdate and loaded by
 * TelinkMeshApplication through MeshStorageService.
 */
public class MeshInfo implements Serializable, Cloneable {

    /** Unicast address of this phone in the network. */
    public static final int DEFAULT_LOCAL_ADDRESS = 0x0001;

    public String meshUUID;

    /** Identifies this phone's provisioner entry in the shared mesh configuration. */
    public String provisionerUUID;

    /** The home the mesh belongs to; -1 before the first home is known. */
    public int homeId = -1;

    /** Version of the configuration last uploaded to or taken from the server. */
    public int versionCount = 0;

    public int netKeyIndex = 0;

    public byte[] networkKey;

    public List<AppKey> appKeyList = new ArrayList<>();

    public int ivIndex = 0;

    public int sequenceNumber = 0;

    public int localAddress = DEFAULT_LOCAL_ADDRESS;

    /**
     * The highest unicast address handed out so far; the next node gets provisionIndex + 1.
     */
    public int provisionIndex = DEFAULT_LOCAL_ADDRESS;

    public List<NodeInfo> nodes = new ArrayList<>();

    /** Static OOB values of devices that need one, by device UUID. */
    public List<OOBPair> oobPairs = new ArrayList<>();

    /**
     * A new network with fresh random keys and no nodes.
     */
    public static MeshInfo createNewMesh() {
        SecureRandom random = new SecureRandom();
        MeshInfo mesh = new MeshInfo();
        mesh.meshUUID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        mesh.provisionerUUID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        mesh.networkKey = new byte[16];
        random.nextBytes(mesh.networkKey);
        byte[] appKey = new byte[16];
        random.nextBytes(appKey);
        mesh.appKeyList.add(new AppKey(0, appKey));
        return mesh;
    }

    /** The node with this MAC address (compared without regard to case), or null. */
    public NodeInfo getDeviceByMecAddress(String mac) {
        if (mac == null) {
            return null;
        }
        for (NodeInfo node : nodes) {
            if (mac.equalsIgnoreCase(node.macAddress)) {
                return node;
            }
        }
        return null;
    }

    /** The node whose primary address this is, or null. */
    public NodeInfo getDeviceByMeshAddress(int meshAddress) {
        for (NodeInfo node : nodes) {
            if (node.meshAddress == meshAddress) {
                return node;
            }
        }
        return null;
    }

    /** The node that owns this element address (a message's source), or null. */
    public NodeInfo getDeviceBySrc(int src) {
        for (NodeInfo node : nodes) {
            if (src >= node.meshAddress && src < node.meshAddress + node.getElementCount()) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds the node, replacing a node with the same address.
     */
    public void insertDevice(NodeInfo deviceInfo) {
        removeDeviceByMeshAddress(deviceInfo.meshAddress);
        nodes.add(deviceInfo);
    }

    /** Removes the node with this primary address; false when there is none. */
    public boolean removeDeviceByMeshAddress(int meshAddress) {
        Iterator<NodeInfo> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().meshAddress == meshAddress) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public int getDefaultAppKeyIndex() {
        return appKeyList.isEmpty() ? 0 : appKeyList.get(0).index;
    }

    public byte[] getDefaultAppKey() {
        return appKeyList.isEmpty() ? null : appKeyList.get(0).key;
    }

    /** Sets the key of the default application key index. */
    public void setDefaultAppKey(byte[] key) {
        if (appKeyList.isEmpty()) {
            appKeyList.add(new AppKey(0, key));
        } else {
            appKeyList.get(0).key = key;
        }
    }

    /** The static OOB stored for this device UUID, or null. */
    public byte[] getOOBByDeviceUUID(byte[] deviceUUID) {
        for (OOBPair pair : oobPairs) {
            if (Arrays.equals(pair.deviceUUID, deviceUUID)) {
                return pair.oob;
            }
        }
        return null;
    }

    /** Writes the mesh to this phone's storage. */
    public void saveOrUpdate(Context context) {
        MeshStorageService.getInstance().save(context, this);
    }

    /**
     * The network for the mesh service: keys, IV index, this phone's address and every node's
     * device key.
     */
    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration configuration = new MeshConfiguration();
        configuration.netKeyIndex = netKeyIndex;
        configuration.networkKey = networkKey;
        for (AppKey appKey : appKeyList) {
            configuration.appKeyMap.put(appKey.index, appKey.key);
        }
        configuration.ivIndex = ivIndex;
        configuration.sequenceNumber = sequenceNumber;
        configuration.localAddress = localAddress;
        for (NodeInfo node : nodes) {
            configuration.deviceKeyMap.put(node.meshAddress, node.deviceKey);
        }
        return configuration;
    }

    /**
     * A copy whose lists and keys can be changed without touching this mesh (the nodes themselves
     * are shared).
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MeshInfo copy = (MeshInfo) super.clone();
        copy.networkKey = networkKey == null ? null : networkKey.clone();
        copy.appKeyList = new ArrayList<>();
        for (AppKey appKey : appKeyList) {
            copy.appKeyList.add(new AppKey(appKey.index, appKey.key == null ? null : appKey.key.clone()));
        }
        copy.nodes = new ArrayList<>(nodes);
        copy.oobPairs = new ArrayList<>(oobPairs);
        return copy;
    }

    public static class AppKey implements Serializable {
        public int index;
        public byte[] key;

        public AppKey(int index, byte[] key) {
            this.index = index;
            this.key = key;
        }
    }

    public static class OOBPair implements Serializable {
        public byte[] deviceUUID;
        public byte[] oob;

        public OOBPair(byte[] deviceUUID, byte[] oob) {
            this.deviceUUID = deviceUUID;
            this.oob = oob;
        }
    }
}
