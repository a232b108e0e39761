// Small replacement for the piano keyboard library, which no registry serves, written from MainActivity's calls: one note of a tune.
package com.chengtao.pianoview.a;

public class a {
    public b.b_2 type;
    public b.c voice;
    public int group;
    public int duration; // ms
}
