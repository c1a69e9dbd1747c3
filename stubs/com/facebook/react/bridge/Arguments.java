// Stand-in for the unserved React Native runtime (versions used are not served): only the members this app calls; no script engine runs.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes maps and arrays to hand to scripts, kept as plain Java values.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new ValueMap();
    }

    public static WritableArray createArray() {
        return new ValueArray();
    }

    static class ValueMap implements WritableMap {
        private final Map<String, Object> mValues = new LinkedHashMap<>();

        @Override
        public boolean hasKey(String name) {
            return mValues.containsKey(name);
        }

        @Override
        public String getString(String name) {
            Object value = mValues.get(name);
            return value == null ? null : value.toString();
        }

        @Override
        public double getDouble(String name) {
            return ((Number) mValues.get(name)).doubleValue();
        }

        @Override
        public void putString(String key, String value) {
            mValues.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            mValues.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            mValues.put(key, (double) value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            mValues.put(key, value);
        }

        @Override
        public void putNull(String key) {
            mValues.put(key, null);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            mValues.put(key, value);
        }

        @Override
        public void putArray(String key, WritableArray value) {
            mValues.put(key, value);
        }

        @Override
        public String toString() {
            return mValues.toString();
        }
    }

    static class ValueArray implements WritableArray {
        private final ArrayList<Object> mValues = new ArrayList<>();

        @Override
        public int size() {
            return mValues.size();
        }

        @Override
        public ArrayList<Object> toArrayList() {
            ArrayList<Object> list = new ArrayList<>();
            for (Object value : mValues) {
                list.add(value instanceof ValueArray ? ((ValueArray) value).toArrayList() : value);
            }
            return list;
        }

        @Override
        public void pushString(String value) {
            mValues.add(value);
        }

        @Override
        public void pushDouble(double value) {
            mValues.add(value);
        }

        @Override
        public void pushInt(int value) {
            mValues.add((double) value);
        }

        @Override
        public void pushBoolean(boolean value) {
            mValues.add(value);
        }

        @Override
        public void pushNull() {
            mValues.add(null);
        }

        @Override
        public void pushMap(WritableMap value) {
            mValues.add(value);
        }

        @Override
        public void pushArray(WritableArray value) {
            mValues.add(value);
        }

        @Override
        public String toString() {
            return mValues.toString();
        }
    }
}
