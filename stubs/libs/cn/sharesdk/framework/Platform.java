// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): showUser answers at once with the device's
// local account for the platform (id from the platform name and ANDROID_ID, icon a system drawable), no remote sign-in.
package cn.sharesdk.framework;

import android.app.Application;
import android.provider.Settings;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_MUSIC = 5;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = name.toLowerCase() + "_" + (device == null ? "local" : device);
        // The user name is made up here rather than taken from a platform account: for QQ with no
        // ANDROID_ID, the id is qq_local and the name is QQ用户ocal.
        return new PlatformDb(id, name + "用户" + id.substring(Math.max(0, id.length() - 4)),
                "drawable://" + android.R.drawable.sym_def_app_icon);
    }

    public void showUser(String account) {
        if (listener == null) return;
        PlatformDb db = getDb();
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    public static class ShareParams {
        private String title, text, url, imageUrl, musicUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
