package com.veldalin.pordine.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view between a header and a footer spinner. A drag down while the view is at
 * its top, or up while it is at its bottom, released more than 60dp away, shows that end's spinner
 * and reports the pull once; both ends are on. Further pulls are ignored until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private T mRefreshableView;
	private View mHeader;
	private View mFooter;
	private OnRefreshListener2<T> mOnRefreshListener;
	private int mTouchSlop;
	private int mPullDistance;
	private float mDownY;
	/** 1 while pulling down at the top, -1 while pulling up at the bottom, else 0. */
	private int mPull;
	private boolean mRefreshing;

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		mHeader = new ProgressBar(context);
		mFooter = new ProgressBar(context);
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
		addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		((LayoutParams) mHeader.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
		((LayoutParams) mFooter.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			detectPull(ev);
		}
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			detectPull(ev);
			if (mPull != 0) {
				float dy = ev.getY() - mDownY;
				mRefreshableView.setTranslationY(mPull > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mRefreshableView.setTranslationY(0);
			if (mPull != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& (ev.getY() - mDownY) * mPull > mPullDistance) {
				mRefreshing = true;
				if (mPull > 0) {
					mHeader.setVisibility(VISIBLE);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onPullDownToRefresh(this);
					}
				} else {
					mFooter.setVisibility(VISIBLE);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onPullUpToRefresh(this);
					}
				}
			}
			mPull = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void detectPull(MotionEvent ev) {
		if (mRefreshing || mPull != 0) {
			return;
		}
		float dy = ev.getY() - mDownY;
		if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
			mPull = 1;
		} else if (dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1)) {
			mPull = -1;
		}
	}
}
