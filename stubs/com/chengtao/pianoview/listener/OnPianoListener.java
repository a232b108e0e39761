// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: keyboard listener.
package com.chengtao.pianoview.listener;

import com.chengtao.pianoview.entity.PianoKey;

public interface OnPianoListener {
    void onPianoInitFinish(); // keys laid out

    void onPianoClick(PianoKey.Type type, PianoKey.Voice voice, int group, int position);
}
