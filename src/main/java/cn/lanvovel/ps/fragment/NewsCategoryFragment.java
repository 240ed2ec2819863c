/*
 * Declares a BaseFragment subclass that adds no members of its own.
 */
package cn.lanvovel.ps.fragment;

public class NewsCategoryFragment extends BaseFragment {
}
