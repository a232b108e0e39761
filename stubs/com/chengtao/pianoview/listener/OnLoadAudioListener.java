// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: sound loading listener.
package com.chengtao.pianoview.listener;

public interface OnLoadAudioListener {
    void onLoadAudioStart();

    void onLoadAudioProgress(int progress); // percent loaded

    void onLoadAudioFinish();

    void onLoadAudioError(Exception e);
}
