/*
 * An empty support Fragment subclass that adds no behavior of its own.
 */
package cn.lanvovel.ps.fragment;

import android.support.v4.app.Fragment;

public class SpacedSowingFragment extends Fragment{
}
