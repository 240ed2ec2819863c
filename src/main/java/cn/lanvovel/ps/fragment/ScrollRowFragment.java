/*
 * A BaseFragment subclass that adds no members or behavior of its own.
 */
package cn.lanvovel.ps.fragment;

public class ScrollRowFragment extends BaseFragment{

}
