/*
 * Holds a check that NotificationChannels calls before creating each channel; the body is empty,
 * so the call always returns normally.
 */
package app.core;

public abstract class ChannelGuard
{
	public static void ensureSupported()
	{
	}
}
