package com.veldalin.pordine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom bar of MenuActivity: five tabs in ConstantValues' order. A tap highlights the tab and
 * reports it, also when it is already selected.
 */
public class MyTabWidget extends LinearLayout {

	private static final int[] TAB_NAMES = { R.string.tab_supplier, R.string.tab_product,
			R.string.tab_shopcar, R.string.tab_order, R.string.tab_myinfo };
	private static final int SELECTED_COLOR = Color.parseColor("#FF4081");
	private static final int UNSELECTED_COLOR = Color.GRAY;

	private TextView[] mLabels = new TextView[TAB_NAMES.length];
	private View[] mIndicates = new View[TAB_NAMES.length];
	private OnTabSelectedListener mOnTabSelectedListener;

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < TAB_NAMES.length; i++) {
			final int index = i;
			FrameLayout tab = new FrameLayout(context);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabsDisplay(getContext(), index);
					if (mOnTabSelectedListener != null) {
						mOnTabSelectedListener.onTabSelected(index);
					}
				}
			});
			TextView label = new TextView(context);
			label.setText(TAB_NAMES[i]);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
			tab.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// The badge: a small red square in the tab's top right corner, hidden until asked for.
			View indicate = new View(context);
			indicate.setBackgroundColor(Color.RED);
			indicate.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (8 * density),
					(int) (8 * density), Gravity.TOP | Gravity.RIGHT);
			params.setMargins(0, (int) (6 * density), (int) (10 * density), 0);
			tab.addView(indicate, params);
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mLabels[i] = label;
			mIndicates[i] = indicate;
		}
		setTabsDisplay(context, 0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mOnTabSelectedListener = listener;
	}

	/**
	 * Highlights tab index and un-highlights the others.
	 */
	public void setTabsDisplay(Context context, int index) {
		for (int i = 0; i < mLabels.length; i++) {
			mLabels[i].setTextColor(i == index ? SELECTED_COLOR : UNSELECTED_COLOR);
		}
	}

	/**
	 * Shows or hides the badge on tab position; it is not a selection mark.
	 */
	public void setIndicateDisplay(Context context, int position, boolean visible) {
		mIndicates[position].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTabsName(int index, String name) {
		mLabels[index].setText(name);
	}
}
