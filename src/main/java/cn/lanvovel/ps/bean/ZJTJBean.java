package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * A list of albums; rows have XWBean.ListBean's keys, as DPZJActivity reads them so.
 */
public class ZJTJBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An empty subclass, so these rows can be passed on as XWBean.ListBean.
     */
    public static class ListBean extends XWBean.ListBean {
    }
}
