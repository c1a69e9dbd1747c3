/*
 * Receives connectivity broadcasts and tells the registered listener the current NetworkStatus as
 * computed by NetUtil. A Wi-Fi disconnect is not reported straight away. Instead a check is posted
 * to the main looper 5000 ms later, and the listener hears only if there is still no network then.
 * Every other connectivity broadcast is reported immediately. With no listener set, nothing is
 * reported.
 */
package com.solrelin.wywl.wygateway.networkreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public class NetChangeBroadCastReciver extends BroadcastReceiver {

    private OnNetChangedListener listener;
    /**
     * Created on the first Wi-Fi loss and reused after that; it is bound to the main looper, so
     * delayed checks run on the main thread.
     */
    private Handler handler;

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A missing extra gives -1, which never matches TYPE_WIFI, so such broadcasts take the
            // immediate branch.
            int type = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (type == ConnectivityManager.TYPE_WIFI && noConnectivity) {
                // a Wi-Fi loss is only reported if there is still no network after a delay
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // If mobile data takes over within the 5 s, the check finds NETWORK_MOBILE and
                // this branch reports nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetworkStatus networkStatus = NetUtil.getNetWorkState(context);
                        if (networkStatus == NetworkStatus.NETWORK_NONE) {
                            // The listener is read when the check runs, so a listener set during
                            // the delay still receives it.
                            if (listener != null) {
                                listener.onNetChanged(networkStatus);
                            }
                        }
                    }
                }, 5000);
            } else {
                if (listener != null) {
                    NetworkStatus networkStatus = NetUtil.getNetWorkState(context);
                    listener.onNetChanged(networkStatus);
                }
            }
        }
    }

    public void setListener(OnNetChangedListener listener) {
        this.listener = listener;
    }

    public interface OnNetChangedListener {
        void onNetChanged(NetworkStatus netWorkState);

    }
}
