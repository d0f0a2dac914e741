/*
 * Stand-in for the HorizontalRefreshLayout library (package xiao.free.horizontalrefreshlayout),
 * which no package registry serves. Written from this app's callers; see the README.
 */
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * Wraps one horizontally scrolling child, such as a RecyclerView. A drag to the right while the
 * child shows its first item, or to the left while it shows its last, released more than 60dp
 * away, shows that edge's header and calls onLeftRefreshing() or onRightRefreshing() once. Further
 * edge drags are ignored until onRefreshComplete(), which may also be called from the callback.
 */
public class HorizontalRefreshLayout extends FrameLayout {

    private RefreshCallBack mRefreshCallback;
    /** The headers of the left (0) and right (1) edges. */
    private View[] mHeaders = new View[2];
    private View mTarget;
    private int mTouchSlop;
    private int mRefreshDistance;
    private float mDownX;
    private float mDownY;
    /** 1 while dragging right at the left edge, -1 while dragging left at the right edge, else 0. */
    private int mDrag;
    private boolean mRefreshing;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTarget = getChildAt(0);
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        mRefreshCallback = callback;
    }

    /**
     * Sets the header of edge 0 (left) or 1 (right); an edge without a header never refreshes.
     */
    public void setRefreshHeader(LoadingRefreshHeader header, int startOrEnd) {
        if (mHeaders[startOrEnd] != null) {
            removeView(mHeaders[startOrEnd]);
        }
        mHeaders[startOrEnd] = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                (startOrEnd == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        for (View header : mHeaders) {
            if (header != null) {
                header.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectDrag(ev);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev);
                if (mDrag != 0) {
                    float dx = (ev.getX() - mDownX) / 2;
                    mTarget.setTranslationX(mDrag > 0 ? Math.max(0, dx) : Math.min(0, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTarget.setTranslationX(0);
                if (mDrag != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && (ev.getX() - mDownX) * mDrag > mRefreshDistance) {
                    mRefreshing = true;
                    mHeaders[mDrag > 0 ? 0 : 1].setVisibility(VISIBLE);
                    if (mRefreshCallback != null) {
                        if (mDrag > 0) {
                            mRefreshCallback.onLeftRefreshing();
                        } else {
                            mRefreshCallback.onRightRefreshing();
                        }
                    }
                }
                mDrag = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void detectDrag(MotionEvent ev) {
        if (mRefreshing || mDrag != 0) {
            return;
        }
        float dx = ev.getX() - mDownX;
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
            return;
        }
        if (dx > 0 && mHeaders[0] != null && !mTarget.canScrollHorizontally(-1)) {
            mDrag = 1;
        } else if (dx < 0 && mHeaders[1] != null && !mTarget.canScrollHorizontally(1)) {
            mDrag = -1;
        }
    }
}
