/*
 * Feeds a horizontal RecyclerView: each cell loads one photo URL from the list with Glide, draws
 * the selected or plain background depending on the shared static position, and passes taps to the
 * listener. The listener decides what a tap does; this adapter does not change the selection
 * itself.
 */
package com.veldalin.pordine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalin.pordine.R;

import java.util.ArrayList;

/**
 * The thumbnail strip of a product's photos. The selected cell is drawn with a different
 * background, and a tap reports the cell's position.
 */
public class ProductPhotoAdapter extends RecyclerView.Adapter<ProductPhotoAdapter.ViewHolder> {

	private Context mContext;
	/**
	 * The photo URLs, one per cell, in display order.
	 */
	private ArrayList<String> List;
	/**
	 * Static, so the selection is shared by every instance of this adapter.
	 */
	public static int mSelectedPos = 0;
	/**
	 * May be null; taps are then ignored.
	 */
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onClick(int position);
	}

	public ProductPhotoAdapter(Context context, ArrayList<String> photoList) {
		mContext = context;
		List = photoList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.product_detail_gridview_item_photo, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// noimage covers loading and failure; noAnimation stops the fade on cells rebound while
		// scrolling.
		Glide.with(mContext).load(List.get(position))
				.apply(RequestOptions.placeholderOf(R.mipmap.noimage))
				.apply(RequestOptions.errorOf(R.mipmap.noimage))
				.apply(RequestOptions.fitCenterTransform())
				.apply(RequestOptions.noAnimation())
				.into(holder.image);
		// Both backgrounds are set because holders are reused. setSeclection only stores the
		// position, so cells change colour only when the caller rebinds them, for example with
		// notifyDataSetChanged.
		if (mSelectedPos == position) {
			holder.linear.setBackgroundResource(R.drawable.product_gridview_item_select);
		} else {
			holder.linear.setBackgroundResource(R.drawable.product_gridview_item);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// getAdapterPosition is read at tap time rather than the bound position, so it
					// stays right after items move; it is NO_POSITION (-1) for a holder being
					// removed. Example: tapping the third thumbnail reports 2.
					onItemClickListener.onClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return List.size();
	}

	public static void setSeclection(int position) {
		mSelectedPos = position;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		LinearLayout linear;

		ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.image);
			linear = (LinearLayout) view.findViewById(R.id.linear);
		}
	}
}
