/*
 * Stand-in for the HorizontalRefreshLayout library's callback (package xiao.free.horizontalrefreshlayout),
 * which no package registry serves. Written from this app's callers; see the README.
 */
package xiao.free.horizontalrefreshlayout;

/**
 * Told once when a drag past the first item (left) or the last item (right) starts a refresh.
 */
public interface RefreshCallBack {

    void onLeftRefreshing();

    void onRightRefreshing();
}
