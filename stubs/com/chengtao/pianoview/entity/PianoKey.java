// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: one key.
package com.chengtao.pianoview.entity;

import android.graphics.Rect;

public class PianoKey {

    public enum Type { WHITE, BLACK }

    public enum Voice { DO, RE, MI, FA, SO, LA, SI }

    public final Type type;
    public final Voice voice;
    public final int group;
    /** Semitone in the group (octave), 0 to 11; a black key has the voice of the white key below. */
    public final int position;
    public final Rect rect = new Rect();
    public int soundId;
    public boolean pressed;

    public PianoKey(Type type, Voice voice, int group, int position) {
        this.type = type;
        this.voice = voice;
        this.group = group;
        this.position = position;
    }
}
