package com.tordeza.mp3tageditor.model;

/**
 * One MP3 row of the device's media store: its title, artist, formatted duration and file path.
 */
public class Mp3Tag {
    public String artist;
    public String duration;
    public String filePath;
    public String title;

    public String getArtist() {
        return this.artist;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getTitle() {
        return this.title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
