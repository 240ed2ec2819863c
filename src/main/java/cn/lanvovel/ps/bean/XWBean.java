/*
 * Holds a page of album rows and the total page count. XWFragment parses each reply into this
 * class, reads pages once from the first page with Integer.parseInt, and appends list rows to its
 * adapter; a clicked row is turned back into text with GSON.toJson for the item extra.
 */
package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * One page of albums; DPZJActivity reads its "item" extra as ListBean.
 */
public class XWBean {
    /**
     * Text, so Integer.parseInt in XWFragment throws on a non-numeric value and that reply is
     * dropped.
     */
    private String pages;
    private List<ListBean> list;

    public String getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String description;
        private String category;
        private String total;
        private String keywords;
        private String icon_url;
        private String sharepath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCategory() {
            return category;
        }

        public String getTotal() {
            return total;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getSharepath() {
            return sharepath;
        }
    }
}
