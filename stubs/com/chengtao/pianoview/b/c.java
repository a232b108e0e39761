// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: keyboard listener.
package com.chengtao.pianoview.b;

public interface c {
    void e(); // keys laid out

    void a(com.chengtao.pianoview.a.b.b_2 type, com.chengtao.pianoview.a.b.c voice, int group, int position);
}
