// Stand-in for the unserved Telink BLE mesh SDK: transaction identifiers of the lighting set
// messages.
package com.telink.ble.mesh.core.message.lighting;

final class Tid {

    private static int counter = 0;

    private Tid() {
    }

    static synchronized byte next() {
        counter = (counter + 1) & 0xFF;
        return (byte) counter;
    }
}
