/*
 * Checks how each FieldNameStyle turns a declared field's name into text, using fields of this
 * class found by reflection.
 */
package com.util.naming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FieldNameStyleTest {
    /**
     * Never read; they exist only so getDeclaredField has names to return.
     */
    @SuppressWarnings("unused")
    private String albumArtist, _foo, URLName;

    private static String format(FieldNameStyle style, String field) throws Exception {
        return style.format(FieldNameStyleTest.class.getDeclaredField(field));
    }

    @Test
    public void formatsAFieldInEachStyle() throws Exception {
        assertEquals("albumArtist", format(FieldNameStyle.IDENTITY, "albumArtist"));
        assertEquals("AlbumArtist", format(FieldNameStyle.UPPER_CAMEL_CASE, "albumArtist"));
        assertEquals("Album Artist", format(FieldNameStyle.UPPER_CAMEL_CASE_WITH_SPACES, "albumArtist"));
        assertEquals("album_artist", format(FieldNameStyle.LOWER_CASE_WITH_UNDERSCORES, "albumArtist"));
        assertEquals("album-artist", format(FieldNameStyle.LOWER_CASE_WITH_DASHES, "albumArtist"));
    }

    @Test
    public void leadingNonLettersAndCapitalRuns() throws Exception {
        // A leading underscore is kept, and the first letter after it is made upper case.
        assertEquals("_Foo", format(FieldNameStyle.UPPER_CAMEL_CASE, "_foo"));
        assertEquals("URLName", format(FieldNameStyle.UPPER_CAMEL_CASE, "URLName"));
        // Each capital in a run starts a word of its own, so URL becomes u-r-l.
        assertEquals("u-r-l-name", format(FieldNameStyle.LOWER_CASE_WITH_DASHES, "URLName"));
    }
}
