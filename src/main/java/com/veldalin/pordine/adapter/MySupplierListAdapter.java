/*
 * Turns a list of SupplierBean entries into list rows, each showing the supplier name and a logo
 * loaded by Glide from the entry's image path. The static selected position is shared by all
 * instances and set through setSeclection.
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
import com.veldalin.pordine.bean.SupplierBean;

import java.util.ArrayList;

public class MySupplierListAdapter extends ArrayAdapter<SupplierBean> {
	
	private Context mContext;
	/**
	 * Static, so one value is shared by every instance of this adapter.
	 */
	public static int mSelectedPos = 0;
	ArrayList<SupplierBean> List=null;
	public MySupplierListAdapter(Context context, int resource,ArrayList<SupplierBean> client) {
		super(context, resource,client);
		mContext=context;
		List=client;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplierBean client = getItem(position);
		// Reuses a recycled row when one is given, and looks up its views again on each call.
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.myinfo_supplier_item_activity,null);
		}
		ImageView logo =  (ImageView) convertView.findViewById(R.id.logo);
		TextView regNameCn=(TextView) convertView.findViewById(R.id.supplier);
		// Glide shows the noimage resource while loading and when loading fails, scales with
		// fit-center and skips the transition animation. Loading into a reused ImageView cancels
		// that view's earlier request, so a recycled row does not get the previous supplier's
		// logo.
		Glide.with(mContext).load(client.getImgPath()).apply(RequestOptions.placeholderOf(R.mipmap.noimage)).apply(RequestOptions.errorOf(R.mipmap.noimage)).apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.noAnimation()).into(logo);
		regNameCn.setText(client.getSupplierName());
		return convertView;
	}
	
	public static void setSeclection(int position) {
		mSelectedPos = position;
	}
}
