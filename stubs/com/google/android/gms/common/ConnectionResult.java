/* Stand-in for Google Play Games services, which this build cannot use: a failed connection whose resolution is the sign-in screen. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
	private final GoogleApiClient client;

	public ConnectionResult(GoogleApiClient client) {
		this.client = client;
	}

	public boolean hasResolution() {
		return true;
	}

	/** Starts the sign-in screen; once it has run, the client's next connect succeeds. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), requestCode);
		client.signedIn = true;
	}

	@Override
	public String toString() {
		return "ConnectionResult{SIGN_IN_REQUIRED}";
	}
}
