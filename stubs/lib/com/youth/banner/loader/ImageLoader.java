// Stand-in for com.youth.banner's ImageLoader (the library is not served here): shows one banner
// image in the ImageView that the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
