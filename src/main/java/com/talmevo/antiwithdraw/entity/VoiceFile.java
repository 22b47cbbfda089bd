/*
 * Pairs a File with a long time value; toString prints the File as its path.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class VoiceFile {
    public File file;
    public long time;

    @Override
    public String toString() {
        return "VoiceFile{" +
                "file=" + file +
                ", time=" + time +
                '}';
    }
}
