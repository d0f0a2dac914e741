/*
 * Turns a list of ClientBean entries into list rows. Each row shows the client's name and address
 * and an icon chosen by the client's type; for a main client the arrow is also hidden. The static
 * selected position is shared by every instance and set through setSeclection.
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

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;

import java.util.ArrayList;

public class MultiListAdapter extends ArrayAdapter<ClientBean> {
	
	private Context mContext;
	/**
	 * Static, so one value is shared by all instances of this adapter.
	 */
	public static int mSelectedPos = 0;
	ArrayList<ClientBean> List=null;
	public MultiListAdapter(Context context, int resource,ArrayList<ClientBean> client) {
		super(context, resource,client);
		mContext=context;
		List=client;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClientBean client = getItem(position);
		// A new row is inflated only when there is no view to reuse. Without a holder, the child
		// views are looked up again on every call.
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.myinfo_multi_item_fragment,null);
		}
		ImageView img =  (ImageView) convertView.findViewById(R.id.img);
		ImageView arrow =  (ImageView) convertView.findViewById(R.id.arrow);
		TextView nameIt = (TextView) convertView.findViewById(R.id.nameIt);
		TextView address =  (TextView) convertView.findViewById(R.id.address);
		// A "main" type gets the main icon and a hidden arrow; any other type gets the branch icon
		// and a visible arrow. Both branches set visibility so that a reused row does not keep the
		// previous row's arrow. A null type throws NullPointerException here.
		if(client.getType().equals("main")) {
			img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.main));
			arrow.setVisibility(View.GONE);
		}else {
			img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.branch));
			arrow.setVisibility(View.VISIBLE);
		}
		
		nameIt.setText(client.getWnameIt());
		address.setText(client.getWaddress());
		return convertView;
	}
	
	public static void setSeclection(int position) {
		mSelectedPos = position;
	}
}
