// Stand-in for the unserved Telink BLE mesh SDK: a parsed status message, built from the opcode
// and parameters of an incoming access message.
package com.telink.ble.mesh.core.message;

import com.telink.ble.mesh.core.message.config.ModelPublicationStatusMessage;
import com.telink.ble.mesh.core.message.config.ModelSubscriptionStatusMessage;
import com.telink.ble.mesh.core.message.config.NodeResetStatusMessage;
import com.telink.ble.mesh.core.message.generic.LevelStatusMessage;
import com.telink.ble.mesh.core.message.generic.OnOffStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlStatusMessage;
import com.telink.ble.mesh.core.message.lighting.CtlTemperatureStatusMessage;
import com.telink.ble.mesh.core.message.lighting.HslStatusMessage;
import com.telink.ble.mesh.core.message.lighting.LightnessStatusMessage;
import com.telink.ble.mesh.core.message.time.TimeStatusMessage;
import com.telink.ble.mesh.core.message.vendor.VendorStatusMessage;

import java.io.Serializable;

public abstract class StatusMessage implements Serializable {

    public StatusMessage() {
    }

    /**
     * Reads the fields from the message parameters.
     */
    public abstract void parse(byte[] params);

    /**
     * The class that parses status messages with this opcode, or null for an opcode that is not a
     * known status.
     */
    public static Class<? extends StatusMessage> getStatusClass(int opcode) {
        Opcode op = Opcode.valueOf(opcode);
        if (op == null) {
            return null;
        }
        switch (op) {
            case G_ONOFF_STATUS:
                return OnOffStatusMessage.class;
            case G_LEVEL_STATUS:
                return LevelStatusMessage.class;
            case LIGHTNESS_STATUS:
                return LightnessStatusMessage.class;
            case LIGHT_CTL_STATUS:
                return CtlStatusMessage.class;
            case LIGHT_CTL_TEMP_STATUS:
                return CtlTemperatureStatusMessage.class;
            case LIGHT_HSL_STATUS:
                return HslStatusMessage.class;
            case TIME_STATUS:
                return TimeStatusMessage.class;
            case CFG_MODEL_PUB_STATUS:
                return ModelPublicationStatusMessage.class;
            case CFG_MODEL_SUB_STATUS:
                return ModelSubscriptionStatusMessage.class;
            case NODE_RESET_STATUS:
                return NodeResetStatusMessage.class;
            case VD_MESH_STATUS:
                return VendorStatusMessage.class;
            default:
                return null;
        }
    }

    /**
     * Builds and parses the status message for an incoming access message; null when the opcode
     * is not a known status or the parameters cannot be parsed.
     */
    public static StatusMessage createByAccessMessage(int opcode, byte[] params) {
        Class<? extends StatusMessage> clazz = getStatusClass(opcode);
        if (clazz == null) {
            return null;
        }
        try {
            StatusMessage message = clazz.newInstance();
            message.parse(params == null ? new byte[0] : params);
            return message;
        } catch (Exception e) {
            return null;
        }
    }

    protected static int uint16(byte[] params, int index) {
        return (params[index] & 0xFF) | ((params[index + 1] & 0xFF) << 8);
    }
}
