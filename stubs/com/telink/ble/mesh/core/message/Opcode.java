// Stand-in for the unserved Telink BLE mesh SDK: access-layer opcodes. SIG opcodes are written as
// the Mesh Model / Mesh Profile specifications number them; the four vendor opcodes carry the
// company id 0x0211 (little-endian) after the opcode byte.
package com.telink.ble.mesh.core.message;

public enum Opcode {

    // config
    CFG_MODEL_PUB_SET(0x03),
    CFG_MODEL_PUB_STATUS(0x8019),
    CFG_MODEL_SUB_ADD(0x801B),
    CFG_MODEL_SUB_DEL(0x801C),
    CFG_MODEL_SUB_STATUS(0x801F),
    NODE_RESET(0x8049),
    NODE_RESET_STATUS(0x804A),

    // generic
    G_ONOFF_GET(0x8201),
    G_ONOFF_SET(0x8202),
    G_ONOFF_SET_NOACK(0x8203),
    G_ONOFF_STATUS(0x8204),
    G_LEVEL_STATUS(0x8208),

    // time
    TIME_SET(0x5C),
    TIME_STATUS(0x5D),

    // lighting
    LIGHTNESS_GET(0x824B),
    LIGHTNESS_SET(0x824C),
    LIGHTNESS_SET_NOACK(0x824D),
    LIGHTNESS_STATUS(0x824E),
    LIGHT_CTL_GET(0x825D),
    LIGHT_CTL_SET(0x825E),
    LIGHT_CTL_SET_NOACK(0x825F),
    LIGHT_CTL_STATUS(0x8260),
    LIGHT_CTL_TEMP_SET(0x8264),
    LIGHT_CTL_TEMP_SET_NOACK(0x8265),
    LIGHT_CTL_TEMP_STATUS(0x8266),
    LIGHT_HSL_GET(0x826D),
    LIGHT_HSL_SET(0x8276),
    LIGHT_HSL_SET_NOACK(0x8277),
    LIGHT_HSL_STATUS(0x8278),

    // vendor (company 0x0211)
    VD_MESH_DATA_GET_ACK(0xE01102),
    VD_MESH_DATA_SET_ACK(0xE11102),
    VD_MESH_DATA_SET_NON_ACK(0xE21102),
    VD_MESH_STATUS(0xE31102);

    public final int value;

    Opcode(int value) {
        this.value = value;
    }

    /**
     * The constant with this value, or null.
     */
    public static Opcode valueOf(int value) {
        for (Opcode opcode : values()) {
            if (opcode.value == value) {
                return opcode;
            }
        }
        return null;
    }
}
