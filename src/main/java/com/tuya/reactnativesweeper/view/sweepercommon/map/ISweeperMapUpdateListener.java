package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

/**
 * Hears a new picture of the sweeper map and its size in cells.
 */
public interface ISweeperMapUpdateListener {
    void onMapUpdate(Bitmap bitmap, Integer width, Integer height);
}
