// Stand-in for the Facebook Audience Network SDK, which cannot run here: no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
