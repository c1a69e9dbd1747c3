// Stand-in for the unserved Telink BLE mesh SDK: Bluetooth SIG model identifiers (Mesh Model
// specification numbering), only the models this app and the simulated nodes use.
package com.telink.ble.mesh.core.message;

public enum MeshSigModel {

    SIG_MD_CFG_SERVER(0x0000, "config server"),
    SIG_MD_HEALTH_SERVER(0x0002, "health server"),
    SIG_MD_G_ONOFF_S(0x1000, "generic on/off server"),
    SIG_MD_G_ONOFF_C(0x1001, "generic on/off client"),
    SIG_MD_G_LEVEL_S(0x1002, "generic level server"),
    SIG_MD_TIME_S(0x1200, "time server"),
    SIG_MD_TIME_SETUP_S(0x1201, "time setup server"),
    SIG_MD_SCENE_S(0x1203, "scene server"),
    SIG_MD_LIGHTNESS_S(0x1300, "light lightness server"),
    SIG_MD_LIGHTNESS_SETUP_S(0x1301, "light lightness setup server"),
    SIG_MD_LIGHT_CTL_S(0x1303, "light CTL server"),
    SIG_MD_LIGHT_CTL_SETUP_S(0x1304, "light CTL setup server"),
    SIG_MD_LIGHT_CTL_TEMP_S(0x1306, "light CTL temperature server"),
    SIG_MD_LIGHT_HSL_S(0x1307, "light HSL server"),
    SIG_MD_LIGHT_HSL_SETUP_S(0x1308, "light HSL setup server"),
    SIG_MD_LIGHT_HSL_HUE_S(0x130A, "light HSL hue server"),
    SIG_MD_LIGHT_HSL_SAT_S(0x130B, "light HSL saturation server");

    public final int modelId;
    public final String modelName;

    MeshSigModel(int modelId, String modelName) {
        this.modelId = modelId;
        this.modelName = modelName;
    }

    /**
     * The models a node subscribes to a group address by default: on/off, scene, and the light
     * state servers.
     */
    public static MeshSigModel[] getDefaultSubList() {
        return new MeshSigModel[]{
                SIG_MD_G_ONOFF_S,
                SIG_MD_SCENE_S,
                SIG_MD_LIGHTNESS_S,
                SIG_MD_LIGHT_CTL_S,
                SIG_MD_LIGHT_HSL_S
        };
    }

    /**
     * The models a light subscribes to a group so that group on/off, lightness, temperature and
     * colour messages reach it.
     */
    public static MeshSigModel[] getLinkLightSubList() {
        return new MeshSigModel[]{
                SIG_MD_G_ONOFF_S,
                SIG_MD_LIGHTNESS_S,
                SIG_MD_LIGHT_CTL_S,
                SIG_MD_LIGHT_CTL_TEMP_S,
                SIG_MD_LIGHT_HSL_S
        };
    }

    /** The SIG model with this id, or null. */
    public static MeshSigModel getById(int modelId) {
        for (MeshSigModel model : values()) {
            if (model.modelId == modelId) {
                return model;
            }
        }
        return null;
    }
}
