/*
 * Holds the text fields of a news or slider item; src and clazz are the only writable fields, so
 * callers can replace the image source or set the class after parsing.
 */
package cn.lanvovel.ps.bean;

/**
 * A news or slider item; also what DocActivity reads from its "item" extra.
 */
public class ItemBean {
    private String title;
    private String src;
    private String link;
    private String desc;
    private String time;
    /**
     * Has a setter but no getter in this class.
     */
    private String clazz;

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }
}
