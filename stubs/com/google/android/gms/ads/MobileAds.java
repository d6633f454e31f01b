// Stand-in for the ad service's SDK, which is not served here: it starts nothing and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
