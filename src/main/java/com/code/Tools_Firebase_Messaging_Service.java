/*
 * Declares a FirebaseMessagingService subclass whose onMessageReceived override has an empty body.
 */
package com.code;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class Tools_Firebase_Messaging_Service  extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

}
