package cn.lanvovel.ps.bean;

/**
 * A place or network station; same fields as HenanBean.
 */
public class Radiobean extends HenanBean {
}
