/*
 * Stand-in for the HorizontalRefreshLayout library's loading header (package
 * xiao.free.horizontalrefreshlayout.refreshhead), which no package registry serves. Written from
 * this app's callers; see the README.
 */
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner a HorizontalRefreshLayout shows at an edge while that edge refreshes.
 */
public class LoadingRefreshHeader extends ProgressBar {

    public LoadingRefreshHeader(Context context) {
        super(context);
    }
}
