// Stand-in for the unserved Telink BLE mesh SDK: the network the mesh service works in (keys,
// IV index, the provisioner's own address and the device keys of the known nodes).
package com.telink.ble.mesh.foundation;

import java.util.HashMap;
import java.util.Map;

public class MeshConfiguration {

    public int netKeyIndex;
    public byte[] networkKey;
    /** Application keys by key index. */
    public Map<Integer, byte[]> appKeyMap = new HashMap<>();
    public int ivIndex;
    public int sequenceNumber;
    /** Unicast address of this phone (the provisioner) in the network. */
    public int localAddress;
    /** Device keys of the network's nodes, by the node's primary unicast address. */
    public Map<Integer, byte[]> deviceKeyMap = new HashMap<>();
}
