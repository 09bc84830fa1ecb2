// Plain stand-in for Umeng share: SMS opens the phone's message app (ACTION_SENDTO "smsto:") with the
// title and link; no WeChat here, so a WeChat share counts as sent and WeChat's callback screen
// (the app's wxapi.WXEntryActivity) is opened at once to hand the result to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;
    private static ShareAction pending; // the WeChat share waiting for its callback screen

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (platform != SHARE_MEDIA.SMS) {
            pending = this;
            activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", web.getTitle() + " " + web.getUrl());
        try {
            activity.startActivity(intent);
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }

    /** WeChat's answer arrives (WXCallbackActivity). */
    public static void answered() {
        ShareAction a = pending;
        pending = null;
        if (a != null) a.listener.onResult(a.platform);
    }
}
