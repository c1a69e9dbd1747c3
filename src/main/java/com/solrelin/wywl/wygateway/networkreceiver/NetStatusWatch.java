/*
 * Keeps a process-wide list of connectivity listeners behind one lazily created broadcast
 * receiver; registration and the copy taken for dispatch are synchronized, while listener
 * callbacks run outside the lock.
 */
package com.solrelin.wywl.wygateway.networkreceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.solrelin.wywl.wygateway.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Watches connectivity for the whole app through one NetChangeBroadCastReciver, registered on the
 * application context with the first listener, and passes each NetworkStatus to every registered
 * listener. Listeners are held weakly, so a screen that never unregisters is not kept alive; a
 * fragment listener that is no longer added is skipped.
 */
public class NetStatusWatch {

    public interface OnNetStatusChangedListener {
        void onNetStatusChanged(NetworkStatus status);
    }

    /**
     * Created by the first getInstance call and never reset here.
     */
    private static NetStatusWatch instance;

    private final List<WeakReference<OnNetStatusChangedListener>> listeners = new ArrayList<>();
    private NetChangeBroadCastReciver receiver;

    private NetStatusWatch() {
    }

    public static synchronized NetStatusWatch getInstance() {
        if (instance == null) {
            instance = new NetStatusWatch();
        }
        return instance;
    }

    /**
     * Ignores null and a listener already present, compared by identity; the receiver is created
     * on the first successful registration.
     */
    public synchronized void regisiterListener(OnNetStatusChangedListener listener) {
        if (listener == null) return;
        for (WeakReference<OnNetStatusChangedListener> ref : listeners) {
            if (ref.get() == listener) return;
        }
        listeners.add(new WeakReference<>(listener));
        ensureReceiver();
    }

    private void ensureReceiver() {
        if (receiver != null) return;
        Context context = BaseApplication.getContext();
        // Without an application context nothing is registered and receiver stays null, so the
        // next registration tries again.
        if (context == null) return;
        receiver = new NetChangeBroadCastReciver();
        receiver.setListener(new NetChangeBroadCastReciver.OnNetChangedListener() {
            @Override
            public void onNetChanged(NetworkStatus netWorkState) {
                dispatch(netWorkState);
            }
        });
        // Registered on the application context, so the receiver outlives any single screen.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void dispatch(NetworkStatus status) {
        // Live listeners are copied under the lock and called after it is released, so a callback
        // that registers another listener does not change the list being walked.
        List<OnNetStatusChangedListener> targets = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<OnNetStatusChangedListener>> it = listeners.iterator();
            while (it.hasNext()) {
                OnNetStatusChangedListener l = it.next().get();
                // A cleared reference means its listener was garbage-collected, so the entry is
                // removed.
                if (l == null) {
                    it.remove();
                } else {
                    targets.add(l);
                }
            }
        }
        for (OnNetStatusChangedListener l : targets) {
            // A fragment that is not added is skipped but stays registered, so it hears later
            // changes once added again.
            if (l instanceof Fragment && !((Fragment) l).isAdded()) continue;
            l.onNetStatusChanged(status);
        }
    }
}
