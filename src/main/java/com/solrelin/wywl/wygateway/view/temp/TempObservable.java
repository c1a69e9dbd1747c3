/*
 * Contract for a source of an integer temperature that observers can subscribe to and read back.
 */
package com.solrelin.wywl.wygateway.view.temp;

public interface TempObservable {
    int getTemp();

    void subscribe(TempObserver observer);

    void unsubscribe(TempObserver observer);
}
