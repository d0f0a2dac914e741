package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veldalin.pordine.R;

import java.util.ArrayList;

/**
 * One text row per string.
 */
public class MyInfoListAdapter extends ArrayAdapter<String> {

	public MyInfoListAdapter(Context context, int resource,ArrayList<String> list) {
		super(context, resource,list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.myinfo_list_item_activity,null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(getItem(position));
		return convertView;
	}
}
