// Stand-in for the maker's shared library (com.brivitra.dream.common.utils): reads field names and sets field values by reflection.
package com.brivitra.dream.common.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtil {

    /** names of the fields declared by the object's class */
    public static List<StringBuilder> getFields(Object obj) {
        List<StringBuilder> names = new ArrayList<>();
        for (Field field : obj.getClass().getDeclaredFields()) {
            names.add(new StringBuilder(field.getName()));
        }
        return names;
    }

    public static void setFieldValue(Class<?> clazz, String fieldName, Object target, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot set " + fieldName, e);
        }
    }
}
