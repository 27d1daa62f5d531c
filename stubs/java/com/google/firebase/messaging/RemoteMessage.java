/*
 * Stand-in for RemoteMessage of Firebase Cloud Messaging (com.google.firebase.messaging),
 * which can't be had here: the SDK's work is talking to Google's servers, which can't be
 * reached. Written from aTouch's reads (helpers/MyFirebaseMessagingService).
 *
 * A message is made from a Bundle of strings. Its notification part is read from these
 * keys (all optional):
 *   "title", "body", "title_loc_key", "body_loc_key", "click_action",
 *   "color", "icon", "sound", "tag"
 * getNotification() is null when the Bundle has none of them.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private static final String[] NOTIFICATION_KEYS = {
            "title", "body", "title_loc_key", "body_loc_key", "click_action",
            "color", "icon", "sound", "tag"
    };

    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Notification found = null;
        if (bundle != null) {
            for (String key : NOTIFICATION_KEYS) {
                if (bundle.getString(key) != null) {
                    found = new Notification(bundle);
                    break;
                }
            }
        }
        notification = found;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String titleLocalizationKey;
        private final String bodyLocalizationKey;
        private final String clickAction;
        private final String color;
        private final String icon;
        private final String sound;
        private final String tag;

        Notification(Bundle bundle) {
            title = bundle.getString("title");
            body = bundle.getString("body");
            titleLocalizationKey = bundle.getString("title_loc_key");
            bodyLocalizationKey = bundle.getString("body_loc_key");
            clickAction = bundle.getString("click_action");
            color = bundle.getString("color");
            icon = bundle.getString("icon");
            sound = bundle.getString("sound");
            tag = bundle.getString("tag");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTitleLocalizationKey() {
            return titleLocalizationKey;
        }

        public String getBodyLocalizationKey() {
            return bodyLocalizationKey;
        }

        public String getClickAction() {
            return clickAction;
        }

        public String getColor() {
            return color;
        }

        public String getIcon() {
            return icon;
        }

        public String getSound() {
            return sound;
        }

        public String getTag() {
            return tag;
        }
    }
}
