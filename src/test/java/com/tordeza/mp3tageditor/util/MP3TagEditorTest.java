/*
 * Checks the MP3 tag editor's helpers: formatting durations, listing MP3s from the media store,
 * turning a bitmap into PNG bytes, and writing tags and cover art and reading them back. The media
 * store is a content provider declared here that returns fixed rows. The mp3 helper builds small
 * audio files, with or without an empty tag, for setTag and readTagfromFile to work on. A missing
 * file must give -1 and an empty TagInfo rather than an exception.
 */
package com.tordeza.mp3tageditor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.tordeza.mp3tageditor.model.Mp3Tag;
import com.tordeza.mp3tageditor.model.TagInfo;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class MP3TagEditorTest {
    /**
     * Gives each test a fresh folder, removed afterwards, so mp3 can create song.mp3 anew in every
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store, with one MP3 row and one that is not. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are filled by position, so they fit only a projection of five columns in the
            // order title, artist, duration, path, name. MatrixCursor rejects a row whose length
            // differs from the projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Song", "Band", "36000", "/music/song.mp3", "song.mp3"});
            // Not an MP3, so the listing must leave this row out.
            cursor.addRow(new Object[]{"Voice", "Me", "7200", "/music/voice.ogg", "voice.ogg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A small MP3: two frames, with an empty ID3v2.4 tag where tagged. */
    private File mp3(boolean tagged) throws Exception {
        File file = folder.newFile("song.mp3");
        byte[] frames = new byte[2 * 417];
        for (int i = 0; i < frames.length; i += 417) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0}, 0, frames, i, 4);
        }
        Files.write(file.toPath(), frames);
        // Keeps jaudiotagger's info messages out of the test log; warnings still show.
        Logger.getLogger("org.jaudiotagger").setLevel(Level.WARNING);
        if (!tagged) {
            return file;
        }
        AudioFile audio = AudioFileIO.read(file);
        audio.setTag(new ID3v24Tag());
        // Writes the empty tag into the file, so the tagged case starts from a file that already
        // has an ID3v2.4 tag.
        audio.commit();
        return file;
    }

    @Test
    public void formatsDurations() {
        // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s.
        assertEquals("01:02:03", MP3TagEditor.formatDuration("3723000"));
        // Text that is not a plain number gives an empty string.
        assertEquals("", MP3TagEditor.formatDuration("3:00"));
    }

    @Test
    public void listsTheMp3sOfTheMediaStore() {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        List<Mp3Tag> songs = MP3TagEditor.getListAudioMp3(RuntimeEnvironment.getApplication());
        assertEquals(1, songs.size());
        Mp3Tag song = songs.get(0);
        // The row's duration of 36000 ms is shown as 00:00:36, that is 36 s.
        assertEquals(Arrays.asList("Song", "Band", "00:00:36", "/music/song.mp3"),
                Arrays.asList(song.getTitle(), song.getArtist(), song.getDuration(), song.getFilePath()));
    }

    @Test
    public void bitmapBecomesPngBytes() {
        byte[] png = MP3TagEditor.getbytefrbitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // The first four bytes must be those of the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void writtenTagsAndCoverReadBack() throws Exception {
        File file = mp3(true);
        Bitmap cover = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        TagInfo written = new TagInfo("Title", "Album", "Album Artist", "Artist", "Comment", "Rock", "3", "12", "1999", cover);
        assertEquals(1, MP3TagEditor.setTag(file, written));

        TagInfo read = MP3TagEditor.readTagfromFile(file);
        // Compared by toString, since the tag read back is a new object; the cover is checked on
        // its own below.
        assertEquals(written.toString(), read.toString());
        assertEquals(4, read.getCoverArt().getWidth());
        // PNG keeps pixels exactly, so the red read back is the same colour value.
        assertEquals(Color.RED, read.getCoverArt().getPixel(1, 1));
    }

    @Test
    public void untaggedFileWithoutCoverGetsTags() throws Exception {
        // The file has no tag at all and the cover is null, yet all the fields must still be
        // written and read back.
        File file = mp3(false);
        TagInfo written = new TagInfo("Title", "Album", "Album Artist", "Artist", "Comment", "Rock", "3", "12", "1999", null);
        assertEquals(1, MP3TagEditor.setTag(file, written));
        assertEquals(written.toString(), MP3TagEditor.readTagfromFile(file).toString());
    }

    @Test
    public void missingFileFailsWithoutThrowing() {
        File missing = new File(folder.getRoot(), "missing.mp3");
        assertEquals(-1, MP3TagEditor.setTag(missing, new TagInfo()));
        TagInfo read = MP3TagEditor.readTagfromFile(missing);
        assertEquals(new TagInfo().toString(), read.toString());
        assertNull(read.getCoverArt());
    }
}
