/*
 * Shows a list of products in a grid, filling each row from a ProductsBean. Each row shows the
 * product's image, barcode, name, prices, tax label, pack and box counts, stock and chosen
 * quantity. getView builds or reuses a row through a ViewHolder kept in the view's tag. Taps on
 * add, minus, the colour button and the image are passed as the row position to whichever of four
 * listeners has been set.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.util.MainControll;

import java.util.ArrayList;

public class ProductAdapter  extends BaseAdapter {
    /**
     * The list is shared by getCount and getView. setDatas replaces this reference.
     */
    private ArrayList<ProductsBean> list;
    private Context mContext;
    private int type;
    public ProductAdapter(Context mContext, ArrayList<ProductsBean> list,int type) {
        this.mContext = mContext;
        this.list = list;
        this.type  = type;
    }

    /**
     * Keeps the given list as is. notifyDataSetChanged makes the grid ask getCount and getView
     * again, so new data shows without making a new adapter.
     */
    public void setDatas(ArrayList<ProductsBean> datas){
        this.list = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list would throw a NullPointerException here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The layout is inflated and its children looked up only when no row can be reused. The
        // holder is stored in the tag so a reused row skips findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_gridview_item_activity,null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.barcode = (TextView) convertView.findViewById(R.id.barcode);
            viewHolder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            viewHolder.kc = (TextView) convertView.findViewById(R.id.kc);
            viewHolder.nameIt = (TextView) convertView.findViewById(R.id.nameIt);
            viewHolder.sPrice = (TextView) convertView.findViewById(R.id.sPrice);

            //添加删除线
            viewHolder.sPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // setFlags replaces every paint flag, so anti-aliasing must be turned back on after
            // the strike-through flag is set.
            viewHolder.sPrice.getPaint().setAntiAlias(true);//抗锯齿

            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.mPrice);
            viewHolder.iva = (TextView) convertView.findViewById(R.id.iva);
            viewHolder.box = (TextView) convertView.findViewById(R.id.box);
            viewHolder.direct = (LinearLayout) convertView.findViewById(R.id.direct);
            viewHolder.minus = (ImageView) convertView.findViewById(R.id.minus);
            viewHolder.add = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.colorButton = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position must be within the list's range, or get throws.
        ProductsBean product = list.get(position);
        // The noimage picture is shown while the image loads and also when loading fails.
        Glide.with(mContext).load(product.getImgPath())
                .apply(RequestOptions.placeholderOf(R.mipmap.noimage))
                .apply(RequestOptions.errorOf(R.mipmap.noimage))
                .apply(RequestOptions.fitCenterTransform())
                .apply(RequestOptions.noAnimation())
                .into(viewHolder.image);
        viewHolder.barcode.setText(product.getBarcode());
        // The Chinese name is used only when the language code is "zh_CN" and that name is not
        // empty. In every other case the Italian name is used; for example, "zh_CN" with an empty
        // Chinese name shows the Italian one. A null Chinese name would throw.
        if (MainControll.languageCode.equals("zh_CN")){
            if (product.getNameCn().equals("")){
                viewHolder.nameIt.setText(product.getNameIt());
            }else {
                viewHolder.nameIt.setText(product.getNameCn());
            }
        }else {
            viewHolder.nameIt.setText(product.getNameIt());
        }
        // "%.2f" formats with the default locale, so 3.5 shows as "€ 3.50" or "€ 3,50" depending
        // on the device.
        viewHolder.sPrice.setText("€ " + String.format("%.2f", product.getsPrice()));
        String iva;
        // A price type of "0" gives the " + IVA" suffix. Any other value gives " IVATO".
        if (product.getPriceType().equals("0")){
            iva = " + IVA";
        }else {
            iva = " IVATO";
        }
        viewHolder.mPrice.setText("€ " + String.format("%.2f",product.getmPrice()));
        viewHolder.iva.setText(iva);
        // Pack and box counts are joined with a slash: 6 and 24 give "6/24".
        viewHolder.box.setText(product.getPackQuantity() + "/" + product.getBoxQuantity());
        // Adding "" makes the numbers into text. setText with an int would be read as a string
        // resource id.
        viewHolder.kc.setText(product.getKc() + "");
        viewHolder.quantity.setText(product.getQuantity() + "");

        // The struck-through price is hidden only when the two prices are exactly equal. For
        // example, 4.00 and 4.00 hide it, while 5.00 and 4.00 show 5.00 crossed out.
        if ((product.getsPrice() - product.getmPrice()) == 0d){
            viewHolder.sPrice.setVisibility(View.GONE);
        }else {
            viewHolder.sPrice.setVisibility(View.VISIBLE);
        }
        // Each check sets visibility in both branches because a reused row still holds the last
        // row's visibility.
        if (product.getQuantity() > 0){
            viewHolder.minus.setVisibility(View.VISIBLE);
            viewHolder.quantity.setVisibility(View.VISIBLE);
        }else {
            viewHolder.minus.setVisibility(View.GONE);
            viewHolder.quantity.setVisibility(View.GONE);
        }
        if(product.getIsShowStock().equals("0")){
            viewHolder.kc.setVisibility(View.GONE);
        }else{
            viewHolder.kc.setVisibility(View.VISIBLE);
        }
        // A hasColor of 1 shows the colour button in place of the direct layout. Any other value
        // shows the direct layout instead.
        if (product.getHasColor() == 1){
            viewHolder.colorButton.setVisibility(View.VISIBLE);
            viewHolder.direct.setVisibility(View.GONE);
        }else {
            viewHolder.colorButton.setVisibility(View.GONE);
            viewHolder.direct.setVisibility(View.VISIBLE);
        }
        System.out.println("stuts:"+type);
        // Listeners are set again on every bind so they hold this row's position, not the position
        // of the row the view last showed. Clicks do nothing until the matching setter has been
        // called.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddItemClick != null) {
                    onAddItemClick.addClick(position);
                }
            }
        });
        viewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMinusItemClick != null) {
                    onMinusItemClick.minusClick(position);
                }
            }
        });
        viewHolder.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onColorItemClick != null) {
                    onColorItemClick.colorClick(position);
                }
            }
        });
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageItemClick != null) {
                    onImageItemClick.imageClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views so they are looked up only once, when the row is inflated.
     */
    class ViewHolder{
        public ImageView image;
        public TextView barcode;
        public TextView quantity;
        public TextView kc;
        public TextView nameIt;
        public TextView sPrice;
        public TextView mPrice;
        public TextView iva;
        public TextView box;
        public LinearLayout direct;
        public ImageView minus;
        public ImageView add;
        public Button colorButton;
    }
    /**
     * Each listener holds only one callback, and calling its setter again replaces the previous
     * one.
     */
    public interface OnAddClickListener {
        void addClick(int position);
    }

    OnAddClickListener onAddItemClick;

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onAddItemClick = onItemAddClick;
    }

    public interface OnMinusClickListener {
        void minusClick(int position);
    }

    OnMinusClickListener onMinusItemClick;

    public void setOnMinusClickListener(OnMinusClickListener onItemMinusClick) {
        this.onMinusItemClick = onItemMinusClick;
    }
    public interface OnImageClickListener {
        void imageClick(int position);
    }

    OnImageClickListener onImageItemClick;

    public void setOnImageClickListener(OnImageClickListener onItemImageClick) {
        this.onImageItemClick = onItemImageClick;
    }
    public interface OnColorClickListener {
        void colorClick(int position);
    }

    OnColorClickListener onColorItemClick;

    public void setOnColorClickListener(OnColorClickListener onItemColorClick) {
        this.onColorItemClick = onItemColorClick;
    }
}
