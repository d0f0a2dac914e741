/*
 * Opens the product list for a tapped category row. It clears focus from the product search box
 * first, then passes the category's code, name and count, its list index, and both category lists
 * to the next screen.
 */
package com.veldalin.pordine.product.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.bean.CpflBean;
import com.veldalin.pordine.product.ProductFragment;
import com.veldalin.pordine.product.ProductListActivity;

import java.util.ArrayList;

public class CategoryOnItemClick implements AdapterView.OnItemClickListener{
	private Context mContext;
	private ArrayList<CpflBean> list;
	private ArrayList<CpflBean> TreeList;
	private ArrayList<CpflBean> newList;
	public CategoryOnItemClick(Context context, ArrayList<CpflBean> cpflList, ArrayList<CpflBean> treeList, ArrayList<CpflBean> newlist) {
		mContext = context;
		list = cpflList;
		TreeList = treeList;
		newList = newlist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductFragment.fragment.et_search.clearFocus();
		// Row positions are one higher than list indexes, so row 1 reads list.get(0). The same
		// shifted index is sent as "position".
		CpflBean bean = list.get(position - 1);
		System.out.println(position + "====cpfl.getCount():" + list+"=====:"+TreeList+"======:"+newList);
		Intent intent = new Intent(mContext, ProductListActivity.class);
		intent.putExtra("flcode", bean.getCode());
		intent.putExtra("flname", bean.getName());
		intent.putExtra("count", bean.getCount());
		intent.putExtra("position", position-1);
		intent.putExtra("list",list);
		intent.putExtra("treeList",TreeList);
		mContext.startActivity(intent);
	}
}
