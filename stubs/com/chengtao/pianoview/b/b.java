// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: auto-play listener.
package com.chengtao.pianoview.b;

public interface b {
    void c();

    void d();
}
