// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: one note of a tune.
package com.chengtao.pianoview.entity;

public class AutoPlayEntity {
    public PianoKey.Type type;
    public PianoKey.Voice voice;
    public int group;
    public int duration; // ms
}
