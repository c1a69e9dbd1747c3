// Stand-in for the unserved FlycoTabLayout library: only the members this app calls.
package com.flyco.tablayout.listener;

/** Told when the user taps a tab: a different tab (select) or the one already selected (reselect). */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
