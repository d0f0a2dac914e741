/*
 * Builds a Dialog in code on each show(): an optional grey title and then one centred row per
 * item, placed at the bottom at full width for ActionSheet or in the middle with wrapped width for
 * Alert. The constructor only stores its arguments; nothing is drawn until show() is called.
 * setCancelable must come before show() to take effect.
 */
package com.veldalin.pordine.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices in a dialog: at the bottom of the screen as an action sheet, or centred as an
 * alert. Tapping choice i dismisses it and calls onItemClick(this, i); cancelling calls nothing.
 * Its one caller passes no message, cancel button or destructive items, so only the title and the
 * other items are shown.
 */
public class AlertView {

	public enum Style {
		ActionSheet, Alert
	}

	private String mTitle;
	private String[] mOthers;
	private Context mContext;
	private Style mStyle;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * True by default; controls both the back key and touches outside the dialog.
	 */
	private boolean mCancelable = true;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		mTitle = title;
		mOthers = others;
		mContext = context;
		mStyle = style;
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Returns this so it can be chained between the constructor and show().
	 */
	public AlertView setCancelable(boolean isCancelable) {
		mCancelable = isCancelable;
		return this;
	}

	public void show() {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 14 dp in pixels, e.g. 28 px on a density-2 screen, used as padding on all four sides of
		// the title and of every item.
		int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		if (mTitle != null) {
			TextView title = new TextView(mContext);
			title.setText(mTitle);
			title.setTextColor(Color.GRAY);
			title.setGravity(Gravity.CENTER);
			title.setPadding(padding, padding, padding, padding);
			content.addView(title);
		}
		for (int i = 0; i < mOthers.length; i++) {
			// Copied to a final local so each click listener keeps its own index rather than the
			// loop's last value.
			final int position = i;
			TextView item = new TextView(mContext);
			item.setText(mOthers[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			item.setTextColor(Color.BLACK);
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, so a listener that opens
					// another AlertView does not stack it on this one.
					dialog.dismiss();
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(AlertView.this, position);
					}
				}
			});
			content.addView(item);
		}
		dialog.setContentView(content);
		dialog.setCancelable(mCancelable);
		dialog.setCanceledOnTouchOutside(mCancelable);
		// The same gravity places the window and picks the enter animation, so the sheet slides
		// from the edge it sits on.
		int gravity = mStyle == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		// ActionSheet spans the screen width; Alert is only as wide as its longest row. Height
		// always wraps the rows.
		window.setLayout(mStyle == Style.ActionSheet ? ViewGroup.LayoutParams.MATCH_PARENT
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		content.startAnimation(AnimationUtils.loadAnimation(mContext,
				AlertAnimateUtil.getAnimationResource(gravity, true)));
	}
}
