package cn.lanvovel.ps.bean;

/**
 * Reply of the third-party login: the user of LoginBean plus the phone number.
 */
public class ThridLoginBean extends LoginBean.DataBean {
    /**
     * Extends the user data itself, so this reply has no status or data wrapper around it.
     */
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
