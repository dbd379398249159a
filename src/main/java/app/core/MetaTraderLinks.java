/*
 * Opens a chart for a symbol and server in an installed trading app through a custom-scheme link.
 * The first of the two packages that is installed sets the scheme. If neither is installed, or any
 * argument is null, nothing happens.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.util.AppUtils;
import app.util.Logger;

public abstract class MetaTraderLinks
{
	public static void openChart(ComponentActivity activity, String symbol, String server)
	{
		if (activity != null && symbol != null && server != null)
		{
			final String mt;
			if (AppUtils.isPackageInstalled("net.metaquotes.metatrader4"))
				mt = "metatrader4";
			else if (AppUtils.isPackageInstalled("net.metaquotes.metatrader5"))
				mt = "metatrader5";
			else
				return;

			// The link is scheme + "://chart/" + symbol + "/?server=" + server, with neither part
			// URL-encoded, so a "/" or "?" in the symbol changes how the link is parsed.
			String link = mt + "://chart/" + symbol + "/?server=" + server;
			AppUtils.logInfo("$$ Open MetaTrader link: " + link);
			try
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addCategory(Intent.CATEGORY_DEFAULT);
				i.setData(Uri.parse(link));
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				// Launch errors are logged, not thrown, and the transition override runs only
				// after startActivity has returned.
				activity.startActivity(i);
				activity.overridePendingTransition(0, 0);
			}
			catch (Exception e)
			{
				Logger.logException(e);
			}
		}
	}
}
