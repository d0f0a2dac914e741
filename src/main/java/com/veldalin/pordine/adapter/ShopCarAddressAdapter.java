/*
 * Lists a client's addresses so that one can be chosen for a cart. Each row shows a main or branch
 * icon, the name and the address. Its button copies the chosen ClientBean and its texts into the
 * static ShopCarDetailActivity.activity, as the invoice or delivery address depending on the type
 * string, and then finishes SelectShopCarAddress.activity. Both static activity references must be
 * set before a button is pressed. Rows are recycled, but their widgets are looked up again on each
 * bind.
 */
package com.veldalin.pordine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ClientBean;
import com.veldalin.pordine.shopcar.SelectShopCarAddress;
import com.veldalin.pordine.shopcar.ShopCarDetailActivity;

import java.util.ArrayList;

public class ShopCarAddressAdapter extends ArrayAdapter<ClientBean> {
    private Context mContext;
    private String type;

    // 数据源
    ArrayList<ClientBean> List = null;
    // 记录所选位置
    public static int mSelectedPos = 0;

    public static void setSeclection(int position) {
        mSelectedPos = position;
    }

    public ShopCarAddressAdapter(Context context, int textViewResourceId, ArrayList<ClientBean> objects,String type) {
        super(context, textViewResourceId, objects);
        mContext = context;
        this.type=type;

        List = objects;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads the list passed to super, which is the same list held in List.
        final ClientBean client = getItem(position);

        View view;

        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.shopcar_detail_address_item_activity, null);
        } else {
            view = convertView;
        }
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView nameIt = (TextView) view.findViewById(R.id.nameIt);
        TextView address = (TextView) view.findViewById(R.id.address);
        Button selectAddress = (Button) view.findViewById(R.id.button);

        // Only the exact type "main" gets the main icon; any other value gets the branch icon.
        if (client.getType().equals("main")) {
            // 主地址图标
            img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.main));
        } else {
            // 分支地址图标
            img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.branch));
        }


        nameIt.setText(client.getWnameIt());
        address.setText(client.getWaddress());

        // A new listener is created on each bind and captures this row's client, so a recycled row
        // never selects the previous client.
        selectAddress.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                System.out.println("type:" + type);
                // "invoice" fills the invoice client, name and address; any other type fills the
                // delivery fields.
                if (type.equals("invoice")) {
                    ShopCarDetailActivity.activity.invoice_client = client;
                    ShopCarDetailActivity.activity.invoice.setText(client.getWnameIt());
                    ShopCarDetailActivity.activity.invoiceAddress.setText(client.getWaddress());
                } else {
                    ShopCarDetailActivity.activity.delivery_client = client;
                    ShopCarDetailActivity.activity.delivery.setText(client.getWnameIt());
                    ShopCarDetailActivity.activity.deliveryAddress.setText(client.getWaddress());
                }
                // Closes the picker only after the choice has been copied into the detail screen.
                SelectShopCarAddress.activity.finish();
            }

        });



        return view;
    }

}
