/*
 * Turns a MeshInfo into the MeshStorage JSON model and back, and keeps that JSON in one file under
 * the app's files directory. meshToJson and save both build their data with toStorage, which
 * writes the phone as a provisioner and also as a node. On the way back, updateLocalMesh
 * recognises that node by its UUID and restores localAddress from it. load parses the file, checks
 * it with validStorageData, then fills a fresh MeshInfo through updateLocalMesh. save and load are
 * synchronized on the service, so calls on the same instance do not interleave their file access.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrelin.wywl.wygateway.mesh.MeshInfo;
import com.solrelin.wywl.wygateway.mesh.NodeInfo;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.util.Arrays;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Converts between MeshInfo and its JSON form (MeshStorage), and keeps the mesh in a JSON file in
 * the app's private files.
 */
public class MeshStorageService {

    /** The file the mesh is kept in, inside Context.getFilesDir(). */
    public static final String STORAGE_FILE = "mesh_storage.json";

    /**
     * Used for both writing and reading the file, so the bytes round-trip with the same encoding.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create one.
     */
    private static MeshStorageService instance;

    /**
     * One Gson serves both save and load; it maps MeshStorage fields by their Java names, so
     * renaming a field changes the JSON key.
     */
    private final Gson gson = new Gson();

    public static synchronized MeshStorageService getInstance() {
        if (instance == null) {
            instance = new MeshStorageService();
        }
        return instance;
    }

    /**
     * The mesh as it is uploaded: a new version, one above the mesh's versionCount.
     */
    public MeshStorage meshToJson(MeshInfo mesh) {
        // Worked example: a mesh at versionCount 7 yields data marked 8. The mesh itself still
        // holds 7, and save writes the current count.
        return toStorage(mesh, mesh.versionCount + 1);
    }

    /**
     * Whether downloaded data describes a usable network: a 16-byte network key and a 16-byte
     * application key, and nodes with valid unicast addresses.
     */
    public boolean validStorageData(MeshStorage storage) {
        // Empty or missing key lists are rejected before the index 0 lookups below could throw.
        if (storage == null || storage.netKeys == null || storage.netKeys.isEmpty()
                || storage.appKeys == null || storage.appKeys.isEmpty()) {
            return false;
        }
        // Only the first network key and the first application key are checked here; later
        // application keys are filtered one by one in updateLocalMesh.
        if (!isKey(storage.netKeys.get(0).key) || !isKey(storage.appKeys.get(0).key)) {
            return false;
        }
        if (storage.nodes != null) {
            for (MeshStorage.Node node : storage.nodes) {
                // parseAddress gives -1 for a blank or non-hex address, so a missing, unparseable
                // or zero address rejects the whole data. A null node list counts as no nodes.
                if (parseAddress(node.unicastAddress) <= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces the mesh's keys, version and nodes with the stored ones. Nodes already known (same
     * MAC address) keep their last reported state. Returns false when the data is not valid.
     */
    public boolean updateLocalMesh(MeshStorage storage, MeshInfo mesh) {
        if (!validStorageData(storage)) {
            return false;
        }
        // A blank stored UUID keeps the local one.
        if (!TextUtils.isEmpty(storage.meshUUID)) {
            mesh.meshUUID = storage.meshUUID;
        }
        // Only the first network key is taken, because the mesh holds a single netKeyIndex.
        MeshStorage.NetworkKey netKey = storage.netKeys.get(0);
        mesh.netKeyIndex = netKey.index;
        mesh.networkKey = Arrays.hexToBytes(netKey.key);
        List<MeshInfo.AppKey> appKeys = new ArrayList<>();
        for (MeshStorage.ApplicationKey appKey : storage.appKeys) {
            // Invalid application keys are dropped instead of failing the update, so the list may
            // be shorter than the stored one.
            if (isKey(appKey.key)) {
                appKeys.add(new MeshInfo.AppKey(appKey.index, Arrays.hexToBytes(appKey.key)));
            }
        }
        mesh.appKeyList = appKeys;
        mesh.ivIndex = storage.ivIndex;
        mesh.versionCount = storage.versionCount;
        // A negative homeId (the MeshStorage default is -1) means unknown, and the local value is
        // kept.
        if (storage.homeId >= 0) {
            mesh.homeId = storage.homeId;
        }

        // Provisioner UUIDs mark which entries in nodes are phones rather than devices; toStorage
        // writes the phone into both lists.
        List<String> provisionerIds = new ArrayList<>();
        if (storage.provisioners != null) {
            for (MeshStorage.Provisioner provisioner : storage.provisioners) {
                if (provisioner.UUID != null) {
                    provisionerIds.add(provisioner.UUID);
                }
            }
        }
        // Starts from the phone's current address and the stored counter, so provisionIndex below
        // never drops.
        int highest = Math.max(mesh.localAddress, storage.provisionIndex);
        List<NodeInfo> nodes = new ArrayList<>();
        if (storage.nodes != null) {
            for (MeshStorage.Node stored : storage.nodes) {
                int address = parseAddress(stored.unicastAddress);
                if (stored.UUID != null && provisionerIds.contains(stored.UUID)) {
                    // a provisioner (a phone), not a device
                    if (stored.UUID.equalsIgnoreCase(mesh.provisionerUUID)) {
                        // Only our own provisioner entry restores the phone's unicast address.
                        // mesh.provisionerUUID must already be set for this to match.
                        mesh.localAddress = address;
                    }
                    highest = Math.max(highest, address);
                    continue;
                }
                NodeInfo node = toNodeInfo(stored);
                // Matched by MAC address. A node with no previous entry keeps only what was
                // stored.
                NodeInfo old = mesh.getDeviceByMecAddress(node.macAddress);
                if (old != null) {
                    node.copyStateFrom(old);
                }
                nodes.add(node);
                // A node takes one address per element. Example: address 0x0010 with 3 elements
                // uses 0x0010 to 0x0012, so highest becomes at least 0x0012 (18).
                highest = Math.max(highest, node.meshAddress + node.getElementCount() - 1);
            }
        }
        // The list object stays the same, and its contents are replaced only after every stored
        // node has been converted.
        mesh.nodes.clear();
        mesh.nodes.addAll(nodes);
        // Only grows, so it stays at or above every address now in use.
        mesh.provisionIndex = Math.max(mesh.provisionIndex, highest);
        return true;
    }

    /** Writes the mesh to STORAGE_FILE (through a temporary file, so a crash leaves the old one). */
    public synchronized void save(Context context, MeshInfo mesh) {
        if (context == null || mesh == null) {
            return;
        }
        // Saved with the current versionCount, unlike meshToJson, so a local save does not count
        // as a new version.
        String json = gson.toJson(toStorage(mesh, mesh.versionCount));
        File dir = context.getFilesDir();
        File target = new File(dir, STORAGE_FILE);
        File temp = new File(dir, STORAGE_FILE + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(json.getBytes(UTF_8));
            out.close();
            out = null;
            // When the rename fails, the old file is deleted and the rename is tried once more.
            if (!temp.renameTo(target)) {
                target.delete();
                temp.renameTo(target);
            }
        } catch (IOException e) {
            // Write errors are only logged, and the caller gets no result. If the temporary write
            // failed, the target file has not been touched.
            e.printStackTrace();
        } finally {
            // Non-null here only when write or close threw, since a successful close sets out to
            // null.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The mesh kept in STORAGE_FILE, or null when there is none or it cannot be read. */
    public synchronized MeshInfo load(Context context) {
        File file = new File(context.getFilesDir(), STORAGE_FILE);
        // A missing file, or a directory of that name, gives null, the same as unreadable data.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop fills it until it is full or the
            // stream ends, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Gson returns null for empty input, which validStorageData turns into a null result.
            MeshStorage storage = gson.fromJson(new String(data, 0, read, UTF_8), MeshStorage.class);
            if (!validStorageData(storage)) {
                return null;
            }
            MeshInfo mesh = new MeshInfo();
            // toStorage writes the phone as the only provisioner, so it is the first one. Taking
            // its UUID back here lets updateLocalMesh find the phone's own node and set
            // localAddress.
            MeshStorage.Provisioner own = storage.provisioners.isEmpty() ? null : storage.provisioners.get(0);
            mesh.provisionerUUID = own == null ? null : own.UUID;
            updateLocalMesh(storage, mesh);
            return mesh;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private MeshStorage toStorage(MeshInfo mesh, int versionCount) {
        // A timestamp with a numeric zone offset such as +0800, shared by the mesh and its network
        // key. Locale.US keeps the digits ASCII.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
        MeshStorage storage = new MeshStorage();
        storage.meshUUID = mesh.meshUUID;
        storage.timestamp = now;
        storage.versionCount = versionCount;
        storage.homeId = mesh.homeId;
        storage.ivIndex = mesh.ivIndex;
        storage.provisionIndex = mesh.provisionIndex;

        MeshStorage.NetworkKey netKey = new MeshStorage.NetworkKey();
        netKey.name = "network key";
        netKey.index = mesh.netKeyIndex;
        netKey.key = Arrays.bytesToHexString(mesh.networkKey);
        netKey.phase = 0;
        netKey.minSecurity = MeshSecurity.Secure.getDesc();
        netKey.timestamp = now;
        storage.netKeys.add(netKey);

        for (MeshInfo.AppKey appKey : mesh.appKeyList) {
            MeshStorage.ApplicationKey key = new MeshStorage.ApplicationKey();
            key.name = "application key";
            key.index = appKey.index;
            key.boundNetKey = mesh.netKeyIndex;
            key.key = Arrays.bytesToHexString(appKey.key);
            storage.appKeys.add(key);
        }

        MeshStorage.Provisioner provisioner = new MeshStorage.Provisioner();
        provisioner.provisionerName = "phone";
        provisioner.UUID = mesh.provisionerUUID;
        // The phone's unicast range runs from its own address to 7FFF, the top of the mesh unicast
        // space; groups get C000 to FEFF.
        provisioner.allocatedUnicastRange.add(new MeshStorage.AddressRange(address(mesh.localAddress), "7FFF"));
        provisioner.allocatedGroupRange.add(new MeshStorage.AddressRange("C000", "FEFF"));
        storage.provisioners.add(provisioner);

        // The phone is also written as a node carrying its provisioner UUID, which is how
        // updateLocalMesh tells it apart from devices.
        MeshStorage.Node own = new MeshStorage.Node();
        own.UUID = mesh.provisionerUUID;
        own.unicastAddress = address(mesh.localAddress);
        own.security = MeshSecurity.Secure.getDesc();
        own.netKeys.add(new MeshStorage.NodeKey(mesh.netKeyIndex, false));
        own.configComplete = true;
        own.name = "phone";
        storage.nodes.add(own);

        for (NodeInfo node : mesh.nodes) {
            storage.nodes.add(toStorageNode(node, mesh.netKeyIndex));
        }
        return storage;
    }

    private MeshStorage.Node toStorageNode(NodeInfo node, int netKeyIndex) {
        MeshStorage.Node stored = new MeshStorage.Node();
        stored.UUID = Arrays.bytesToHexString(node.deviceUUID);
        stored.unicastAddress = address(node.meshAddress);
        stored.deviceKey = node.deviceKey == null ? null : Arrays.bytesToHexString(node.deviceKey);
        stored.security = MeshSecurity.Secure.getDesc();
        // Each node records one network key index and one application key index, both with updated
        // false.
        stored.netKeys.add(new MeshStorage.NodeKey(node.netKeyIndex, false));
        stored.appKeys.add(new MeshStorage.NodeKey(node.appKeyIndex, false));
        // configComplete is true only when composition data is present.
        stored.configComplete = node.compositionData != null;
        stored.macAddress = node.macAddress;
        stored.cid = node.cid;
        stored.pid = node.pid;
        if (node.compositionData != null) {
            // Four upper-case hex digits: a vid of 1 becomes "0001".
            stored.vid = String.format(Locale.US, "%04X", node.compositionData.vid);
            stored.crpl = String.format(Locale.US, "%04X", node.compositionData.crpl);
        }
        stored.cpsData = node.cpsData;
        stored.publish = node.getPublishModel();
        return stored;
    }

    /**
     * Fields left blank in the JSON keep whatever defaults NodeInfo gives them.
     */
    private NodeInfo toNodeInfo(MeshStorage.Node stored) {
        NodeInfo node = new NodeInfo();
        node.meshAddress = parseAddress(stored.unicastAddress);
        node.macAddress = stored.macAddress;
        if (!TextUtils.isEmpty(stored.UUID)) {
            node.setNodeDeviceUUID(Arrays.hexToBytes(stored.UUID));
        }
        if (!TextUtils.isEmpty(stored.pid)) {
            node.pid = stored.pid;
        }
        if (!TextUtils.isEmpty(stored.cid)) {
            node.cid = stored.cid;
        }
        node.deviceKey = TextUtils.isEmpty(stored.deviceKey) ? null : Arrays.hexToBytes(stored.deviceKey);
        if (stored.netKeys != null && !stored.netKeys.isEmpty()) {
            node.netKeyIndex = stored.netKeys.get(0).index;
        }
        if (stored.appKeys != null && !stored.appKeys.isEmpty()) {
            node.appKeyIndex = stored.appKeys.get(0).index;
        }
        if (!TextUtils.isEmpty(stored.cpsData)) {
            node.cpsData = stored.cpsData;
            // Both the raw hex and its parsed form are restored.
            node.compositionData = CompositionData.from(Arrays.hexToBytes(stored.cpsData));
        }
        node.setPublishModel(stored.publish);
        return node;
    }

    private static boolean isKey(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return false;
        }
        byte[] key = Arrays.hexToBytes(hex);
        // Valid only when the hex decodes to exactly 16 bytes, the mesh key size.
        return key != null && key.length == 16;
    }

    private static String address(int address) {
        // Masked to 16 bits: 5 gives "0005" and -1 gives "FFFF".
        return String.format(Locale.US, "%04X", address & 0xFFFF);
    }

    /**
     * The inverse of address: "0005" gives 5. Blank or non-hex text gives -1, which callers treat
     * as invalid.
     */
    private static int parseAddress(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return -1;
        }
        try {
            return Integer.parseInt(hex.trim(), 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
