/*
 * Renders a list of OrderBean entries as rows showing the order id, client, document type, date,
 * amounts and a status badge. The document type decides whether a row shows one total or the
 * taxed, untaxed and tax amounts. The status mark decides the badge background. The constructor
 * also copies the entries into originalList and sizes the static checks array to the list.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.OrderBean;

import java.util.ArrayList;

public class OrderListAdapter extends ArrayAdapter<OrderBean>  implements Filterable{
	
	private Context context;
	/**
	 * Static, so every instance shares it. Each new adapter replaces it with a fresh all-false
	 * array sized to its own list.
	 */
	private static boolean[] checks;//当前页面的全部选中与否状态
	/**
	 * A separate copy of the entries at construction time, so later changes to data do not reach
	 * it.
	 */
	private ArrayList<OrderBean> originalList;
	ArrayList<OrderBean> data = new ArrayList<OrderBean>();
	private int length;
	public OrderListAdapter(Context context, int resource,ArrayList<OrderBean> list) {
		super(context, resource, list);
		this.context = context;
		// The same list object given to super, and read by getCount and getView.
		this.data = list;
		originalList = new ArrayList<OrderBean>();
		originalList.addAll(data);
		checks = new boolean[list.size()];
		this.length=list.size();
	}

	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// The child views are looked up once per inflated row and kept in its tag for reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_list_item_fragment,null);
			holder=new ViewHolder();
			holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
			holder.checkbox= (CheckBox)convertView.findViewById(R.id.checkbox);
			holder.xsdhdid = (TextView) convertView.findViewById(R.id.xsdhdid);
			holder.client = (TextView) convertView.findViewById(R.id.client);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.taxAmount = (TextView) convertView.findViewById(R.id.taxAmount);
			holder.tax = (TextView) convertView.findViewById(R.id.tax);
			holder.docType = (TextView) convertView.findViewById(R.id.docType);
			holder.stuts = (TextView) convertView.findViewById(R.id.stauts);
			holder.OperatingDate = (TextView) convertView.findViewById(R.id.OperatingDate);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		OrderBean order=data.get(position);
			holder.xsdhdid.setText(order.getXsdhdid());
			holder.client.setText(order.getClientName());
			holder.docType.setText(order.getDocType());
			holder.OperatingDate.setText(order.getOperaDate());
			System.out.println("total:"+order.getStuts());
			// When the document type equals the fixed string compared here, only the total is
			// shown and both tax views are hidden. Otherwise the taxed, untaxed and tax amounts
			// are shown. For example, a total of "10" shows the total label followed by "€ 10.00".
			// Visibility is set in both branches so reused rows are reset.
			if(order.getDocType().equals("路单")) {
				holder.amount.setText(context.getString(R.string.total)+" \u20ac "+String.format("%.2f",Double.valueOf(order.getTotal())));
				holder.taxAmount.setVisibility(View.GONE);
				holder.tax.setVisibility(View.GONE);
			}else {
				holder.amount.setText(context.getString(R.string.taxed)+" \u20ac "+String.format("%.2f",Double.valueOf(order.getTotal())));
				holder.taxAmount.setText(context.getString(R.string.taxLess)+" \u20ac "+String.format("%.2f",Double.valueOf(order.getPreTotal())));
				holder.tax.setText(context.getString(R.string.tax)+" \u20ac "+String.format("%.2f",Double.valueOf(order.getTax())));
				holder.taxAmount.setVisibility(View.VISIBLE);
				holder.tax.setVisibility(View.VISIBLE);
			}
			holder.stuts.setText(order.getMark());
			// A mark equal to the fixed status string gets the ok background, and any other mark
			// gets the no background. A null mark throws NullPointerException.
			if((order.getMark()).equals("已发货")) {
				holder.stuts.setBackgroundResource(R.drawable.order_list_button_ok);
			}else {
				holder.stuts.setBackgroundResource(R.drawable.order_list_button_no);
			}
		return convertView;
	}
	private class ViewHolder{
		LinearLayout layout;
		CheckBox checkbox;
		TextView xsdhdid;
		TextView client;
		TextView amount;
		TextView taxAmount;
		TextView tax;
		TextView docType;
		TextView stuts;
		TextView OperatingDate;
	}
	
}
