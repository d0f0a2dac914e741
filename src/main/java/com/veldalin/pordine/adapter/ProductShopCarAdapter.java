/*
 * Shows the products in the shopping cart as list rows. getView inflates
 * shopcar_list_item_fragment only when no recycled row is given, and keeps the looked-up widgets
 * in a ViewHolder stored as the view tag. It then fills the image, name, barcode, tax label,
 * colour note, quantity and price from the ProductsBean at that position. Each bind also attaches
 * new listeners for the plus, minus and colour controls, all holding the same bean. Quantity and
 * colour changes are therefore handled by UpdateShopCarOnClick and ColorOnClick, not here.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.product.listener.ColorOnClick;
import com.veldalin.pordine.product.listener.UpdateShopCarOnClick;

import java.util.ArrayList;

public class ProductShopCarAdapter extends ArrayAdapter<ProductsBean> {
    private Context mContext;
    // 数据源
    ArrayList<ProductsBean> data = new ArrayList<ProductsBean>();
    private String docType;
    private int length;
    private SwipeRefreshLayout mSwipeLayout;

    public ProductShopCarAdapter(Context context, int textViewResourceId, ArrayList<ProductsBean> objects, String docType, SwipeRefreshLayout swipeRefreshLayout) {
        super(context, textViewResourceId, objects);
        mContext = context;

        // Keeps the caller's list by reference, so later changes to it show through getCount and
        // getView once the adapter is notified.
        data = objects;
        this.docType=docType;// 发票/路单

        // Size taken once at construction; unlike getCount, it does not follow later changes to
        // the list.
        length = objects.size();
        this.mSwipeLayout = swipeRefreshLayout;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the product when rows
        // are inserted or removed.
        return position;
    }


    /**
     * Item 类布局内控件
     */
    private class ViewHolder {
        LinearLayout layout;// 背景框
        ImageView imageView;// 商品图片
        TextView nameIt;// 品名
        TextView barcode;// 条形码
        TextView colorInfo;// 颜色信息
        TextView mPrice;// 单价
        TextView quantity;// 数量
        LinearLayout linear3,direct;
        Button colorButton;// 颜色按钮
        ImageView add;
        TextView iva;
        ImageView minus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row. Only then are the layout inflated and
        // the widgets looked up; the holder goes into the tag so that the else branch can reuse
        // them without further findViewById calls.
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcar_list_item_fragment, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.nameIt = (TextView) convertView.findViewById(R.id.nameIt);
            viewHolder.barcode = (TextView) convertView.findViewById(R.id.barcode);
            viewHolder.colorInfo = (TextView) convertView.findViewById(R.id.colorInfo);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.mPrice);
            viewHolder.iva = (TextView) convertView.findViewById(R.id.iva);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            viewHolder.direct = (LinearLayout) convertView.findViewById(R.id.direct);
            viewHolder.linear3 = (LinearLayout) convertView.findViewById(R.id.linear3);
            viewHolder.add = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.minus = (ImageView) convertView.findViewById(R.id.minus);
            viewHolder.colorButton = (Button) convertView.findViewById(R.id.button);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 获取View重用显示内容
        final ProductsBean produt =data.get(position) ;
        // A new Glide load is started on every bind into the holder's ImageView, which replaces
        // any load still pending for a recycled row. The placeholder and the error image are both
        // noimage, so a missing or failing path looks the same as one still loading.
        Glide.with(mContext).load(produt.getImgPath())
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(viewHolder.imageView);
        viewHolder.nameIt.setText(produt.getNameIt());
        viewHolder.barcode.setText(produt.getBarcode());
        // The label shows only when getDdtIsNonTax is "1" and getPriceType is "0", both compared
        // as strings. The else branch hides it so a recycled row does not keep a previous
        // product's label. For example, iva "22" gives "+iva:22.00 %" under a default locale that
        // uses a point.
        if (produt.getDdtIsNonTax().equals("1") && produt.getPriceType().equals("0")){
            viewHolder.iva.setText("+iva:"+ String.format("%.2f", Double.valueOf(produt.getIva()))+" %");
            viewHolder.iva.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iva.setVisibility(View.GONE);
        }

        System.out.println("color:" + produt.getcNote());
        String colorInfo="";
        // An empty colour info falls back to the cNote string resource, " : " and the product's
        // cNote; any other value is shown unchanged.
        if (produt.getColorInfo().equals("")) {
            colorInfo = mContext.getResources().getString(R.string.cNote) + " : " + produt.getcNote();// 颜色描述
            viewHolder.colorInfo.setText(colorInfo);
        } else {
            viewHolder.colorInfo.setText(produt.getColorInfo());// 自定义备注信息
        }


        viewHolder.quantity.setText(" X " + produt.getQuantity());// 商品选取数量
        // The price string is parsed with Double.valueOf, so it must be numeric; for example "4.5"
        // shows as "€ 4.50".
        viewHolder.mPrice.setText("€ " + String.format("%.2f", Double.valueOf(produt.getmPrice())));

        // A hasColor of 1 shows the colour button and hides the direct layout; any other value
        // does the reverse. Both branches set both views so that recycled rows come out right.
        if (produt.getHasColor() == 1) {
            //绘制选取商品颜色按钮
            viewHolder.colorButton.setVisibility(View.VISIBLE);
            viewHolder.direct.setVisibility(View.GONE);
        } else {
            // 商品颜色直接复制
            viewHolder.colorButton.setVisibility(View.GONE);
            viewHolder.direct.setVisibility(View.VISIBLE);
        }

        // 增加商品数量
        viewHolder.add.setOnClickListener(new UpdateShopCarOnClick(mContext,produt,"pack",5));

        // 减少商品数量
        viewHolder.minus.setOnClickListener(new UpdateShopCarOnClick(mContext,produt,"meno",5));

        // 选择颜色
        viewHolder.colorButton.setOnClickListener(new ColorOnClick(mContext,produt,6));

        // Listeners are replaced on each bind because a recycled row must act on the product now
        // at this position. Plus and minus pass "pack" and "meno" with 5, and the colour button
        // passes 6.
        return convertView;
    }
}
