/*
 * Wraps a single callback, which runs from onScrollStateChanged; onScroll does nothing, so loading
 * happens only when a scroll ends, never during it.
 */
package cn.lanvovel.ps.personview;

import android.widget.AbsListView;

/**
 * Scroll listener that calls back when scrolling stops with the last item in view.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    public interface AutoLoadCallBack {
        void execute();
    }

    AutoLoadCallBack callBack;

    public AutoLoadListener(AutoLoadCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // count > 0 matters: an empty list has last position -1, which equals count - 1, so it
        // would otherwise fire.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            callBack.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
