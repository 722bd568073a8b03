/*
 * Stand-in for the Pinterest "Pin It" button (com.pinterest.pinit.PinItButton), the share button
 * of an outside service. A plain View, inflatable from a layout, that keeps the partner id, debug
 * flag, image URL, link and description it is given; there is no service to pin to.
 */
package com.pinterest.pinit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PinItButton extends View {

    private static String partnerId;
    private static boolean debugMode;

    private String imageUrl;
    private String url;
    private String description;

    public PinItButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
