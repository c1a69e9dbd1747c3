package com.tuya.reactnativesweeper.view.sweepercommon.map;

/**
 * The view the room split/merge editing draws in: redraw, and place the split line (in view
 * coordinates; all 0 hides it).
 */
public interface IMapSplitView {
    void refresh();

    void updateLocation(int startX, int startY, int endX, int endY);
}
