/*
 * Setters for a loading header's pull, release, refreshing and last-updated labels, its text
 * typeface and its loading drawable.
 */
package com.veldalin.pordine.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);
public void setTextTypeface(Typeface tf);
	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

}
