/*
 * Static helpers that list MP3 tracks from Android's media store and read and write their tags
 * through jaudiotagger. getListAudioMp3 turns media-store rows into Mp3Tag entries, formatting
 * each duration with formatDuration. readTagfromFile and setTag move a TagInfo between the caller
 * and a file: reading copies each field with an empty or "0" default, and writing replaces the
 * text fields, optionally swaps the artwork and commits to disk. getbytefrbitmap encodes a Bitmap
 * as PNG bytes. No state is kept between calls.
 */
package com.tordeza.mp3tageditor.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.tordeza.mp3tageditor.model.Mp3Tag;
import com.tordeza.mp3tageditor.model.TagInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;

public class MP3TagEditor {
    /**
     * Formats a duration in milliseconds, as the media store gives it, as hours:minutes:seconds,
     * padding any value under 10 with a leading zero. Any parse failure, including null or
     * non-numeric input, returns "".
     */
    public static String formatDuration(String dur) {
        try {
            int duration = Integer.parseInt(dur);
            String time = "";
            // Hours are not wrapped, so the field can exceed two digits; for example 3,725,000 ms
            // gives hrs 1, mns 62 % 60 = 2 and scs 3725 % 60 = 5, which produces "01:02:05".
            int hrs = duration / 3600000;
            int mns = (duration / 60000) % 60;
            int scs = (duration / 1000) % 60;
            if (hrs < 10) {
                time += "0";
            }
            time += hrs + ":";
            if (mns < 10) {
                time += "0";
            }
            time += mns + ":";
            if (scs < 10) {
                time += "0";
            }
            return (time + scs).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<Mp3Tag> getListAudioMp3(Context context) {
        List<Mp3Tag> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            Mp3Tag tempTag = null;
            // The projection's order fixes the column indices 0 to 4 read below, and the selection
            // keeps only rows flagged as music, sorted by title.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "artist", "duration", "_data", "_display_name"}, "is_music != 0", null, "title ASC");
            while (cursor.moveToNext()) {
                // This is a case-sensitive substring test on the display name, so ".MP3" names are
                // skipped; a null name or a null cursor throws and ends the loop through the
                // catch.
                if (cursor.getString(4).contains(".mp3")) {
                    tempTag = new Mp3Tag();
                    tempTag.setTitle(cursor.getString(0));
                    tempTag.setArtist(cursor.getString(1));
                    tempTag.setDuration(formatDuration(cursor.getString(2)));
                    tempTag.setFilePath(cursor.getString(3));
                    if (tempTag != null) {
                        list.add(tempTag);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            // Any failure returns the entries gathered so far, possibly an empty list, never null.
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static byte[] getbytefrbitmap(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static TagInfo readTagfromFile(File file) {
        TagInfo tag = new TagInfo();
        try {
            // An exception at any step, such as a file without artwork at the last line, stops the
            // copy and leaves the fields set before it in the returned TagInfo.
            Tag tg = AudioFileIO.read(file).getTag();
            tag.setTitle(tg.getFirst(FieldKey.TITLE) != null ? tg.getFirst(FieldKey.TITLE) : "");
            tag.setAlbum(tg.getFirst(FieldKey.ALBUM) != null ? tg.getFirst(FieldKey.ALBUM) : "");
            tag.setAlbumArtist(tg.getFirst(FieldKey.ALBUM_ARTIST) != null ? tg.getFirst(FieldKey.ALBUM_ARTIST) : "");
            tag.setArtist(tg.getFirst(FieldKey.ARTIST) != null ? tg.getFirst(FieldKey.ARTIST) : "");
            tag.setComment(tg.getFirst(FieldKey.COMMENT) != null ? tg.getFirst(FieldKey.COMMENT) : "");
            tag.setGenre(tg.getFirst(FieldKey.GENRE) != null ? tg.getFirst(FieldKey.GENRE) : "");
            tag.setYear(tg.getFirst(FieldKey.YEAR) != null ? tg.getFirst(FieldKey.YEAR) : "");
            // A missing track value, or one containing the text "null", becomes "0"; the track
            // total below follows the same rule.
            tag.setTrack(tg.getFirst(FieldKey.TRACK) != null ? tg.getFirst(FieldKey.TRACK).contains("null") ? "0" : tg.getFirst(FieldKey.TRACK) : "0");
            tag.setTrackTotal(tg.getFirst(FieldKey.TRACK_TOTAL) != null ? tg.getFirst(FieldKey.TRACK_TOTAL).contains("null") ? "0" : tg.getFirst(FieldKey.TRACK_TOTAL) : "0");
            tag.setCoverArt(tg.getFirstArtwork().getImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    public static int setTag(File file, TagInfo tg) {
        // Hashtable rejects null values, so a null getter throws NullPointerException here,
        // outside the try, and reaches the caller instead of producing -1.
        Hashtable<FieldKey, String> keyValuesToWrite = new Hashtable<>(0);
        keyValuesToWrite.put(FieldKey.TITLE, tg.getTitle());
        keyValuesToWrite.put(FieldKey.ALBUM, tg.getAlbum());
        keyValuesToWrite.put(FieldKey.ALBUM_ARTIST, tg.getAlbumArtist());
        keyValuesToWrite.put(FieldKey.ARTIST, tg.getArtist());
        keyValuesToWrite.put(FieldKey.COMMENT, tg.getComment());
        keyValuesToWrite.put(FieldKey.GENRE, tg.getGenre());
        keyValuesToWrite.put(FieldKey.TRACK, tg.getTrack());
        keyValuesToWrite.put(FieldKey.TRACK_TOTAL, tg.getTrackTotal());
        keyValuesToWrite.put(FieldKey.YEAR, tg.getYear());
        try {
            AudioFile audioFile = AudioFileIO.read(file);
            // A file without a tag gets a new one of the default kind.
            Tag tag = audioFile.getTagOrCreateDefault();
            audioFile.setTag(tag);
            // Hashtable gives no key order, but each field is set once, so the order does not
            // matter.
            Enumeration<FieldKey> keys = keyValuesToWrite.keys();
            while (keys.hasMoreElements()) {
                FieldKey key = keys.nextElement();
                tag.setField(key, keyValuesToWrite.get(key));
            }
            // Without a cover image the file's artwork is left as it is.
            if (tg.cover_art != null) {
                Artwork artwork = new Artwork();
                artwork.setFromBitmap(tg.cover_art);
                // Existing artwork is deleted first so the new image replaces it rather than being
                // added beside it.
                if (tag.getArtworkList() != null) {
                    tag.deleteArtworkField();
                }
                tag.setField(artwork);
            }
            // Changes exist only in memory until commit writes them; 1 means success and -1 any
            // exception from reading, setting or writing.
            audioFile.commit();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
