/*
 * Adapts Glide to the banner library's ImageLoader so each page image is loaded by Glide.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image URL with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // No transform is set here, so the ImageView's own scale type decides the fit; noimage
        // shows while loading and on failure.
        Glide.with(context).load(path)
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .into(imageView);
    }
}
