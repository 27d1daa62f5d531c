/*
 * Stand-in for FirebaseMessagingService of Firebase Cloud Messaging
 * (com.google.firebase.messaging), which can't be had here: the SDK's work is talking to
 * Google's servers, which can't be reached. Written from aTouch's subclass
 * (helpers/MyFirebaseMessagingService). Nothing delivers messages or tokens to it; a test
 * calls onMessageReceived/onNewToken itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
