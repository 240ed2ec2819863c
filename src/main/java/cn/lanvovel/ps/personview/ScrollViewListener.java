/*
 * Callback that receives a MyScollView's new and previous scroll offsets.
 */
package cn.lanvovel.ps.personview;

public interface ScrollViewListener {

	void onScrollChanged(MyScollView scrollView,
			int x, int y, int oldx, int oldy);

}
