/*
 * Holds a page of comments, each pairing its text with the nickname and icon of the user who wrote
 * it; every member is read-only.
 */
package cn.lanvovel.ps.bean;

import java.util.List;

/**
 * One page of comments.
 */
public class CommentBeen {
    /**
     * A plain int, so it stays 0 unless it is set.
     */
    private int pages;
    private List<Listbean> list;

    public int getPages() {
        return pages;
    }

    public List<Listbean> getList() {
        return list;
    }

    public static class Listbean {
        private String content;
        private UserBean user;

        public String getContent() {
            return content;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String nickname;
            private String icon;

            public String getNickname() {
                return nickname;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
