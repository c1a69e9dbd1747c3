package com.solrelin.wywl.wygateway.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON helpers over one shared Gson instance. Parsing never throws: text that is null, empty or
 * not valid JSON for the target gives null.
 */
public class JsonUtils {

    /**
     * HTML escaping is off, so "=" in Base64 payloads stays "=" instead of "\u003d".
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 对象转json
     */
    public static String parseBeantojson(Object object) {
        return gson.toJson(object);
    }

    /**
     * json转对象
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.e("parseJsonToBean error : " + e.getMessage());
            return null;
        }
    }

    /**
     * json转集合，type 通常来自 TypeToken，例如 new TypeToken<List<X>>(){}.getType()
     */
    public static <T> T parseJsonToList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e("parseJsonToList error : " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads one top-level field of a JSON object. A string value comes back as the plain string,
     * an object or array as its JSON text, a number or boolean as its text. A missing field, a
     * JSON null, or text that is not a JSON object gives "".
     */
    public static String getFieldValue(String json, String field) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root == null || !root.isJsonObject()) return "";
            JsonElement value = root.getAsJsonObject().get(field);
            if (value == null || value.isJsonNull()) return "";
            if (value.isJsonPrimitive()) return value.getAsString();
            return gson.toJson(value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Copies every field that newObject carries (non-null fields) over oldObject and returns the
     * merged object as a new instance of oldObject's class. With a null oldObject, newObject is
     * returned; with a null newObject, oldObject is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T> T mergeObject(T oldObject, T newObject) {
        if (oldObject == null) return newObject;
        if (newObject == null) return oldObject;
        JsonObject target = gson.toJsonTree(oldObject).getAsJsonObject();
        JsonObject source = gson.toJsonTree(newObject).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            target.add(entry.getKey(), entry.getValue());
        }
        return (T) gson.fromJson(target, oldObject.getClass());
    }
}
