// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: reads a tune.
package com.chengtao.pianoview.c;

import com.chengtao.pianoview.a.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class b {

    /**
     * One note a line: key type, voice, group, ms. E.g. "WHITE SO 2 400".
     */
    public static ArrayList<a> a(InputStream in) throws IOException {
        ArrayList<a> notes = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split(" ");
            a note = new a();
            note.type = com.chengtao.pianoview.a.b.b_2.valueOf(parts[0]);
            note.voice = com.chengtao.pianoview.a.b.c.valueOf(parts[1]);
            note.group = Integer.parseInt(parts[2]);
            note.duration = Integer.parseInt(parts[3]);
            notes.add(note);
        }
        reader.close();
        return notes;
    }
}
