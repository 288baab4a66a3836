package com.util.naming;

import java.lang.reflect.Field;

/**
 * Turns a Java field into the name it is known by, such as a key in a document.
 */
public interface FieldNameFormatter {
    String format(Field field);
}
