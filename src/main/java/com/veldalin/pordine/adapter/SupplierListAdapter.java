/*
 * Shows suppliers in a list. getView reuses the given row view or inflates
 * supplier_listview_item_fragment, and looks up its four widgets on every call. It loads the
 * supplier image with Glide, using indexlogo as the placeholder and the error image, and fills the
 * name, phone and description from the SupplierBean at that position.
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

public class SupplierListAdapter extends ArrayAdapter<SupplierBean> {
    private Context mContext;

    // 数据源
    ArrayList<SupplierBean> List = null;
    // 记录所选位置
    public static int mSelectedPos = 0;

    public static void setSeclection(int position) {
        mSelectedPos = position;
    }

    public SupplierListAdapter(Context context, int textViewResourceId, ArrayList<SupplierBean> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;

        List = objects;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item comes from the list passed to super, which is the same list held in List.
        SupplierBean supplier = getItem(position);

        View view;

        // Only a missing convertView is inflated; a recycled view keeps its layout and is refilled
        // below.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.supplier_listview_item_fragment, null);
        } else {
            view = convertView;
        }

        ImageView logo= (ImageView) view.findViewById(R.id.logo);
        TextView regNameCn = (TextView) view.findViewById(R.id.regNameCn);
        TextView tel = (TextView) view.findViewById(R.id.tel);
        TextView companyInfo= (TextView) view.findViewById(R.id.companyInfo);

        // Glide replaces any pending load on the reused logo view, so a recycled row does not end
        // up with a previous supplier's image.
        Glide.with(mContext).load(supplier.getImgPath())
                .apply(RequestOptions.placeholderOf(R.mipmap.indexlogo))
                .apply(RequestOptions.errorOf(R.mipmap.indexlogo))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(logo);

        regNameCn.setText(supplier.getSupplierName());
        tel.setText(supplier.getTele());
        companyInfo.setText(supplier.getSupplierDesc());

        // Writes a fixed marker to standard output on every row bind.
        System.out.println("333333");
        return view;
    }
    

}
