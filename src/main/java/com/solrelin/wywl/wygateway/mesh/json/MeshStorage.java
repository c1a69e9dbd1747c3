package com.solrelin.wywl.wygateway.mesh.json;

import com.solrelin.wywl.wygateway.mesh.PublishModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The mesh configuration as JSON (the layout of the Bluetooth mesh configuration database: keys,
 * provisioners, nodes; addresses as four hex digits, keys as hex), plus the app's own fields:
 * versionCount, homeId, provisionIndex, and each node's MAC address, composition data and
 * publication. It is what the app uploads to and downloads from the server, and what it keeps in
 * its own storage.
 */
public class MeshStorage implements Serializable {

    public String meshUUID;

    public String meshName = "home mesh";

    public String timestamp;

    /** Increases with every upload; the larger one is newer. */
    public int versionCount;

    public int homeId = -1;

    public int ivIndex;

    /** The highest unicast address handed out so far. */
    public int provisionIndex;

    public List<NetworkKey> netKeys = new ArrayList<>();

    public List<ApplicationKey> appKeys = new ArrayList<>();

    public List<Provisioner> provisioners = new ArrayList<>();

    public List<Node> nodes = new ArrayList<>();

    public static class NetworkKey implements Serializable {
        public String name;
        public int index;
        public String key;
        public int phase;
        public String minSecurity;
        public String timestamp;
    }

    public static class ApplicationKey implements Serializable {
        public String name;
        public int index;
        public int boundNetKey;
        public String key;
    }

    public static class Provisioner implements Serializable {
        public String provisionerName;
        public String UUID;
        public List<AddressRange> allocatedUnicastRange = new ArrayList<>();
        public List<AddressRange> allocatedGroupRange = new ArrayList<>();
    }

    public static class AddressRange implements Serializable {
        public String lowAddress;
        public String highAddress;

        public AddressRange(String lowAddress, String highAddress) {
            this.lowAddress = lowAddress;
            this.highAddress = highAddress;
        }
    }

    public static class Node implements Serializable {
        public String UUID;
        public String unicastAddress;
        public String deviceKey;
        public String security;
        public List<NodeKey> netKeys = new ArrayList<>();
        public List<NodeKey> appKeys = new ArrayList<>();
        public boolean configComplete;
        public String name;
        public String cid;
        public String pid;
        public String vid;
        public String crpl;
        public String macAddress;
        /** Composition data page 0 as hex. */
        public String cpsData;
        public PublishModel publish;
    }

    public static class NodeKey implements Serializable {
        public int index;
        public boolean updated;

        public NodeKey(int index, boolean updated) {
            this.index = index;
            this.updated = updated;
        }
    }
}
