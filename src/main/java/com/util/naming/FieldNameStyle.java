/*
 * Converts a reflected field's name into one of several naming styles, one enum constant per
 * style, each implementing FieldNameFormatter.format. The styles are built from two helpers:
 * joinWords splits camel case by inserting a separator before upper-case letters, and
 * capitalizeFirst upper-cases the first letter. For "someFieldName" they yield "SomeFieldName",
 * "Some Field Name", "some_field_name" and "some-field-name".
 */
package com.util.naming;

import java.lang.reflect.Field;
import java.util.Locale;

public enum FieldNameStyle implements FieldNameFormatter {
    IDENTITY {
        @Override
        public String format(Field field) {
            return field.getName();
        }
    },
    UPPER_CAMEL_CASE {
        @Override
        public String format(Field field) {
            return capitalizeFirst(field.getName());
        }
    },
    UPPER_CAMEL_CASE_WITH_SPACES {
        @Override
        public String format(Field field) {
            return capitalizeFirst(joinWords(field.getName(), " "));
        }
    },
    LOWER_CASE_WITH_UNDERSCORES {
        @Override
        public String format(Field field) {
            return joinWords(field.getName(), "_").toLowerCase(Locale.ENGLISH);
        }
    },
    LOWER_CASE_WITH_DASHES {
        @Override
        public String format(Field field) {
            return joinWords(field.getName(), "-").toLowerCase(Locale.ENGLISH);
        }
    };

    // Inserts the separator before every upper-case letter except at the start.
    private static String joinWords(String input, String separator) {
        StringBuilder translation = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char character = input.charAt(i);
            // The non-empty check keeps a separator off the front, and runs of capitals split per
            // letter: "URLValue" with "_" becomes "U_R_L_Value", then "u_r_l_value" after
            // lower-casing.
            if (Character.isUpperCase(character) && translation.length() != 0) {
                translation.append(separator);
            }
            translation.append(character);
        }
        return translation.toString();
    }

    // Upper-cases the first letter, keeping any leading non-letter characters.
    private static String capitalizeFirst(String s) {
        StringBuilder translation = new StringBuilder();
        int letterIndex = 0;
        // The name must be non-empty, since charAt(0) throws on an empty string.
        char character = s.charAt(0);
        // Leading non-letters are copied through, so "_name" keeps "_" and then becomes "_Name".
        while (letterIndex < s.length() - 1 && !Character.isLetter(character)) {
            translation.append(character);
            letterIndex++;
            character = s.charAt(letterIndex);
        }
        if (letterIndex == s.length()) {
            return translation.toString();
        }
        if (!Character.isUpperCase(character)) {
            return translation.append(charWithTail(Character.toUpperCase(character), s, letterIndex + 1)).toString();
        }
        // A first letter already in upper case returns the input unchanged.
        return s;
    }

    /**
     * Joins c with the rest of s from index i, or returns c alone when i is past the end.
     */
    private static String charWithTail(char c, String s, int i) {
        if (i < s.length()) {
            return c + s.substring(i);
        }
        return String.valueOf(c);
    }
}
