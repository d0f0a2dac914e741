package com.veldalin.pordine.horizontalpage.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a RecyclerView of full-width items into pages: drags and flings settle on one page, and
 * each settle reports that page's index. It can be set up before the RecyclerView has a layout
 * manager, and without a listener.
 */
public class PagingScrollHelper {

	private RecyclerView mRecyclerView;
	private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
	private onPageChangeListener mOnPageChangeListener;
	private int mIndex = 0;

	public interface onPageChangeListener {
		void onPageChange(int index);
	}

	public void setUpRecycleView(RecyclerView recycleView) {
		mRecyclerView = recycleView;
		mSnapHelper.attachToRecyclerView(recycleView);
		recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					return;
				}
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				View page = mSnapHelper.findSnapView(layoutManager);
				if (page == null) {
					return;
				}
				// A page that is not yet in place is about to be settled by the snap helper, which
				// ends in another idle; report then.
				int[] distance = mSnapHelper.calculateDistanceToFinalSnap(layoutManager, page);
				int index = recyclerView.getChildAdapterPosition(page);
				if (distance[0] == 0 && distance[1] == 0 && index != RecyclerView.NO_POSITION) {
					mIndex = index;
					if (mOnPageChangeListener != null) {
						mOnPageChangeListener.onPageChange(index);
					}
				}
			}
		});
	}

	public void setOnPageChangeListener(onPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	/**
	 * Called after the RecyclerView gets its layout manager: shows the current page, and binds no
	 * page ahead of need, so the adapter's last bound card is the one shown.
	 */
	public void updateLayoutManger() {
		RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
		if (layoutManager != null) {
			layoutManager.setItemPrefetchEnabled(false);
			mRecyclerView.scrollToPosition(mIndex);
		}
	}
}
