/*
 * Maps an alert's gravity to the animation resource that shows or hides it.
 */
package com.veldalin.pordine.alertview;

import android.view.Gravity;

import com.veldalin.pordine.R;

public class AlertAnimateUtil {
	private static final int INVALID = -1;

	static
    int getAnimationResource(int AlertGravity, boolean isInAnimation) {
        // Only exact values match, so Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL hits no case and
        // yields -1.
        switch (AlertGravity) {
			case Gravity.BOTTOM:
				return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
			case Gravity.CENTER:
				return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
		}
        return INVALID;
    }
}
