/*
 * Creates a NotificationChannel with the given id, name and importance; NotificationChannel exists
 * only on API 26 and later, and NotificationChannels calls this only there.
 */
package app.core;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory
{
	public static NotificationChannel createChannel(String id, CharSequence name, int importance)
	{
		return new NotificationChannel(id, name, importance);
	}
}
