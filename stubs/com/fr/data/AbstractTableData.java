/* Stand-in for the server's data set base class: it holds no rows; it describes itself for the preview stand-in. */
package com.fr.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of every data set. Its text is the class's simple name, then one line "name: value" per
 * field that is set, the base class's fields first.
 */
public abstract class AbstractTableData {

    public String toString() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        sb.append('\n').append(field.getName()).append(": ").append(format(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Arrays as [a, b], dates as yyyy-MM-dd, anything else as its own text.
     */
    private static String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        if (!(value instanceof Object[])) {
            return String.valueOf(value);
        }
        Object[] array = (Object[]) value;
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(i > 0 ? ", " : "").append(format(array[i]));
        }
        return sb.append(']').toString();
    }
}
