/*
 * A BaseFragment subclass whose constructor only calls super.
 */
package cn.lanvovel.ps.fragment;

public class CommentFragment extends BaseFragment {

	public CommentFragment() {
		super();
	}



}
