/* Stand-in for Google Play Games services, which this build cannot use: a client that must sign in once before it connects. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public Builder setGravityForPopups(int gravity) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	/** Set once the sign-in resolution has run. */
	public boolean signedIn;
	/** The best score submitted to each leaderboard. */
	public final Map<String, Long> bestScores = new HashMap<String, Long>();
	private boolean connected;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;

	public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
		failedListener = listener;
	}

	public void connect() {
		if (signedIn) {
			connected = true;
			callbacks.onConnected(null);
		} else {
			failedListener.onConnectionFailed(new ConnectionResult(this));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
