/*
 * Holds the login status as text and, inside DataBean, the user's id, icon and nickname.
 */
package cn.lanvovel.ps.bean;

/**
 * Reply of the mobile login; status "1" means success.
 */
public class LoginBean {
    /**
     * Compare it as a string, since status is text, not a number.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String icon;
        private String nickname;

        public long getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
