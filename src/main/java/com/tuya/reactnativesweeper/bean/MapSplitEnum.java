package com.tuya.reactnativesweeper.bean;

/**
 * What an area pick on the sweeper map does: split a room, or merge rooms.
 */
public enum MapSplitEnum {
    SPLIT,
    MERGE
}
