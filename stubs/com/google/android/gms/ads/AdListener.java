// Stand-in for the ad SDK (not served by any registry): a() loaded, b() opened, c() closed,
// d() left the app.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
