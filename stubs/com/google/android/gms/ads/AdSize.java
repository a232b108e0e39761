// Stand-in for the ad SDK (not served by any registry): the two banner sizes the app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize g = new AdSize();
}
