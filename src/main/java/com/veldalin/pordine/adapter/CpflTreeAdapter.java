/*
 * Draws each node of the category tree as a row with an open/closed arrow and the node's name, on
 * top of TreeListViewAdapter's expand and collapse logic. Highlighting depends on selectItem from
 * the base class and on codeItem set from outside.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.tree.Node;
import com.veldalin.pordine.tree.TreeListViewAdapter;

import java.util.List;

/**
 * The category tree of the product list drawer. The row at selectItem is highlighted; with
 * selectItem -1, the row whose code is codeItem.
 */
public class CpflTreeAdapter<T extends Node> extends TreeListViewAdapter<T> {

	/**
	 * The code to highlight while selectItem is -1, e.g. codeItem "A01" greys the row whose node
	 * code is "A01".
	 */
	private String codeItem;

	public CpflTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
		super(mTree, context, datas, defaultExpandLevel);
	}

	public void setCodeItem(String codeItem) {
		this.codeItem = codeItem;
	}

	@Override
	public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A ViewHolder is kept in the row's tag, so findViewById runs once per row view rather
		// than on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_tree_item_activity, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A leaf has no mark; a parent shows whether it is open.
		if (node.isLeaf()) {
			// INVISIBLE rather than GONE keeps the space, so leaf names stay lined up with their
			// parents' names.
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.isExpand() ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
		}
		viewHolder.name.setText(node.getName());
		// Both branches set the background because rows are reused; without the else a recycled
		// row would stay grey.
		if (selectItem == position || (selectItem == -1 && node.getCode().equals(codeItem))) {
			convertView.setBackgroundColor(Color.parseColor("#DDDDDD"));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
