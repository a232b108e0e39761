// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: one key.
package com.chengtao.pianoview.a;

import android.graphics.Rect;

public class b {

    public enum b_2 { WHITE, BLACK }

    public enum c { DO, RE, MI, FA, SO, LA, SI }

    public final b_2 type;
    public final c voice;
    public final int group;
    /** Semitone in the group (octave), 0 to 11; a black key has the voice of the white key below. */
    public final int position;
    public final Rect rect = new Rect();
    public int soundId;
    public boolean pressed;

    public b(b_2 type, c voice, int group, int position) {
        this.type = type;
        this.voice = voice;
        this.group = group;
        this.position = position;
    }
}
