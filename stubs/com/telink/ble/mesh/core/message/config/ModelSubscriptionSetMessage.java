// Stand-in for the unserved Telink BLE mesh SDK: Config Model Subscription Add / Delete.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModelSubscriptionSetMessage extends MeshMessage {

    public static final int MODE_ADD = 0;
    public static final int MODE_DELETE = 1;

    private int mode;
    private int elementAddress;
    private int address;
    private int modelIdentifier;
    private boolean isSig;

    /**
     * @param destinationAddress the node's primary address
     * @param mode               MODE_ADD (0) or MODE_DELETE (1)
     * @param elementAddress     the element whose model subscribes
     * @param address            the group address
     * @param modelId            a SIG model id (2 bytes) or, with isSig false, a vendor model id
     *                           (company id in the low 16 bits)
     */
    public static ModelSubscriptionSetMessage getSimple(int destinationAddress, int mode, int elementAddress,
                                                        int address, int modelId, boolean isSig) {
        ModelSubscriptionSetMessage message = new ModelSubscriptionSetMessage();
        message.h = destinationAddress;
        message.mode = mode;
        message.elementAddress = elementAddress;
        message.address = address;
        message.modelIdentifier = modelId;
        message.isSig = isSig;
        message.deviceKeyAccess = true;
        message.opcode = mode == MODE_ADD ? Opcode.CFG_MODEL_SUB_ADD.value : Opcode.CFG_MODEL_SUB_DEL.value;
        message.responseOpcode = Opcode.CFG_MODEL_SUB_STATUS.value;
        return message;
    }

    @Override
    public byte[] getParams() {
        ByteBuffer buffer = ByteBuffer.allocate(isSig ? 6 : 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) elementAddress);
        buffer.putShort((short) address);
        if (isSig) {
            buffer.putShort((short) modelIdentifier);
        } else {
            buffer.putInt(modelIdentifier);
        }
        return buffer.array();
    }

    public int getMode() {
        return mode;
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public int getAddress() {
        return address;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }
}
