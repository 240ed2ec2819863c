// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): collects the share, lets the screen's
// callback adjust it for SinaWeibo, then hands text and link to Android's share sheet.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, url;
    private ShareContentCustomizeCallback callback;

    // No SSO, comment or site field exists in the share sheet.
    public void disableSSOWhenAuthorize() {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url != null ? url : titleUrl);
        // This runs once, before any target is picked, and always with a SinaWeibo platform,
        // whereas OnekeyShare calls it for the platform the user chooses.
        if (callback != null) callback.onShare(ShareSDK.getPlatform(SinaWeibo.NAME), params);
        String body = params.getText() == null ? "" : params.getText();
        String link = params.getUrl();
        if (link != null && !body.contains(link)) body = body.isEmpty() ? link : body + "\n" + link;
        // Only the title, text and link reach the share sheet, so the image URL is not shared.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
