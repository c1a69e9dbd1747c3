// Stand-in for the unserved SwipeMenuListView library: only the members this app calls.
package com.baoyz.swipemenulistview;

/** Fills the menu shown behind a row of a {@link SwipeMenuListView}; called once per row view. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
