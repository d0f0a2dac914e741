/*
 * Two entry points for attaching an empty view: one internal, one public.
 */
package com.veldalin.pordine.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
