/*
 * Opens a detail screen for a tapped order row. When built with type "list1" it reads the order at
 * the clicked position from the static OrderFragment.list1 and starts OrderDetailActivity. Any
 * other type reads OrderFragment.list2 and starts SalesDetailActivity. Because the click position
 * indexes straight into the chosen static list, that list must hold the same rows, in the same
 * order, as the adapter being clicked.
 */
package com.veldalin.pordine.order.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldalin.pordine.bean.OrderBean;
import com.veldalin.pordine.order.OrderDetailActivity;
import com.veldalin.pordine.order.OrderFragment;
import com.veldalin.pordine.order.SalesDetailActivity;
import com.veldalin.pordine.util.CommonUtils;

public class OrderFragmentOnItemClick implements AdapterView.OnItemClickListener {

    private Context mContext;
    private String type;

    public OrderFragmentOnItemClick(Context context, String type){
        this.mContext = context;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        System.out.println("OrderFragment.type:"+OrderFragment.type);
        // type must be non-null, because equals is called on it; every value other than "list1"
        // takes the sales branch.
        if(type.equals("list1")){
            OrderBean bean=OrderFragment.list1.get(position);

            Intent intent=new Intent(mContext,OrderDetailActivity.class);
            intent.putExtra("tokenID", bean.getTokenID());
            intent.putExtra("xsdhdid", bean.getXsdhdid());
            intent.putExtra("remark", bean.getRemark());
            intent.putExtra("docType", bean.getDocType());
            intent.putExtra("mark", bean.getMark());
            // The total is rounded to two places by CommonUtils.round and prefixed with the
            // currency sign and a space, so the detail screen gets display text rather than a
            // number.
            String mon="\u20ac"+" "+CommonUtils.round(bean.getTotal(),2);
            intent.putExtra("total", mon);
            mContext.startActivity(intent);
        }else{
            OrderBean bean=OrderFragment.list2.get(position);
            Intent intent = new Intent(mContext,SalesDetailActivity.class);
            intent.putExtra("tokenID",bean.getTokenID());
            intent.putExtra("xsdhdid",bean.getXsdhdid());
            // The sales screen receives the remark under "z_remark", not "remark" as the order
            // screen does.
            intent.putExtra("z_remark",bean.getRemark());
            intent.putExtra("docType",bean.getDocType());
            // Here mark is a fixed literal and not the bean's own mark.
            intent.putExtra("mark","已审核");
            String mon="\u20ac"+" "+CommonUtils.round(bean.getTotal(),2);
            intent.putExtra("total",mon);
            mContext.startActivity(intent);
        }

    }

}
