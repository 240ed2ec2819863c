/*
 * Gives activities a recursive search of a view tree for views of one exact class.
 */
package pysh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * 深度优先找出类型恰好为 T 的所有子 View（不含 view 本身）
	 */
	public List<View> getAllChildViews(View view, Class<?> T) {
		List<View> allchildren = new ArrayList<>();
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View viewchild = vp.getChildAt(i);
				// The match is on exact class: searching for TextView skips a Button, which is a
				// subclass. Views that match are still searched below.
				if (viewchild.getClass().equals(T)) {
					allchildren.add(viewchild);
				}
				allchildren.addAll(getAllChildViews(viewchild, T));
			}
		}
		return allchildren;
	}
}
