/*
 * Holds the anchor of one audio as three read-only strings: name, icon and description, each null
 * when unset.
 */
package cn.lanvovel.ps.bean;

/**
 * The anchor of one audio.
 */
public class YinpinzhuboBean {
    private String username;
    private String usericon;
    private String userdesc;

    public String getUsername() {
        return username;
    }

    public String getUsericon() {
        return usericon;
    }

    public String getUserdesc() {
        return userdesc;
    }
}
