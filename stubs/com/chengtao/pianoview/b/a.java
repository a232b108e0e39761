// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: sound loading listener.
package com.chengtao.pianoview.b;

public interface a {
    void a(); // started

    void a(int progress); // percent loaded

    void b(); // all loaded

    void a(Exception e);
}
