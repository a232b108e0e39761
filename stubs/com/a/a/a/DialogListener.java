// Replacement for the alert dialog library (not served by any registry): a button's action.
package com.a.a.a;

public interface DialogListener {
    void onClick();
}
