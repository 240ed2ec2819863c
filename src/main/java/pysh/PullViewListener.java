/*
 * Callbacks for pull-to-refresh and load-more on a view, with their mode names.
 */
package pysh;

import android.view.View;

/**
 * 下拉刷新的实现接口
 */
public interface PullViewListener {
	final String REFRESH="REFRESH";
	final String MORE="MORE";
	 void onRefresh(View pv);
	 void onMore(View pv);
}
