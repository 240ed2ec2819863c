/*
 * Shows XWFragment's paged album list, loaded from the CONSTANT.yinyue path.
 */
package cn.lanvovel.ps.fragment;

import cn.lanvovel.ps.CONSTANT;

/**
 * 音乐
 */
public class YYFragment extends XWFragment {
    @Override
    String path() {
        return CONSTANT.yinyue;
    }
}
