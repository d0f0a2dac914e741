/*
 * Opens a bottom sheet where the user picks one of a product's colors and changes how many are
 * ordered. On a tap it chooses client and supplier IDs by caller type, fills the sheet with the
 * product's image, name, prices and note, and wires the pack, minus and box buttons to
 * ColorOrderButtonClick. It then fetches the colors asynchronously and builds the grid adapter
 * when they arrive. The static fields are the sheet state that ColorOrderButtonClick reads and
 * writes, so each new sheet overwrites the state of the one before.
 */
package com.veldalin.pordine.product.listener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.ProductColorAdapter;
import com.veldalin.pordine.bean.ProductColorBean;
import com.veldalin.pordine.bean.ProductsBean;
import com.veldalin.pordine.impl.IIntegerCallBack;
import com.veldalin.pordine.impl.IProductColorCallBack;
import com.veldalin.pordine.product.ShopCarActivity;
import com.veldalin.pordine.shopcar.ShopCarFragment;
import com.veldalin.pordine.util.MainControll;
import com.veldalin.pordine.util.OApi;

import java.util.ArrayList;

public class ColorOnClick implements View.OnClickListener {

	Context mContext;
	ProductsBean product;
	/**
	 * Replaced when a sheet opens and again by the fetch result. It is indexed by
	 * ProductColorAdapter.mSelectedPos.
	 */
	public static ArrayList<ProductColorBean> list = new ArrayList<ProductColorBean>();
	public static ProductColorAdapter adapter;
	public static GridView gridview;
	public static TextView orderNum;
	public static EditText editText;
	/**
	 * Step taken by the minus button. It starts at the pack size on each open, and pack or box
	 * taps switch it.
	 */
	public static int menoQuantity;
	/**
	 * Product total as it was when the sheet opened.
	 */
	public static int ProductQuantity;
	public static String clientID;
	public static String supplierID;
	/**
	 * Caller code: 5 and 6 select cart IDs here, and the value is passed on to each button.
	 */
	private int type;
	public ColorOnClick(Context context, ProductsBean product,int type) {
		mContext = context;
		this.product = product;
		this.type=type;
	}

	@Override
	public void onClick(View view) {
		// The minus button's first tap removes one pack until a box tap changes the step.
		menoQuantity = product.getPackQuantity();
		//判断从哪里跳转来的
		if (type==5){//购物车页面
			// Type 5 reads the IDs from the cart fragment's static instance, and type 6 from the
			// cart activity's, so that instance must exist.
			clientID = ShopCarFragment.fragment.clientID;
			supplierID = ShopCarFragment.fragment.supplierID;
		}else if (type==6){//搜索的购物车页面
			clientID = ShopCarActivity.activity.clientID;
			supplierID = ShopCarActivity.activity.supplierID;
		}else{
			clientID = MainControll.clientID;
			supplierID = MainControll.supplierID;
		}

		// Each sheet opens with the first color selected, and with no colors until its own list
		// arrives.
		ProductColorAdapter.mSelectedPos = 0;
		list = new ArrayList<ProductColorBean>();
		ProductQuantity = product.getQuantity();

		final Dialog bottomDialog = new Dialog(mContext, R.style.customDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.product_color_pop, null);
		bottomDialog.setContentView(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// Stretches the sheet to the full screen width, and the next lines pin it to the bottom.
		layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);
		bottomDialog.setCancelable(true);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.getWindow().setWindowAnimations(R.style.take_photo_anim);
		bottomDialog.show();
		SwipeRefreshLayout mSwipeLayout = (SwipeRefreshLayout) bottomDialog.findViewById(R.id.mSwipeRefreshLayout);
		// Pull-to-refresh is turned off, so dragging inside the sheet does not start a refresh.
		mSwipeLayout.setEnabled(false);
		ImageView imageview = (ImageView) bottomDialog.findViewById(R.id.imageview);
		// The logo is shown both while the image loads and if it fails to load.
		Glide.with(mContext).load(product.getImgPath())
				.apply(RequestOptions.placeholderOf(R.mipmap.indexlogo))
				.apply(RequestOptions.errorOf(R.mipmap.indexlogo))
				.apply(RequestOptions.fitCenterTransform())
				.apply(RequestOptions.noAnimation())
				.into(imageview);
		TextView nameit = (TextView) bottomDialog.findViewById(R.id.nameIt);
		nameit.setText(product.getNameIt());
		TextView sprice = (TextView) bottomDialog.findViewById(R.id.sPrice);
		sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		sprice.getPaint().setAntiAlias(true);//抗锯齿
		// String.format uses the default locale. For example 3.5 shows as "€ 3.50", or as "€ 3,50"
		// where the locale uses a decimal comma.
		sprice.setText("€ " + String.format("%.2f", product.getsPrice()));
		TextView mprice = (TextView) bottomDialog.findViewById(R.id.mPrice);
		mprice.setText("€ " + String.format("%.2f", product.getmPrice()));
		// The struck-through price is hidden when both prices are exactly equal, for example 3.50
		// and 3.50 give a difference of 0.
		if (product.getmPrice() - product.getsPrice() == 0) {
			sprice.setVisibility(View.GONE);
		} else {
			sprice.setVisibility(View.VISIBLE);
		}
		editText = (EditText) bottomDialog.findViewById(R.id.editText);
		editText.setText(product.getcNote());
		Button addPack = (Button) bottomDialog.findViewById(R.id.addPack);
		System.out.println("type:"+type);
		addPack.setText("+" + product.getPackQuantity() + " / " + mContext.getResources().getString(R.string.pack));
		// Each button gets its mode string and step size. Pack and box use the product's pack and
		// box quantities.
		addPack.setOnClickListener(new ColorOrderButtonClick(mContext,"pack",product.getPackQuantity(),product,type,bottomDialog));

		Button meno = (Button) bottomDialog.findViewById(R.id.meno);
		meno.setText(mContext.getResources().getString(R.string.meno));
		// The minus handler reads ColorOnClick.menoQuantity again at click time, so the value
		// passed here is not the step it uses.
		meno.setOnClickListener(new ColorOrderButtonClick(mContext,"meno",menoQuantity,product,type,bottomDialog));

		Button addBox = (Button) bottomDialog.findViewById(R.id.addBox);
		addBox.setText("+" + product.getBoxQuantity() + " / " + mContext.getResources().getString(R.string.box));
		addBox.setOnClickListener(new ColorOrderButtonClick(mContext,"box",product.getBoxQuantity(),product,type,bottomDialog));
		orderNum = (TextView) bottomDialog.findViewById(R.id.orderNum);
		orderNum.setText(mContext.getResources().getString(R.string.HasOrder)+product.getQuantity());
		gridview = (GridView) bottomDialog.findViewById(R.id.gridview);



		System.out.println("type:"+type);
		System.out.println("---------clientID:"+clientID+"------supplierID:"+supplierID);
		// Until this callback runs, list is empty and button taps return at once. The callback
		// swaps in the fetched list and a new adapter over it, so the selection index and the grid
		// describe the same colors.
		OApi.getProductColorHttp(mContext, product.getIdno(), clientID, supplierID, new IProductColorCallBack() {
			@Override
			public void onSuccess(ArrayList<ProductColorBean> prolist) {
				list = prolist;
				adapter = new ProductColorAdapter(mContext, list);
				gridview.setAdapter(adapter);
			}
		});
		// A tapped cell becomes the adapter's selection, and the grid redraws to show it.
		gridview.setOnItemClickListener(new ColorGridViewOnItemClick(mContext, new IIntegerCallBack() {
			@Override
			public void onSuccess(int position) {
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
			}
		}));
	}
}
