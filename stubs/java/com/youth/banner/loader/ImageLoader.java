/*
 * Stand-in for the Banner library's image loader (package com.youth.banner.loader), which no
 * package registry serves. Written from this app's callers; see the README.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image at path, as given to Banner.setImages, into one page's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
