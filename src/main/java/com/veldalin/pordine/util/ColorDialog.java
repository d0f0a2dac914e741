/*
 * Bottom-sheet dialog for ordering one product by colour: it shows the product's image, name and
 * prices, loads the per-colour list from the server into a grid, and lets the user add a pack, add
 * a box, or take away the last step for the selected colour. Each button works out the new colour
 * count and product total, then sends them with the remark through insertShopcar. changeData
 * writes them into the product and into any open product list screens, but only after a "success"
 * reply. onCreate picks the client and supplier ids by type and stores them in static fields that
 * both server requests use.
 */
package com.veldalin.pordine.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductColorAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IIntegerCallBack;
import com.veldalin.pordine.impl.IProductColorCallBack;
import com.veldalin.pordine.impl.IStringCallBack;
import com.veldalin.pordine.product.ProductListActivity;
import com.veldalin.pordine.product.SearchProductActivity;
import com.veldalin.pordine.product.SearchProductListActivity;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.product.listener.ColorGridViewOnItemClick;
import com.veldalin.pordine.shopcar.ShopCarFragment;

import java.util.ArrayList;

public class ColorDialog  extends Dialog {

    private Context mContext;
    private  Dialog mDialog;

    private ProductsBean product;

    /**
     * Colour rows from the server; null until getProductColorHttp answers, which is why every
     * button handler checks it first.
     */
    private ArrayList<ProductColorBean> dataList;
    /**
     * Index of the colour last tapped in the grid. It is set again on the adapter after a
     * confirmed change so the selection is kept, and starts at 0 to match the adapter's first
     * selection.
     */
    private int colorPosition;
    public ProductColorAdapter adapter;
    public GridView gridview;
    public TextView orderNum;
    public EditText remark;

    public SwipeRefreshLayout mSwipeLayout;

    private int type;

    /**
     * Static, so every ColorDialog shares them and each new dialog's onCreate overwrites them.
     */
    public static String clientID,supplierID;

    /**
     * Product total after the pending change; a button handler sets it before the request, and
     * changeData reads it to show the new ordered count.
     */
    public int ProductQuantity ;
    /**
     * Amount the remove button takes off. The last add button sets it to the pack or box size; it
     * is zero until then, and remove then falls back to the pack size.
     */
    private int menoQuantity;

    /**
     * type picks where the client and supplier ids come from: 5 is ShopCarFragment, 6 is
     * ShopCarActivity, any other value is MainControll.
     */
    public ColorDialog(Context context,ProductsBean productsBean,int type) {
        super(context,R.style.customDialog);
        mContext = context;
        product=  productsBean;
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_color_pop);
        Window mWindow = this.getWindow();
        // Anchored to the bottom and stretched to full width so it shows as a sheet; the changed
        // attributes only take effect once written back with setAttributes.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.take_photo_anim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        mWindow.setAttributes(lp);

        // The ids are read at creation through these static holders, so they come from whatever
        // instance each holder points to at that moment.
        if(type ==5){
            clientID =ShopCarFragment.fragment.clientID;
            supplierID=ShopCarFragment.fragment.supplierID;
        }else if(type ==6) {
            clientID =ShopCarActivity.activity.clientID;
            supplierID=ShopCarActivity.activity.supplierID;
        }else{
            clientID =MainControll.clientID;
            supplierID=MainControll.supplierID;
        }

        this.setCancelable(true);
        colorPosition = 0;

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // The refresh layout serves only as a loading spinner; disabling it blocks
        // pull-to-refresh.
        mSwipeLayout.setEnabled(false);

        ImageView imageview = (ImageView) findViewById(R.id.imageview);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.indexlogo)
                .error(R.mipmap.indexlogo)
                .fitCenter()
                .dontAnimate();
        // The logo is shown while the image loads and also if loading fails.
        Glide
                .with(mContext)
                .load(product.getImgPath())
                .apply(options)
                .into(imageview);

        TextView nameIt = (TextView) findViewById(R.id.nameIt);
        nameIt.setText(product.getNameIt());

        TextView sPrice = (TextView) findViewById(R.id.sPrice);
        // sPrice is drawn struck through as the old price; both prices are formatted with two
        // decimals, so 3.5 shows as 3.50 after the euro sign.
        sPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        sPrice.getPaint().setAntiAlias(true);//抗锯齿
        sPrice.setText("€ " + String.format("%.2f", product.getsPrice()));

        TextView mPrice = (TextView) findViewById(R.id.mPrice);
        mPrice.setText("€ " + String.format("%.2f", product.getmPrice()));

        // Equal prices mean no discount, so the struck-through price is hidden; the test is an
        // exact double comparison.
        if (product.getmPrice() - product.getsPrice() == 0) {
            sPrice.setVisibility(View.GONE);
        } else {
            sPrice.setVisibility(View.VISIBLE);
        }

        remark = (EditText) findViewById(R.id.editText);
        remark.setText(product.getcNote());
        Button addPack = (Button) findViewById(R.id.addPack);
        System.out.println("type:"+type);
        addPack.setText("+" + product.getPackQuantity() + " / " + mContext.getResources().getString(R.string.pack));
        addPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected colour comes from the adapter's static mSelectedPos, and dataList
                // is only set once the colour request returns; until then a tap does nothing.
                if (dataList == null) {
                    return;
                }
                ProductColorBean  color = dataList.get(ProductColorAdapter.mSelectedPos);
                // The colour count and the product total both grow by one pack; with colour count
                // 2, total 10 and pack 6 they become 8 and 16.
                int num = color.getColornum() + product.getPackQuantity();

                ProductQuantity = product.getQuantity() + product.getPackQuantity();
                // Remembers the pack size so the next remove takes off one pack.
                menoQuantity=product.getPackQuantity();
                insertShopcar(ProductQuantity, color,  dataList,ProductColorAdapter.mSelectedPos,  num);
            }
        });

        Button meno = (Button) findViewById(R.id.meno);
        meno.setText(mContext.getResources().getString(R.string.meno));
        meno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList == null) {
                    return;
                }
                ProductColorBean  color = dataList.get(ProductColorAdapter.mSelectedPos);
                // Nothing is sent when the selected colour has no units. Removal is capped at the
                // colour's count: with step 6 and count 10 the colour drops to 4 and the total
                // drops by 6; with count 4 the colour drops to 0 and the total drops by 4.
                if(color.getColornum() !=0) {
                    if(menoQuantity == 0){
                        menoQuantity = product.getPackQuantity();
                    }
                    int removed = (color.getColornum() - menoQuantity)>0?menoQuantity :color.getColornum();
                    ProductQuantity = product.getQuantity()-removed;
                    int num = (color.getColornum() - menoQuantity)>0?(color.getColornum() - menoQuantity):0;
                    insertShopcar(ProductQuantity, color, dataList, ProductColorAdapter.mSelectedPos, num);
                }
            }
        });

        Button addBox = (Button) findViewById(R.id.addBox);
        addBox.setText("+" + product.getBoxQuantity() + " / " + mContext.getResources().getString(R.string.box));
        addBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList == null) {
                    return;
                }
                ProductColorBean  color = dataList.get(ProductColorAdapter.mSelectedPos);
                System.out.println("color.getColornum():"+color.getColornum());
                // Same as adding a pack but with the box size, so a later remove takes off a box.
                int num = color.getColornum() + product.getBoxQuantity();
                ProductQuantity = product.getQuantity() + product.getBoxQuantity();
                menoQuantity=product.getBoxQuantity();
                insertShopcar(ProductQuantity, color,  dataList,ProductColorAdapter.mSelectedPos, num);
            }
        });

        orderNum = (TextView) findViewById(R.id.orderNum);
        orderNum.setText(mContext.getResources().getString(R.string.HasOrder) + product.getQuantity());

        gridview = (GridView) findViewById(R.id.gridview);
        System.out.println("type:"+type);
        System.out.println("---------clientID:"+clientID+"------supplierID:"+supplierID);

        // Posted to the view's queue so the spinner starts after the layout has been laid out.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });

        // The colour list arrives asynchronously; only then are dataList and the adapter created,
        // with the first colour selected.
        OApi.getProductColorHttp(mContext,product.getIdno(),clientID,supplierID, new IProductColorCallBack() {
            @Override
            public void onSuccess(ArrayList<ProductColorBean> list) {
                mSwipeLayout.setRefreshing(false);
                dataList = list;
                adapter = new ProductColorAdapter(mContext,dataList);
                adapter.setSeclection(0);
                gridview.setAdapter(adapter);
            }
        });

        // Grid taps move the adapter's selection and remember it in colorPosition; the buttons
        // read the selection from ProductColorAdapter.mSelectedPos.
        gridview.setOnItemClickListener(new ColorGridViewOnItemClick(mContext,new IIntegerCallBack() {
                    @Override
                    public void onSuccess(int position) {
                        adapter.setSeclection(position);
                        colorPosition = position;
                        adapter.notifyDataSetChanged();
                    }
                })
        );
    }

    /**
     * Sends the new product total, the new colour count num and the current remark text. A loading
     * dialog that the back key can't dismiss stays up until the reply, and nothing local changes
     * before then.
     */
    private void insertShopcar(int ProductQuantity, ProductColorBean color, ArrayList<ProductColorBean> list, int position, int num){
        mDialog =  CommonUtils.createLoadingDialog(mContext, "");
        mDialog.setCancelable(false);// 不可以用"返回键"取消
        mDialog.show();

        OApi.insertShopCarHttp(mContext,clientID,supplierID,product.getIdno(), product.getBarcode(), ProductQuantity,remark.getText().toString(),color,num,new IStringCallBack() {
            @Override
            public void onSuccess(final String info) {
                System.out.println("----------info:"+info);
                mDialog.dismiss();
                // Any other reply is treated as the name of a string resource: if the app has one
                // by that name its text is shown, otherwise the raw reply is shown.
                if(info.equals("success")){
                    changeData(num,color,ProductQuantity);
                }else {
                    int resId = mContext.getResources().getIdentifier(info, "string", mContext.getPackageName());
                    System.out.println("resId:"+resId);
                    if(resId != 0){
                        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Applies a change the server confirmed. The colour row and the product take the new counts
     * and remark, and the grid is redrawn with the remembered selection. Each open list screen
     * holding a product with the same barcode gets the same quantity and remark, so its rows match
     * the dialog.
     */
    private void changeData(int num, ProductColorBean color,int ProductQuantity){
        color.setColornum(num);
        product.setQuantity(ProductQuantity);
        product.setcNote(remark.getText().toString());

        // Reads the field ProductQuantity, which the button handler set to the same value it
        // passed in as the parameter.
        orderNum.setText(mContext.getResources().getString(R.string.HasOrder) + this.ProductQuantity);

        adapter.setSeclection(colorPosition);
        adapter.notifyDataSetChanged();

        if(ProductListActivity.activity!=null) {
            // Rows are matched by barcode and the loop stops at the first hit; the list's adapter
            // is refreshed even if nothing matched.
            for(ProductsBean  produt : ProductListActivity.activity.dataList){
                if(produt.getBarcode().equals(product.getBarcode())){
                    produt.setQuantity(ProductQuantity);
                    produt.setcNote(remark.getText().toString());
                    break;
                }
            }
            ProductListActivity.adapter.notifyDataSetChanged();
        }
        // This screen's list is checked for null before it is scanned.
        if(SearchProductActivity.activity!=null && SearchProductActivity.activity.dataList!=null){
            for(ProductsBean  produt : SearchProductActivity.activity.dataList){
                if(produt.getBarcode().equals(product.getBarcode())){
                    produt.setQuantity(ProductQuantity);
                    produt.setcNote(remark.getText().toString());
                    break;
                }
            }
            SearchProductActivity.adapter.notifyDataSetChanged();
            // Takes focus off the search box once the list is refreshed.
            SearchProductActivity.activity.et_search.clearFocus();
        }
        if(SearchProductListActivity.activity!=null){
            for(ProductsBean  produt : SearchProductListActivity.activity.dataList){
                if(produt.getBarcode().equals(product.getBarcode())){
                    produt.setQuantity(ProductQuantity);
                    produt.setcNote(remark.getText().toString());
                    break;
                }
            }
            SearchProductListActivity.adapter.notifyDataSetChanged();
        }

    }
}
