/*
 * Lazily obtains the system NotificationManager. On the first call on API 26 and later, it creates
 * one low-importance channel for each topic 0 to 4, with ids and names from TopicSubscriptions.
 * getChannel looks up a channel by topic and returns null below API 26. The state is static, so
 * the channels are registered once per process.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.wellelia.main.MainApp;

import app.util.TopicSubscriptions;

public abstract class NotificationChannels
{
	private static NotificationManager manager;

	public static NotificationManager getManager()
	{
		if (manager == null)
		{
			manager = (NotificationManager)MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// Each channel gets vibration off, lights on and public lock-screen visibility.
				for (int topic : new int[] { 0, 1, 2, 3, 4 })
				{
					ChannelGuard.ensureSupported();
					NotificationChannel channel = NotificationChannelFactory.createChannel
					(
							TopicSubscriptions.getNotificationChannel(topic),
							TopicSubscriptions.getSectionName(topic),
							NotificationManager.IMPORTANCE_LOW
					);
					channel.enableVibration(false);
					channel.enableLights(true);
					channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
					manager.createNotificationChannel(channel);
				}
			}
		}

		return manager;
	}

	public static NotificationChannel getChannel(int type)
	{
		// This makes sure the manager exists and the channels have been created before the lookup.
		if (manager == null) getManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			return manager.getNotificationChannel(TopicSubscriptions.getNotificationChannel(type));
		else
			return null;
	}
}
