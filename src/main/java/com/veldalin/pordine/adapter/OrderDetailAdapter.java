/*
 * Renders the product lines of one order as list rows, with image, name, barcode, color or note,
 * quantity, price and an optional tax label. The constructor keeps the list along with the
 * document type, token, mark and swipe layout. getView binds rows through a ViewHolder cached in
 * each row's tag.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;
import com.veldalin.pordine.bean.ProductsBean;

import java.util.ArrayList;

public class OrderDetailAdapter extends ArrayAdapter<ProductsBean>{
	private Context mContext;
	/**
	 * Replaced in the constructor by the list that is also given to super, so getCount and getView
	 * read that same list.
	 */
	ArrayList<ProductsBean> data = new ArrayList<ProductsBean>();
	private String tokenID;
	private String docType;
	private String mark;
	private int length;
	
	private SwipeRefreshLayout mSwipeLayout;
	public OrderDetailAdapter(Context mContext, int resource,ArrayList<ProductsBean> list,String docType,String tokenID,String mark,SwipeRefreshLayout mSwipeLayout) {
		super(mContext, resource, list);
		this.mContext = mContext;
		this.data = list;
		this.docType=docType;
		this.tokenID=tokenID;
		this.mark=mark;
		// A snapshot of the size taken at construction; it does not follow later changes to the
		// list.
		this.length=list.size();
		this.mSwipeLayout=mSwipeLayout;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// The child views are looked up once per inflated row and cached in its tag, so reused
		// rows skip the findViewById calls.
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_detail_list_item_fragment,null);
			holder=new ViewHolder();
			holder.imageView=(ImageView)convertView.findViewById(R.id.imageView);
			holder.nameIt = (TextView) convertView.findViewById(R.id.nameIt);
			holder.barcode = (TextView) convertView.findViewById(R.id.barcode);
			holder.colorInfo =(TextView) convertView.findViewById(R.id.colorInfo);
			holder.mPrice =(TextView) convertView.findViewById(R.id.mPrice);
			holder.iva=(TextView)convertView.findViewById(R.id.iva);
			holder.quantity=(TextView)convertView.findViewById(R.id.quantity);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		final ProductsBean product=data.get(position);
			Glide.with(mContext).load(product.getImgPath()).apply(RequestOptions.placeholderOf(R.mipmap.noimage)).apply(RequestOptions.errorOf(R.mipmap.noimage)).apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.noAnimation()).into(holder.imageView);
			holder.nameIt.setText(product.getNameIt());
			holder.barcode.setText(product.getBarcode());
			
			// The tax label is shown only if all three checks pass: ddtIsNonTax is "1", priceType
			// is "0", and docType equals the fixed document-type string. For example, an iva of
			// "22" shows "+iva:22.00 %". A null getter result throws NullPointerException, and a
			// non-numeric iva throws NumberFormatException.
			if (product.getDdtIsNonTax().equals("1") && product.getPriceType().equals("0")&& docType.equals("发票")) { // ddtIsNonTax等于1时，表示需要加税
				holder.iva.setText("+iva:"+String.format("%.2f", Double.valueOf(product.getIva()))+" %");
				holder.iva.setVisibility(View.VISIBLE);
			}else {
				// Hiding the label in the other case matters because a reused row may still show
				// the previous product's tax label.
				holder.iva.setVisibility(View.GONE);
			}
			System.out.println("color:"+product.getcNote());
			// An empty colorInfo falls back to the cNote label resource followed by the product's
			// note.
			if(product.getColorInfo().equals("")) {
				holder.colorInfo.setText(mContext.getResources().getString(R.string.cNote)+" : "+product.getcNote());
			}else {
				holder.colorInfo.setText(product.getColorInfo());
			}
			holder.quantity.setText(" X "+product.getQuantity());
			// String.format uses the default locale, so a price of "12.5" shows as "€ 12.50", or
			// as "€ 12,50" in a locale that uses a decimal comma.
			holder.mPrice.setText("\u20ac "+String.format("%.2f",Double.valueOf(product.getmPrice())));

		return convertView;
	}
	
	private class ViewHolder{
		ImageView	imageView;
		TextView nameIt;
		TextView barcode;
		TextView colorInfo;
		TextView mPrice;
		TextView iva;
		TextView quantity;
		LinearLayout layout;
	}
}
