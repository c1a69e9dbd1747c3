/*
 * Keeps the most recent temperature and forwards each dispatch synchronously to every subscribed
 * observer, in subscription order; getTemp returns that last dispatched value, which is 0 before
 * any dispatch.
 */
package com.solrelin.wywl.wygateway.view.temp;

import java.util.ArrayList;
import java.util.List;

class TempObservableEmitter implements TempObservable {
    private int temp;
    private List<TempObserver> observers = new ArrayList<>();

    void dispatchTemp(int temp, boolean isDragging, boolean isTouchEventUp) {
        this.temp = temp;
        for (TempObserver observer :
                observers) {
            observer.onTemp(temp, isDragging, isTouchEventUp);
        }
    }

    @Override
    public int getTemp() {
        return temp;
    }

    @Override
    public void subscribe(TempObserver observer) {
        if (observer == null)
            return;
        // Duplicates are allowed: an observer added twice is notified twice per dispatch, and one
        // unsubscribe removes only one of its entries.
        observers.add(observer);
    }

    @Override
    public void unsubscribe(TempObserver observer) {
        if (observer == null)
            return;
        observers.remove(observer);
    }

}
