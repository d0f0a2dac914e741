package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductColorBean;

import java.util.ArrayList;

/**
 * Colour cells of a product: a swatch, the colour name and its quantity. The selected cell is
 * drawn with a different background.
 */
public class ProductColorAdapter extends ArrayAdapter<ProductColorBean> {

	/**
	 * Static, so the add and minus code reads the selection without the adapter.
	 */
	public static int mSelectedPos = 0;

	public ProductColorAdapter(Context context, ArrayList<ProductColorBean> colorList) {
		super(context, 0, colorList);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductColorBean color = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_color_gridview_item, null);
		}
		LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear);
		View swatch = convertView.findViewById(R.id.color);
		TextView colorName = (TextView) convertView.findViewById(R.id.colorName);
		TextView colorNum = (TextView) convertView.findViewById(R.id.colorNum);
		// The colour code is "#RRGGBB".
		swatch.setBackgroundColor(Color.parseColor(color.getColorCode()));
		colorName.setText(color.getColorname());
		colorNum.setText(String.valueOf(color.getColornum()));
		if (mSelectedPos == position) {
			linear.setBackgroundResource(R.drawable.product_gridview_item_select);
		} else {
			linear.setBackgroundResource(R.drawable.product_gridview_item);
		}
		return convertView;
	}

	public static void setSeclection(int position) {
		mSelectedPos = position;
	}
}
