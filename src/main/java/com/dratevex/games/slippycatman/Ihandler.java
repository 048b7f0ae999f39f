/*
 * Callbacks through which game code sends numbered messages, optionally with text or numbers, and
 * records named events.
 */
package com.dratevex.games.slippycatman;

public interface Ihandler {
	public void sendMessage(int message);
	public void sendMessage(int message, String str);
	public void sendMessage(int message, int i);
	public void sendMessage(int message, String s, long i);
	public void trackEvent(String eventName);
}
