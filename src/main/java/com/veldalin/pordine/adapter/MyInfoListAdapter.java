package com.veldalin.pordine.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * One text row per string, as AboutListAdapter shows them.
 */
public class MyInfoListAdapter extends AboutListAdapter {

	public MyInfoListAdapter(Context context, int resource,ArrayList<String> list) {
		super(context, resource,list);
	}
}
