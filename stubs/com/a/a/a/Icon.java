// Replacement for the alert dialog library (not served by any registry): whether the icon shows.
package com.a.a.a;

public enum Icon {
    Visible
}
