/*
 * Shows each supplier's name and its cart total in euros.
 */
package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.SupplierBean;

import java.util.ArrayList;

/**
 * One row per supplier in the cart's supplier popup, showing its name and cart total.
 */
public class ShopCarSupplierAdapter extends ArrayAdapter<SupplierBean> {

	public ShopCarSupplierAdapter(Context context, int resource, ArrayList<SupplierBean> supplierList) {
		super(context, resource, supplierList);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplierBean supplier = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcar_supplier_item_fragment, null);
		}
		TextView supplierName = (TextView) convertView.findViewById(R.id.supplierName);
		TextView total = (TextView) convertView.findViewById(R.id.total);
		supplierName.setText(supplier.getSupplierName());
		// String.format uses the default locale, so 12.5 shows as "€ 12.50", or "€ 12,50" under an
		// Italian locale.
		total.setText("€ " + String.format("%.2f", supplier.getTotal()));
		return convertView;
	}
}
