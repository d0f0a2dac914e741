/*
 * Stand-in for the Banner library's click listener (package com.youth.banner.listener), which no
 * package registry serves. Written from this app's callers; see the README.
 */
package com.youth.banner.listener;

/**
 * Told which page was tapped, counting from 1.
 */
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
