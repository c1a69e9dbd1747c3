package com.tuya.reactnativesweeper.util;

/**
 * A cell of the sweeper map, by column and row.
 */
public class ScreenPoint {
    public final int x;
    public final int y;

    public ScreenPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
