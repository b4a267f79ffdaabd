// Stand-in for com.youth.banner's BannerConfig (the library is not served here): indicator places.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int RIGHT = Gravity.RIGHT;
}
