/*
 * Copies values by reflection between a map keyed by field name and an object's own declared
 * fields, in both directions; inherited fields are not visited.
 */
package com.solrelin.wywl.wygateway.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class EntityUtils {
    public static <T> T mapToEntity(Map<String, Object> map, Class<T> entity) {
        T t = null;
        try {
            // Needs an accessible no-arg constructor. If creation fails, null is returned; a
            // failure later in the loop returns the partly filled object.
            t = entity.newInstance();
            for (Field field : entity.getDeclaredFields()) {
                if (map.containsKey(field.getName())) {
                    boolean flag = field.isAccessible();
                    field.setAccessible(true);
                    Object object = map.get(field.getName());
                    // Skips null values and values whose runtime type does not fit the field; a
                    // boxed Integer does not fit a primitive int field, which keeps its default.
                    if (object != null && field.getType().isAssignableFrom(object.getClass())) {
                        field.set(t, object);
                    }
                    field.setAccessible(flag);
                }
            }
        }catch (InstantiationException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        return t;
    }
    /**
     * 将实体类转为map
     * @param entity
     * @return
     */
    public static Map<String,Object> entityToMap(Object entity){
        Map<String,Object> map = new HashMap<>();
        // Static fields also count as declared fields, so they appear in the map too.
        Field[] declaredFields = entity.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                boolean flag = field.isAccessible();
                field.setAccessible(true);
                Object object = field.get(entity);
                map.put(field.getName(), object);
                field.setAccessible(flag);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return map;
    }
}
