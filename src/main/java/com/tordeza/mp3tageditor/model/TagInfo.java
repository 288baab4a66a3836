/*
 * Holds one audio file's tag values as public strings, plus a file path and a cover bitmap.
 * readTagfromFile fills it and setTag reads it back field by field. The fields are public and also
 * wrapped by getters and setters, so either route changes the same state.
 */
package com.tordeza.mp3tageditor.model;

import android.graphics.Bitmap;

public class TagInfo {
    public String album;
    public String albumArtist;
    public String artist;
    public String comment;
    public String genre;
    public String path;
    public String title;
    public String track;
    public String trackTotal;
    public String year;
    /**
     * Left null by the first two constructors. The tag writer replaces a file's artwork only when
     * this is non-null.
     */
    public Bitmap cover_art;

    /**
     * Starts every text field at "" so reads and string joins never see null for them. path and
     * cover_art stay null until set.
     */
    public TagInfo() {
        this.album = "";
        this.albumArtist = "";
        this.artist = "";
        this.comment = "";
        this.genre = "";
        this.title = "";
        this.track = "";
        this.trackTotal = "";
        this.year = "";
    }

    /**
     * Takes title first, unlike the field order. It leaves path and cover_art null, so a tag built
     * here keeps a file's existing artwork when written.
     */
    public TagInfo(String title, String album, String albumArtist, String artist, String comment, String genre, String track, String trackTotal, String year) {
        this.album = album;
        this.albumArtist = albumArtist;
        this.artist = artist;
        this.comment = comment;
        this.genre = genre;
        this.title = title;
        this.track = track;
        this.trackTotal = trackTotal;
        this.year = year;
    }

    public TagInfo(String title, String album, String albumArtist, String artist, String comment, String genre, String track, String trackTotal, String year, Bitmap cover_art) {
        this.album = album;
        this.albumArtist = albumArtist;
        this.artist = artist;
        this.comment = comment;
        this.genre = genre;
        this.title = title;
        this.track = track;
        this.trackTotal = trackTotal;
        this.year = year;
        this.cover_art = cover_art;
    }

    public String getAlbum() {
        return this.album;
    }

    public String getAlbumArtist() {
        return this.albumArtist;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getComment() {
        return this.comment;
    }

    public Bitmap getCoverArt() {
        return this.cover_art;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrack() {
        return this.track;
    }

    public String getTrackTotal() {
        return this.trackTotal;
    }

    public String getYear() {
        return this.year;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumArtist(String albumArtist) {
        this.albumArtist = albumArtist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCoverArt(Bitmap cover_art) {
        this.cover_art = cover_art;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setTrackTotal(String trackTotal) {
        this.trackTotal = trackTotal;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Joins the nine text fields in field order, each followed by a newline, and leaves out
        // path and cover_art. A null field shows as "null".
        return this.album + "\n" + this.albumArtist + "\n" + this.artist + "\n" + this.comment + "\n" + this.genre + "\n" + this.title + "\n" + this.track + "\n" + this.trackTotal + "\n" + this.year + "\n";
    }
}
