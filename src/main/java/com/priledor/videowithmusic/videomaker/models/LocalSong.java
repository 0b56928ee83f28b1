/*
 * Holds one song entry as plain strings and derives its length from time, which both duration
 * methods read as a count of milliseconds stored as text. getDuration gives whole seconds for
 * arithmetic and getDurationText a zero-padded mm:ss label. The class is Serializable, so
 * instances can travel whole through Java serialization.
 */
package com.priledor.videowithmusic.videomaker.models;

import android.util.Log;

import java.io.Serializable;

public class LocalSong implements Serializable {
    public String songTitle = "";
    public String songArtist = "";
    public String songData = "";
    public boolean isSelect;
    public String isChecked = "false";
    public String time;

    public LocalSong() {
    }

    /**
     * Returns 1 rather than 0 when time is unset; otherwise integer division truncates, so
     * "125999" gives 125. Non-numeric text throws NumberFormatException here, unlike
     * getDurationText.
     */
    public int getDuration() {
        if (this.time == null) {
            return 1;
        }
        StringBuilder message = new StringBuilder("getDuration: ");
        message.append(this.time);
        Log.d("timeMusic", message.toString());
        return Integer.parseInt(this.time) / 1000;
    }

    public String getDurationText() {
        long millis = 0L;
        try {
            millis = Long.valueOf(this.time).longValue();
            if (millis <= 0) {
                return "00:00";
            }
            // Minutes are not wrapped at an hour: 3725000 ms gives 62 and 5, shown as "62:05",
            // while 125000 ms gives "02:05".
            int minutes = (int) ((millis / 1000) / 60);
            int seconds = (int) (millis / 1000) % 60;
            Object minutesText = minutes >= 10 ? Integer.valueOf(minutes) : "0" + minutes;
            Object secondsText = seconds >= 10 ? Integer.valueOf(seconds) : "0" + seconds;
            return minutesText + ":" + secondsText;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "00:00";
        }
    }

    public String getIsChecked() {
        return this.isChecked;
    }

    public String getSongArtist() {
        return this.songArtist;
    }

    public String getSongData() {
        return this.songData;
    }

    public String getSongTitle() {
        return this.songTitle;
    }

    public String getTime() {
        return this.time;
    }

    public int getTimeInt() {
        return Integer.parseInt(this.time);
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public void setSongData(String songData) {
        this.songData = songData;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
