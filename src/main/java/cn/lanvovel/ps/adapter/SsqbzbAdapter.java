package cn.lanvovel.ps.adapter;

import cn.lanvovel.ps.bean.AnchorBean;

import java.util.List;

/**
 * Anchor search results; the same AnchorBean.ListBean rows as the anchors grid (gridviewlayout).
 */
public class SsqbzbAdapter extends AnchorGridviewAdapter {
    /**
     * The list is passed on unchanged; search hits get no handling of their own here.
     */
    public SsqbzbAdapter(List<AnchorBean.ListBean> list) {
        super(list);
    }
}
