/*
 * Relays messages posted by the BluetoothController into app-wide broadcasts. onStartCommand gets
 * the controller singleton and registers messageHandler as its service handler. The controller
 * then posts Messages whose what-code picks a broadcast action, and the handler copies the payload
 * into that intent's extras. onDestroy detaches the handler and drops its queue, so nothing is
 * broadcast once the service is gone. onBind returns null, so the service works only when started,
 * never when bound.
 */
package com.solrelin.wywl.wygateway.module.adddevice.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solrelin.wywl.wygateway.module.adddevice.bleutils.BluetoothController;

public class BLEService extends Service {
    /**
     * Assigned only in onStartCommand, so it stays null if the service is destroyed before any
     * start command; onDestroy checks for that.
     */
    BluetoothController bluetoothController;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bluetoothController = BluetoothController.getInstance();
        // Runs on every start command, so repeated starts just set the same handler again on the
        // singleton.
        bluetoothController.setServiceHandler(messageHandler);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (bluetoothController != null) {
            // Detaching before the service dies stops the controller from posting into a handler
            // whose sendBroadcast belongs to a destroyed service.
            bluetoothController.setServiceHandler(null);
        }
        // A null token removes every pending message and callback, so none queued earlier run
        // after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    // Turns messages from the BluetoothController into broadcasts
    Handler messageHandler =new Handler(){
        // Created with the no-argument Handler constructor during field initialisation, so it is
        // tied to the Looper of the thread that constructs the service, and each case below runs
        // there.
        @Override
        public void handleMessage(Message msg) {
                Intent intent;
            switch (msg.what){
                case BluetoothController.MSG_SCAN_STOP:
                    // A scan-stop message only tells the controller to stop scanning; no broadcast
                    // is sent.
                    bluetoothController.stopScanBLE();
                    break;
                case BluetoothController.MSG_CONNECTED:
                    // MSG_CONNECTED carries a Bundle with "address" and "name"; both are copied
                    // into a new Bundle for the intent, and a null obj would throw here.
                    Bundle bundle = (Bundle) msg.obj;
                    String address =bundle.getString("address");
                    String name = bundle.getString("name");
                    Bundle bundle1 =new Bundle();
                    bundle1.putString("address",address);
                    bundle1.putString("name",name);
                    intent = new Intent("action.connected.one.device");
                    intent.putExtras(bundle1);
                    sendBroadcast(intent);
                    break;
                case BluetoothController.MSG_DEVICE_FOUND:
                    intent = new Intent("action.update.device.list");
                    // MSG_DEVICE_FOUND carries the BluetoothDevice itself; its name and address
                    // become the "name" and "address" extras.
                    BluetoothDevice d = (BluetoothDevice) msg.obj;
                    intent.putExtra("name",d.getName());
                    intent.putExtra("address",d.getAddress());
                    sendBroadcast(intent);
                    break;
                case BluetoothController.MSG_RECEIVED:
                    // MSG_RECEIVED and MSG_READ both carry a String under the "message" extra and
                    // differ only in the action they broadcast.
                    String  response  = (String) msg.obj;
                    intent = new Intent("action.receive.message");
                    intent.putExtra("message",response);
                    sendBroadcast(intent);
                    break;
                case BluetoothController.MSG_READ:
                    String  response1  = (String) msg.obj;
                    intent = new Intent("action.read.from.ble");
                    intent.putExtra("message",response1);
                    sendBroadcast(intent);
                    break;
                case BluetoothController.MSG_WRITTEN:
                    // Write completion and disconnection send a bare action with no extras.
                    intent = new Intent("action.write.to.ble");
                    sendBroadcast(intent);
                    break;
                case BluetoothController.MSG_DISCONNECTED:
                    intent = new Intent("action.stop.connect");
                    sendBroadcast(intent);
                    break;
            }
        }
    };
}
