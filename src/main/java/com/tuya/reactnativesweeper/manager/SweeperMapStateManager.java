package com.tuya.reactnativesweeper.manager;

import android.graphics.PointF;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sweeper's current laser map: its cells (colour per cell, rows of columns), size, the colours
 * of rooms and point types, the edit type per map, and how each map is placed in its view. Map
 * listeners hear when new map data arrives.
 */
public class SweeperMapStateManager {

    public interface LaserMapRefreshListener {
        void onMapDataReached(String mapId);
    }

    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    private final CopyOnWriteArrayList<LaserMapRefreshListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> mSplitTypes = new HashMap<>();
    private final Map<String, float[]> mViewTransforms = new HashMap<>();
    private int[][] mDataArray;
    private Pair<Integer, Integer> mMapSize;
    private HashMap<String, String> mRoomIdColorMap;
    private HashMap<String, String> mPointTypeColorMap;

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    public void registerMapRefreshListener(LaserMapRefreshListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterMapRefreshListener(LaserMapRefreshListener listener) {
        mListeners.remove(listener);
    }

    /**
     * New map cells (height rows of width columns) for a map; its listeners hear it.
     */
    public void setMapData(String mapId, int[][] dataArray, int width, int height) {
        mDataArray = dataArray;
        mMapSize = new Pair<>(width, height);
        for (LaserMapRefreshListener listener : mListeners) {
            listener.onMapDataReached(mapId);
        }
    }

    public int[][] getDataArray() {
        return mDataArray;
    }

    /**
     * (width, height) in cells, or null before any map arrived.
     */
    public Pair<Integer, Integer> getMapSize() {
        return mMapSize;
    }

    public void setMapSplitType(String mapId, int type) {
        mSplitTypes.put(mapId, type);
    }

    /**
     * 1 none, 2 merge rooms, 3 split a room; 1 when unset.
     */
    public int getMapSplitType(String mapId) {
        Integer type = mSplitTypes.get(mapId);
        return type == null ? 1 : type;
    }

    public void setRoomIdColorMap(HashMap<String, String> roomIdColorMap) {
        mRoomIdColorMap = roomIdColorMap;
    }

    public HashMap<String, String> getRoomIdColorMap() {
        return mRoomIdColorMap;
    }

    public void setPointTypeColorMap(HashMap<String, String> pointTypeColorMap) {
        mPointTypeColorMap = pointTypeColorMap;
    }

    public HashMap<String, String> getPointTypeColorMap() {
        return mPointTypeColorMap;
    }

    /**
     * How a map is drawn in its view: cells scaled by scale, the first cell at (offsetX, offsetY).
     */
    public void setViewTransform(String mapId, float scale, float offsetX, float offsetY) {
        mViewTransforms.put(mapId, new float[]{scale, offsetX, offsetY});
    }

    /**
     * The map cell under a point of the map's view.
     */
    public PointF getXYInMap(String mapId, PointF pointInView) {
        float[] transform = mViewTransforms.get(mapId);
        if (transform == null || transform[0] == 0) {
            return new PointF(pointInView.x, pointInView.y);
        }
        return new PointF((pointInView.x - transform[1]) / transform[0], (pointInView.y - transform[2]) / transform[0]);
    }
}
