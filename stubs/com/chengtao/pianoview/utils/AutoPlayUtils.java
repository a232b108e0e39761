// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: reads a tune.
package com.chengtao.pianoview.utils;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.PianoKey;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AutoPlayUtils {

    /**
     * One note a line: key type, voice, group, ms. E.g. "WHITE SO 2 400".
     */
    public static ArrayList<AutoPlayEntity> readConfig(InputStream in) throws IOException {
        ArrayList<AutoPlayEntity> notes = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split(" ");
            AutoPlayEntity note = new AutoPlayEntity();
            note.type = PianoKey.Type.valueOf(parts[0]);
            note.voice = PianoKey.Voice.valueOf(parts[1]);
            note.group = Integer.parseInt(parts[2]);
            note.duration = Integer.parseInt(parts[3]);
            notes.add(note);
        }
        reader.close();
        return notes;
    }
}
