// Stand-in for com.facebook.share.widget.AppInviteDialog (the Facebook service is not rebuilt
// here): shows nothing; each invite is kept with stubs.PostsLog (type "invite") as sent by the
// user of the current Facebook token, if any.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.share.model.AppInviteContent;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.PostsLog;

public class AppInviteDialog {

    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        try {
            PostsLog.record(new JSONObject()
                    .put("service", "facebook")
                    .put("type", "invite")
                    .put("user", token == null ? JSONObject.NULL : token.getUserId())
                    .put("applinkUrl", content.getApplinkUrl())
                    .put("previewImageUrl", content.getPreviewImageUrl()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
