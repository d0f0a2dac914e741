/*
 * Shows one thumbnail per photo path, loading each through Glide with the noimage fallback, and
 * outlines the item whose index equals the static mSelectedPos. setSeclection moves that index for
 * every instance at once, and a redraw through notifyDataSetChanged is needed to show it.
 */
package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;

import java.util.ArrayList;

public class ProductDetailPhotoAdapter extends ArrayAdapter<String>
{
    /**
     * The same list is handed to ArrayAdapter, so getItem and this field see one list.
     */
    ArrayList<String> List = null;
    private Context mContext;
    /**
     * Static, so every instance highlights the same index.
     */
    public static int mSelectedPos = 0;

    public ProductDetailPhotoAdapter(Context context, int resource, ArrayList<String> photoList)
    {
        super(context, resource, photoList);
        this.mContext = context;
        List = photoList;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        String path = getItem(position);
        if (view == null)
        {
            // A recycled view is reused; inflating with a null parent drops the layout root's
            // layout params.
            view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_gridview_item_photo, null);
        }
        ImageView logo = (ImageView) view.findViewById(R.id.image);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
        System.out.println("Barcode------------adapter:" + path);
        Glide.with(mContext).load(path)
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(logo);

        // Exactly one position gets the selected background, and every other one is reset, since a
        // recycled view may still carry an old highlight.
        if (mSelectedPos == position)
        {
            linear.setBackgroundResource(R.drawable.product_gridview_item_select);
        } else
        {
            linear.setBackgroundResource(R.drawable.product_gridview_item);
        }
        return view;
    }

    public static void setSeclection(int position)
    {
        mSelectedPos = position;
    }

}
