package cn.lanvovel.ps.bean;

/**
 * Anchor search result; the same shape as AnchorBean.
 */
public class SSZBBean extends AnchorBean {
    /**
     * Adds no fields. getList still returns AnchorBean.ListBean rows, not this type.
     */
    public static class ListBean extends AnchorBean.ListBean {
    }
}
