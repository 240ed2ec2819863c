// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): this device's local account on a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getToken() {
        return "local-" + userId;
    }

    public String getUserGender() {
        // This is fixed to m for every account, whereas ShareSDK reports the platform account's
        // gender.
        return "m";
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
