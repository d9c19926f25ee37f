package com.aldelia.util;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

/**
 * Builds image host URLs: base + "upload/" + transforms + "/" + id, where the transforms are
 * w_, h_, c_fill, then r_ (corner radius) and bo_ (border width) when non-zero. Social avatars
 * use "facebook/", "twitter/" and "gplus/" with the social id instead of "upload/". The base is
 * the image_host_url setting. A null or empty id gives null, so Picasso shows its placeholder.
 */
public class RemoteImage {

    private RemoteImage() {
    }

    public static String url(String id) {
        return build("upload", id, 0, 0, 0, 0);
    }

    public static String url(String id, int width, int height) {
        return build("upload", id, width, height, 0, 0);
    }

    public static String url(String id, int width, int height, int radius, int border) {
        return build("upload", id, width, height, radius, border);
    }

    public static String facebookUrl(String fbId, int height, int width, int radius, int border) {
        return build("facebook", fbId, width, height, radius, border);
    }

    public static String twitterUrl(String twitterId, int height, int width, int radius, int border) {
        return build("twitter", twitterId, width, height, radius, border);
    }

    public static String gplusUrl(String gplusId, int height, int width, int radius, int border) {
        return build("gplus", gplusId, width, height, radius, border);
    }

    /**
     * The size is left out when either side is not positive (layout params of -1/-2, or a view
     * not laid out yet), so the image comes at its stored size.
     */
    private static String build(String type, String id, int width, int height, int radius, int border) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        StringBuilder transforms = new StringBuilder();
        if (width > 0 && height > 0) {
            transforms.append("w_").append(width).append(",h_").append(height).append(",c_fill");
        }
        if (radius != 0) {
            transforms.append(transforms.length() > 0 ? "," : "").append("r_").append(radius);
        }
        if (border != 0) {
            transforms.append(transforms.length() > 0 ? "," : "").append("bo_").append(border);
        }
        StringBuilder url = new StringBuilder(HappyApp.instance().getString(R.string.image_host_url))
                .append(type).append('/');
        if (transforms.length() > 0) {
            url.append(transforms).append('/');
        }
        return url.append(id).toString();
    }
}
