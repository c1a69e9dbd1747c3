// Stand-in for the unserved JPush client library, whose peer is a push server: only the members
// this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's receiver for the push client's own events. The app's subclass overrides no
 * callback, so a received event needs no further handling here.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
