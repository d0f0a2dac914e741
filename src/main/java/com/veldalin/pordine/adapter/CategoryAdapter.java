/*
 * Builds each category row from a CpflBean: Glide loads the image by path, and the name and count
 * go into text views. Rows are recycled through convertView.
 */
package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.CpflBean;

import java.util.ArrayList;

/**
 * One row per top-level category, showing its image, name and product count.
 */
public class CategoryAdapter extends ArrayAdapter<CpflBean> {

	/**
	 * Kept for Glide.with, which ties each load to this context's lifecycle.
	 */
	private Context mContext;

	public CategoryAdapter(Context context, ArrayList<CpflBean> cpflList) {
		super(context, 0, cpflList);
		mContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CpflBean cpfl = getItem(position);
		if (convertView == null) {
			// Inflated only for a new row; everything below runs on reused rows too, so each field
			// is overwritten rather than left from an earlier category.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_category_item_fragment, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView count = (TextView) convertView.findViewById(R.id.count);
		// While loading or on failure the noimage picture shows. fitCenter keeps the whole image
		// inside the view, and noAnimation stops a fade on rows scrolled back into view.
		Glide.with(mContext).load(cpfl.getImgPath()).apply(RequestOptions.placeholderOf(R.mipmap.noimage)).apply(RequestOptions.errorOf(R.mipmap.noimage)).apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.noAnimation()).into(image);
		name.setText(cpfl.getName());
		// getCount is a String, so this is setText(CharSequence); an int here would be read as a
		// string resource id instead.
		count.setText(cpfl.getCount());
		return convertView;
	}
}
