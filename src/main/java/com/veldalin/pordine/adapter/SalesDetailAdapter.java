/*
 * Shows the product lines of one sales document as read-only rows. getView inflates
 * order_detail_list_item_fragment only when no recycled row is given, and caches its widgets in a
 * ViewHolder tag. It then fills the image, name, barcode, colour note, quantity and unit price
 * from the ProductsBean at each position. No click listeners are attached, and whether the tax
 * label shows also depends on the docType passed to the constructor.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;

import java.util.ArrayList;

public class SalesDetailAdapter extends ArrayAdapter<ProductsBean> {
    private Context mContext;
    // 数据源
    ArrayList<ProductsBean> data = new ArrayList<ProductsBean>();
    private String tokenID,mark;
    // 单据类型，路单/发票
    private String docType;
    private int length;
    private SwipeRefreshLayout mSwipeLayout;

    public SalesDetailAdapter(Context context, int textViewResourceId, ArrayList<ProductsBean> objects, String tokenID, SwipeRefreshLayout swipeRefreshLayout, String docType) {
        super(context, textViewResourceId, objects);
        mContext = context;

        // Holds the caller's list itself, so rows reflect later changes to it after the adapter is
        // notified.
        data = objects;
        this.docType=docType;

        this.tokenID=tokenID;
        this.mark=mark;
        this.mSwipeLayout = swipeRefreshLayout;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions and are not stable when the list changes.
        return position;
    }


    /**
     * Item 类布局内控件
     */
    private class ViewHolder {
        ImageView imageView;// 商品图片
        TextView nameIt;// 品名
        TextView barcode;// 条形码
        TextView colorInfo;// 颜色信息
        TextView mPrice;// 单价
        TextView quantity;// 数量
        TextView iva;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The layout is inflated and the widgets looked up only for a new row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_detail_list_item_fragment, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.nameIt = (TextView) convertView.findViewById(R.id.nameIt);
            viewHolder.barcode = (TextView) convertView.findViewById(R.id.barcode);
            viewHolder.colorInfo = (TextView) convertView.findViewById(R.id.colorInfo);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.mPrice);
            viewHolder.iva = (TextView) convertView.findViewById(R.id.iva);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.quantity);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 获取View重用显示内容
        final ProductsBean produt =data.get(position) ;
        // Glide replaces any pending load on the recycled ImageView; noimage is shown while
        // loading and on failure.
        Glide.with(mContext).load(produt.getImgPath())
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(viewHolder.imageView);
        viewHolder.nameIt.setText(produt.getNameIt());
        viewHolder.barcode.setText(produt.getBarcode());

        System.out.println("docType:" + docType);
        // Three conditions must all hold for the label to show: DdtIsNonTax "1", PriceType "0",
        // and a docType equal to "发票". docType must be non-null because equals is called on it,
        // and hiding the label in the else branch clears what a recycled row showed before.
        if (produt.getDdtIsNonTax().equals("1") && produt.getPriceType().equals("0")&&docType.equals("发票")){
            viewHolder.iva.setText("+iva:"+ String.format("%.2f", Double.valueOf(produt.getIva()))+" %");
            viewHolder.iva.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iva.setVisibility(View.GONE);
        }

        // The cNote is shown directly, with no resource prefix and no fallback to a custom colour
        // info.
        viewHolder.colorInfo.setText(produt.getcNote());
        viewHolder.quantity.setText(" X " + produt.getQuantity());
        // getmPrice must parse as a double; "7" shows as "€ 7.00".
        viewHolder.mPrice.setText("€ "+ String.format("%.2f", Double.valueOf(produt.getmPrice())));

        return convertView;
    }
}
