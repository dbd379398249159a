/*
 * Holds one literal int and the notification icon drawable id.
 */
package app.core2;

public abstract class DimenResources {
    public static int dimenA = 2131755016;
    public static int notificationIcon = com.wellelia.main.R.drawable.notification_icon;
}
