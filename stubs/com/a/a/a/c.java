// Replacement for the alert dialog library (not served by any registry): a button's action.
package com.a.a.a;

public interface c {
    void a();
}
