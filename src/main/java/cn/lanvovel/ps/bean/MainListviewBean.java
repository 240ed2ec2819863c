package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * One page of the home list; rows have ItemBean's keys, as DocActivity reads them as ItemBean.
 */
public class MainListviewBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Adds no fields, so these rows carry exactly ItemBean's keys.
     */
    public static class ListBean extends ItemBean {
    }
}
