// Replacement for the alert dialog library (not served by any registry): how the dialog comes in.
package com.a.a.a;

public enum Animation {
    SLIDE, POP
}
