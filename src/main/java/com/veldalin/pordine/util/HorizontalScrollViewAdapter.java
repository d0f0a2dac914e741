/*
 * Binds one product-detail row per position. getView inflates each row once and caches its views
 * in a ViewHolder kept as the view's tag, then fills text, prices and the main image from the
 * ProductsBean at that position. Photos and colors arrive through OApi callbacks, and each
 * callback first checks that the holder still shows its product. Photos are fetched only for the
 * row at mSelectedPos. The arrows, thumbnails and main-image tap share the static imgPosition,
 * photoAdapter and the row's PhotoList, so they move one selection together. Static fields are
 * shared by every instance, and mSelectedPos must be set before getView binds the selected row.
 */
package com.veldalin.pordine.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductColorAdapter;
import com.veldalin.pordine.adapter.ProductPhotoAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IIntegerCallBack;
import com.veldalin.pordine.impl.IProductColorCallBack;
import com.veldalin.pordine.impl.IStringListCallBack;
import com.veldalin.pordine.product.PhotoActivity;
import com.veldalin.pordine.product.listener.ColorGridViewOnItemClick;
import com.veldalin.pordine.product.listener.UpdateProductOnClick;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Integer> mDatas;
    private ArrayList<ProductsBean> list;
    /**
     * Color adapter from the most recent color reply; each reply replaces it, whatever row it
     * belongs to.
     */
    public static ProductColorAdapter adapter;
    public static ProductPhotoAdapter photoAdapter;
    /**
     * Replaced by each color reply that reaches a row still showing its product.
     */
    public static ArrayList<ProductColorBean> ColorList = new ArrayList<>();
    /**
     * Index into PhotoList of the photo in the main image; reset to 0 on each photo reply and
     * moved by the thumbnails and arrows.
     */
    public static  int imgPosition = 0;
    /**
     * Overwritten by every bind with that product's pack quantity, so it holds the value of the
     * row bound last.
     */
    public static  int menoQuantity;
    /**
     * Position whose row fetches photos and answers the arrows; other rows only show their own
     * main image.
     */
    public static int mSelectedPos = 0;
    /**
     * Null between a photo request and its reply; the arrows and the image tap check it before
     * reading.
     */
    private ArrayList<String> PhotoList;
    /**
     * Keeps its default 0 here and is passed to each UpdateProductOnClick.
     */
    private int type;
    public static ViewHolder holder;

    /**
     * mDatas sets the row count, while list supplies the product at each position, so list must
     * hold at least getCount() entries.
     */
    public HorizontalScrollViewAdapter(Context context, List<Integer> mDatas, ArrayList<ProductsBean> list)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.list = list;
    }

    public int getCount()
    {
        return mDatas.size();
    }

    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    /**
     * The id is the position itself, so it names a slot, not a product.
     */
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder;
        // A fresh view is inflated and its lookups done once. A recycled view brings its holder
        // back through the tag, still holding the previous product's views and listeners until
        // they are reset below.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.product_detail_gridview_item, parent, false);
            viewHolder.image = convertView
                    .findViewById(R.id.image);
            viewHolder.barcode = convertView.findViewById(R.id.barcode);
            viewHolder.code = convertView.findViewById(R.id.code);
            viewHolder.quantity = convertView.findViewById(R.id.quantity);
            viewHolder.kc = convertView.findViewById(R.id.kc);
            viewHolder.nameIt = convertView.findViewById(R.id.nameIt);
            viewHolder.nameCn =convertView.findViewById(R.id.nameCn);
            viewHolder.sPrice = convertView.findViewById(R.id.sPrice);
            // Set only at inflate, so recycled views keep the strike-through; setFlags replaces
            // the paint's existing flags.
            viewHolder.sPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );//中划线
            viewHolder.sPrice.getPaint().setAntiAlias(true);//抗锯齿
            viewHolder.mPrice =convertView.findViewById(R.id.mPrice);
            viewHolder.iva =convertView.findViewById(R.id.iva);
            viewHolder.box= convertView.findViewById(R.id.box);
            viewHolder.remark = convertView.findViewById(R.id.remark);
            viewHolder.gridview = convertView.findViewById(R.id.gridview);
            viewHolder.gridviewPhoto = convertView.findViewById(R.id.photo);
            viewHolder.addPack = convertView.findViewById(R.id.addPack);
            viewHolder.meno = convertView.findViewById(R.id.meno);
            viewHolder.addBox = convertView.findViewById(R.id.addBox);
            viewHolder.photoLayout = convertView.findViewById(R.id.photoLayout);
            viewHolder.left = convertView.findViewById(R.id.left);
            viewHolder.right = convertView.findViewById(R.id.right);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProductsBean product = list.get(position);
        // Marks the product the row shows, so a late answer for an earlier product is dropped.
        viewHolder.product = product;
        menoQuantity = product.getPackQuantity();
        System.out.println("position:"+position);
        // Placeholder and error both show noimage, so a missing or failed path leaves that image.
        Glide.with(mContext).load(product.getImgPathBig()).apply(RequestOptions.placeholderOf(R.mipmap.noimage).
                error(R.mipmap.noimage).fitCenter().dontAnimate()).into(viewHolder.image);
        viewHolder.barcode.setText(mContext.getResources().getString(R.string.barcode)+":"+product.getBarcode());
        viewHolder.code.setText(mContext.getResources().getString(R.string.code)+":"+product.getCode());
        viewHolder.nameIt.setText(product.getNameIt());
        // An empty nameCn hides its view so no blank line remains.
        if(product.getNameCn().equals("")){
            viewHolder.nameCn.setVisibility(View.GONE);
        }else{
            viewHolder.nameCn.setVisibility(View.VISIBLE);
            viewHolder.nameCn.setText(product.getNameCn());
        }
        // Two decimals: 12.5 is shown as € 12.50, with the decimal sign of the default locale.
        viewHolder.sPrice.setText("€ "+String.format("%.2f",product.getsPrice()));
        String iva;
        // Price type "0" adds " + IVA"; every other value shows " IVATO".
        if(product.getPriceType().equals("0")){
            iva = " + IVA";
        }else{
            iva = " IVATO";
        }
        // sPrice is struck through, so it only shows when it differs from mPrice: sPrice 10 and
        // mPrice 8 show € 10.00 crossed out next to € 8.00.
        if(product.getsPrice()-product.getmPrice()==0){
            viewHolder.sPrice.setVisibility(View.GONE);
        }else{
            viewHolder.sPrice.setVisibility(View.VISIBLE);
        }

        viewHolder.mPrice.setText("€ "+String.format("%.2f",product.getmPrice()));
        viewHolder.iva.setText(iva);
        // Pack over box quantity, e.g. 6 and 24 give 6/24.
        viewHolder.box.setText(product.getPackQuantity()+"/"+product.getBoxQuantity());
        viewHolder.kc.setText(""+product.getKc());
        viewHolder.quantity.setText(""+product.getQuantity());
        viewHolder.remark.setText(product.getcNote());
        // A quantity of 0 or less hides the count.
        if(product.getQuantity()>0){
            viewHolder.quantity.setVisibility(View.VISIBLE);
        }else {
            viewHolder.quantity.setVisibility(View.GONE);
        }
        // isShowStock "0" hides stock; any other value shows it.
        if(product.getIsShowStock().equals("0")){
            viewHolder.kc.setVisibility(View.GONE);
        }else{
            viewHolder.kc.setVisibility(View.VISIBLE);
        }
        // A new horizontal layout manager is attached on every bind, so a recycled strip also
        // scrolls sideways.
        LinearLayoutManager pLayoutManager = new LinearLayoutManager(mContext);
        pLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.gridviewPhoto.setLayoutManager(pLayoutManager);

        // Only the selected row fetches photos. Its previous list is dropped, and stays with the
        // strip showing it, until the reply replaces it.
        if(mSelectedPos == position){
            System.out.println("product.getBarcode():"+product.getBarcode());
            PhotoList = null;
            OApi.getProductPhotoHttp(mContext,product.getBarcode(),product.getImgPath(), new IStringListCallBack() {
                @Override
                public void onSuccess(final ArrayList<String> list) {
                    // A row recycled to another product, or no longer selected, keeps its own.
                    if(viewHolder.product != product || mSelectedPos != position){
                        return;
                    }
                    PhotoList = list;
                    // One photo hides photoLayout; an empty list takes the other branch and shows
                    // it.
                    if(list.size()==1){
                        viewHolder.photoLayout.setVisibility(View.GONE);
                    if(product.getHasColor()==0){

                    }
                    }else{
                        viewHolder.photoLayout.setVisibility(View.VISIBLE);
                    }
                    // A new list starts at its first photo, both in the main image index and in
                    // the strip highlight.
                    imgPosition = 0;
                    // The arrows update the static photoAdapter, so it has to be this row's.
                    photoAdapter = new ProductPhotoAdapter(mContext,list);
                    photoAdapter.setSeclection(0);
                    viewHolder.gridviewPhoto.setAdapter(photoAdapter);

                    photoAdapter.setOnItemClickListener(new ProductPhotoAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // A thumbnail tap moves imgPosition too, so the arrows and the image
                            // tap continue from the tapped photo.
                            imgPosition = position;
                            String path = list.get(position);
                            System.out.println("----------:"+path);
                            // The path needs a '?'; without one, split returns a single element
                            // and reading index 1 throws.
                            String Prefix = path.split("[?]")[0];
                            String suffix = path.split("[?]")[1];
                            System.out.println("Prefix:"+Prefix+"-------suffix:"+suffix);
                            // The part before '?' loses its last six characters and gets ".jpg?"
                            // plus the suffix. Prefix needs at least six characters, and with a
                            // second '?', only the text between the first and second is kept as
                            // suffix.
                            path = Prefix.substring(0,Prefix.length()-6)+".jpg?"+suffix;
                            Glide.with(mContext).load(path).apply(RequestOptions.placeholderOf(R.mipmap.noimage).
                                    error(R.mipmap.noimage).fitCenter().dontAnimate()).into(viewHolder.image);
                            photoAdapter.setSeclection(position);
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
        // Listeners are set on every bind, replacing those of the product a recycled view showed
        // before.
        viewHolder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first photo, then scrolls the strip so the new selection stays in
                // view. Only the selected row has its photo list, once the reply has come.
                if(PhotoList != null && position == mSelectedPos && imgPosition>0){
                    imgPosition--;
                    viewHolder.gridviewPhoto.scrollToPosition(imgPosition);
                    String path = PhotoList.get(imgPosition);
                    System.out.println("----------:"+path);
                    String Prefix = path.split("[?]")[0];
                    String suffix = path.split("[?]")[1];
                    path = Prefix.substring(0,Prefix.length()-6)+".jpg?"+suffix;
                    System.out.println("12121----------:"+path);
                    Glide.with(mContext).load(path).apply(RequestOptions.placeholderOf(R.mipmap.noimage).
                            error(R.mipmap.noimage).fitCenter().dontAnimate()).into(viewHolder.image);
                    // Highlight and redraw go through the static photoAdapter set by the latest
                    // photo reply.
                    photoAdapter.setSeclection(imgPosition);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
      viewHolder.right.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Stops at the last photo. The main image, strip position and highlight then move
              // together. Only the selected row has its photo list, once the reply has come.
              if(PhotoList != null && position == mSelectedPos && imgPosition<PhotoList.size()-1){
                  // With three photos, imgPosition moves 0, 1, 2 and stops there, since 2 is not
                  // below size-1.
                  imgPosition++;
                  String path = PhotoList.get(imgPosition);
                  System.out.println("----------:"+path);
                  String Prefix = path.split("[?]")[0];
                  String suffix = path.split("[?]")[1];
                  System.out.println("Prefix:"+Prefix+"-------suffix:"+suffix);
                  path = Prefix.substring(0,Prefix.length()-6)+".jpg?"+suffix;

                  System.out.println("12121----------:"+path);
                  Glide.with(mContext).load(path).apply(RequestOptions.placeholderOf(R.mipmap.noimage).
                          error(R.mipmap.noimage).fitCenter().dontAnimate()).into(viewHolder.image);

                  viewHolder.gridviewPhoto.scrollToPosition(imgPosition);
                  photoAdapter.setSeclection(imgPosition);
                  photoAdapter.notifyDataSetChanged();
              }

          }
      });
        System.out.println("product.getHasColor():"+product.getHasColor());
        // A hasColor above 0 shows the grid and requests colors with the session's clientID and
        // supplierID from MainControll.
        if(product.getHasColor()>0){
            viewHolder.gridview.setVisibility(View.VISIBLE);
            OApi.getProductColorHttp(mContext, product.getIdno(), MainControll.clientID, MainControll.supplierID, new IProductColorCallBack() {
                @Override
                public void onSuccess(ArrayList<ProductColorBean> list) {
                    // Unlike the photo reply, this reply checks only the product, not the selected
                    // position.
                    if(viewHolder.product != product){
                        return;
                    }
                    ColorList = list;
                    int count;
                    // count is rows of two: 5 colors give 3 rows and a height of 3*180 = 540,
                    // while 4 give 2 rows and 360.
                    if(list.size()%2==0){
                        count = list.size()/2;
                    }else{
                        count = list.size()/2+1;
                    }

                    adapter = new ProductColorAdapter(mContext,list);
                    // Selection starts at the first color.
                    adapter.setSeclection(0);
                    viewHolder.gridview.setAdapter(adapter);
                    System.out.println("count:"+count);
                    ViewGroup.LayoutParams params = viewHolder.gridview.getLayoutParams();
                    params.height=count*180;
                    viewHolder.gridview.setLayoutParams(params);
                }
            });
        }else{
            // Hiding the grid does not clear the adapter a recycled view had.
            viewHolder.gridview.setVisibility(View.GONE);
        }

        // A tap marks that color as selected and redraws this row's grid.
        viewHolder.gridview.setOnItemClickListener(new ColorGridViewOnItemClick(mContext, new IIntegerCallBack() {
            @Override
            public void onSuccess(int position) {
                // setSeclection is called on the class, so the selection is shared by every color
                // grid, not kept per row.
                ProductColorAdapter.setSeclection(position);
                ((ProductColorAdapter) viewHolder.gridview.getAdapter()).notifyDataSetChanged();
            }
        }));

        System.out.println("ColorList:"+ColorList.size());

        // Each button shows its quantity with its label, e.g. "6 / " followed by the pack string.
        viewHolder.addPack.setText(product.getPackQuantity()+" / "+ mContext.getResources().getString(R.string.pack));
        viewHolder.addBox.setText(product.getBoxQuantity()+" / "+ mContext.getResources().getString(R.string.box));
        // Each button gets the product, its action name and type; UpdateProductOnClick carries out
        // the update.
        viewHolder.addPack.setOnClickListener(new UpdateProductOnClick(mContext, product,"pack",type));
        viewHolder.meno.setOnClickListener(new UpdateProductOnClick(mContext, product,"meno",type));
        viewHolder.addBox.setOnClickListener(new UpdateProductOnClick(mContext, product,"box",type));
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo the arrows or thumbnails last selected, using the same rewritten
                // path as the main image; before the selected row's list arrives, or on another
                // row, the row's own image.
                String path = PhotoList != null && position == mSelectedPos ? PhotoList.get(imgPosition) : product.getImgPath();
                // This is the same rewrite as the arrows use, so product.getImgPath() must also
                // contain '?'.
                String Prefix = path.split("[?]")[0];
                String suffix = path.split("[?]")[1];
                System.out.println("Prefix:"+Prefix+"-------suffix:"+suffix);
                path = Prefix.substring(0,Prefix.length()-6)+".jpg?"+suffix;

                // PhotoActivity receives the rewritten path in the "path" extra.
                Intent intent = new Intent(mContext,PhotoActivity.class);
                intent.putExtra("path",path);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views plus the product it shows, which the callbacks compare before
     * writing.
     */
    private class ViewHolder
    {
        ImageView image,left,right,add;
        TextView barcode,code,quantity,nameIt,nameCn,sPrice,mPrice,iva,kc,box;
        EditText remark;
        Button addPack,meno,addBox;
        GridView gridview;
        RecyclerView gridviewPhoto;
        LinearLayout photoLayout;
        ProductsBean product;
    }
}
