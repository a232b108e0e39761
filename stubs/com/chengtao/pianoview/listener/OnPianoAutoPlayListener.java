// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: auto-play listener.
package com.chengtao.pianoview.listener;

public interface OnPianoAutoPlayListener {
    void onPianoAutoPlayStart();

    void onPianoAutoPlayEnd();
}
