package cn.lanvovel.ps.bean;

/**
 * Request body of registration, profile update and password reset. id is sent only when set.
 */
public class RegistBean extends MobileLoginBean {
    private String nickname;
    private String password2;
    /**
     * The id is boxed so that null means "not set"; a primitive long would always be sent as 0.
     */
    private Long id;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setId(long id) {
        this.id = id;
    }
}
