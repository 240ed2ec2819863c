/*
 * Wraps a comment page in a success flag and a result that holds the page count and the rows; each
 * row has the author's name, icon and text.
 */
package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * One page of comments from the interaction host.
 */
public class NewCommentBean {
    private boolean success;
    /**
     * An object, so it is null unless set; callers should check it as well as success before
     * reading pages or list.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String creater;
            private String icon;
            private String content;

            public String getCreater() {
                return creater;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
