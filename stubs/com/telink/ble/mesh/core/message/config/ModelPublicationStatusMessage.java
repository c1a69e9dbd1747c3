// Stand-in for the unserved Telink BLE mesh SDK: Config Model Publication Status.
package com.telink.ble.mesh.core.message.config;

import com.telink.ble.mesh.core.message.StatusMessage;
import com.telink.ble.mesh.entity.ModelPublication;

public class ModelPublicationStatusMessage extends StatusMessage {

    private int status;
    private ModelPublication publication;

    @Override
    public void parse(byte[] params) {
        status = params[0] & 0xFF;
        byte[] pub = new byte[params.length - 1];
        System.arraycopy(params, 1, pub, 0, pub.length);
        publication = ModelPublication.fromBytes(pub);
    }

    /** A ConfigStatus code; 0 is success. */
    public int getStatus() {
        return status;
    }

    public ModelPublication getPublication() {
        return publication;
    }
}
