// Stand-in for the ShareSDK sign-in/share service (cn.sharesdk.framework), not served by any registry.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
