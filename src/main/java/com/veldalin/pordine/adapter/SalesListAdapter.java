/*
 * Lists sales documents. Each row shows the document number, client, type and date from an
 * OrderBean. A "路单" document then shows a single total; any other type shows the taxed total, the
 * pre-tax total and the tax. getView reuses rows through a ViewHolder kept in the view tag, and
 * the constructor keeps a separate copy of the incoming orders in originalList.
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

public class SalesListAdapter extends ArrayAdapter<OrderBean> implements Filterable {
    private Context context;
    /**
     * Static, so all instances share one array; each new adapter replaces it with one sized to its
     * own list, with every entry false.
     */
    private static boolean[] checks;
    // 数据源
    ArrayList<OrderBean> data = new ArrayList<OrderBean>();
    /**
     * A separate list holding the same OrderBean objects, so adding to or removing from data
     * leaves it unchanged.
     */
    private ArrayList<OrderBean> originalList;

    private int length;

    public SalesListAdapter(Context context, int textViewResourceId, ArrayList<OrderBean> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;

        // data is the caller's list itself; originalList is filled from it right after.
        data = objects;
        originalList=new ArrayList<OrderBean>();
        originalList.addAll(data);

        checks = new boolean[objects.size()];

        length = objects.size();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    /**
     * Item 类布局内控件
     */
    private class ViewHolder {
        LinearLayout layout;// 背景框
        CheckBox checkbox;

        TextView xsdhdid;// 单号
        TextView client;// 客户名
        TextView amount;// 合计
        TextView taxAmount;// 税前合计
        TextView tax;// 税费
        TextView docType;// 单据类型
        TextView stuts;// 状态
        TextView OperatingDate;// 日期
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and widget lookup happen only for new rows; a recycled row brings its holder
        // in the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_list_item_fragment, null);
            viewHolder = new ViewHolder();

            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

            viewHolder.xsdhdid = (TextView) convertView.findViewById(R.id.xsdhdid);
            viewHolder.client = (TextView) convertView.findViewById(R.id.client);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.taxAmount = (TextView) convertView.findViewById(R.id.taxAmount);
            viewHolder.tax = (TextView) convertView.findViewById(R.id.tax);
            viewHolder.docType = (TextView) convertView.findViewById(R.id.docType);
            viewHolder.stuts = (TextView) convertView.findViewById(R.id.stauts);
            viewHolder.OperatingDate = (TextView) convertView.findViewById(R.id.OperatingDate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 获取View重用显示内容
        final OrderBean  order = data.get(position);

        viewHolder.xsdhdid.setText(order.getXsdhdid());
        viewHolder.client.setText(order.getClientName());
        viewHolder.docType.setText(order.getDocType());
        viewHolder.OperatingDate.setText(order.getOperaDate());

        System.out.println("total:" + order.getStuts());
        // The type is compared as an exact string. The "路单" branch hides taxAmount and tax; the
        // other branch shows them. Both set visibility so that a recycled row does not keep the
        // previous order's layout. For example, a total of "12.5" shows the total label followed
        // by " € 12.50".
        if (order.getDocType().equals("路单")) {
            viewHolder.amount.setText(context.getString(R.string.total) +" € "+ String.format("%.2f", Double.valueOf(order.getTotal())));// 订单总额
            viewHolder.taxAmount.setVisibility(View.GONE);
            viewHolder.tax.setVisibility(View.GONE);
        } else {
            // getTotal, getPreTotal and getTax must each parse as a double, or Double.valueOf
            // throws a NumberFormatException.
            viewHolder.amount.setText(context.getString(R.string.taxed) +" € "+ String.format("%.2f", Double.valueOf(order.getTotal())));// 订单总额（税后）
            viewHolder.taxAmount.setText(context.getString(R.string.taxLess) + " € " + String.format("%.2f", Double.valueOf(order.getPreTotal())));// 订单总额（税前）
            viewHolder.tax.setText(context.getString(R.string.tax) + " € " + String.format("%.2f", Double.valueOf(order.getTax())));// 订单总额（税费）
            viewHolder.taxAmount.setVisibility(View.VISIBLE);
            viewHolder.tax.setVisibility(View.VISIBLE);

        }
        viewHolder.stuts.setText(order.getStuts());
        // The same background is set whatever the status text is.
        viewHolder.stuts.setBackgroundResource(R.drawable.order_list_button_ok);

        return convertView;
    }
}
