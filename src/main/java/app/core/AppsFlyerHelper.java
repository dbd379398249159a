/*
 * Wraps the AppsFlyer SDK. init subscribes to deep links, registers a conversion listener, turns
 * off IMEI and Android ID collection and starts the SDK. When conversion data arrives, its
 * String-valued entries are flattened into a query string, handed to the ExtraDataListener and
 * stored in preferences; getExtraData reads it back. getUid returns the SDK user id with an
 * optional suffix, and exceptions in init or getUid are logged and swallowed.
 */
package app.core;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkResult;
import com.wellelia.main.MainApp;

import java.util.Map;

import interfaces.ExtraDataListener;

import app.util.AppUtils;
import app.util.Prefs;

public abstract class AppsFlyerHelper
{
	public static String getExtraData()
	{
		return Prefs.getString("APPSFLYER_EXTRA", "");
	}

	public static String getUid(final String field)
	{
		try
		{
			String id = AppsFlyerLib.getInstance().getAppsFlyerUID(MainApp.appContext);
			// A non-null field is appended after an underscore: id "abc" with field "x" gives
			// "abc_x", while null leaves the id as it is.
			id = id + (field != null ? "_" + field : "");
			return id;
		}
		catch (Exception e)
		{
			AppUtils.logWarning("** [APPS FLYER GET UID]: fail");
			// Callers get null on any exception from the SDK and must handle it.
			return null;
		}
	}

	private static void onDeepLink(DeepLinkResult result)
	{
		DeepLinkResult.Status status = result.getStatus();
		// Deep link results are only logged. FOUND and NOT_FOUND return early, and every other
		// status logs the result's error.
		if (status == DeepLinkResult.Status.FOUND)
		{
			AppUtils.logWarning("** [APPS FLYER DEEP LINK]: Deep link found");
			DeepLink deepLinkObj = result.getDeepLink();

			if (deepLinkObj != null)
			{
				String deepLinkValue = deepLinkObj.getDeepLinkValue();
				if (deepLinkValue != null && deepLinkValue.length() > 0)
				{
					AppUtils.logWarning("** [APPS FLYER DEEP LINK DATA]: deep_link_value = " + deepLinkValue);
				}
			}

			return;
		}
		else if (status == DeepLinkResult.Status.NOT_FOUND)
		{
			AppUtils.logWarning("** [APPS FLYER DEEP LINK]: Deep link not found");
			return;
		}

		AppUtils.logWarning("** [APPS FLYER DEEP LINK]: There was an error getting Deep Link data: " + result.getError().toString());
	}

	public static void init(Context ctx, ExtraDataListener extraListener)
	{
		try
		{
			AppsFlyerLib lib = AppsFlyerLib.getInstance();
			lib.subscribeForDeepLink(AppsFlyerHelper::onDeepLink);
			AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
			{
				@Override
				public void onConversionDataSuccess(Map<String, Object> conversionData)
				{
					if (conversionData != null)
					{
						// Collects key=value pairs joined by "&".
						StringBuilder values = new StringBuilder("");
						for (String attrName : conversionData.keySet())
						{
							// Null and non-String values are skipped, and deep_link_value is never
							// copied into the stored data.
							if (
									conversionData.get(attrName) != null &&
											conversionData.get(attrName) instanceof String &&
											!attrName.equals("deep_link_value")
							)
							{
								if (values.length() > 0) values.append("&");
								values.append(attrName);
								values.append("=");
								values.append((String)conversionData.get(attrName));
							}
						}

						// appsflyer_id is added only when the joined text does not already contain
						// that name. The check is a substring search over the whole string, so a
						// value containing it also prevents the addition.
						if (!values.toString().contains("appsflyer_id"))
						{
							String uid = lib.getAppsFlyerUID(MainApp.appContext);
							if (uid != null && !uid.isEmpty())
							{
								if (values.length() > 0) values.append("&");
								values.append("appsflyer_id=");
								values.append(uid);
							}
						}

						// app_source=analytics is always appended last, so the result is never
						// empty. Example: with a single entry media_source "a b", the result is
						// "media_source=a_b", then appsflyer_id if the SDK has one, then
						// "&app_source=analytics".
						if (values.length() > 0) values.append("&");
						values.append("app_source=").append("analytics");

						// The replacement runs after joining, so spaces in both names and values
						// become underscores.
						String extraData = values.toString().replace(" ", "_");
						// The listener is called before the value is saved, so a listener that
						// reads getExtraData at this point still sees the previous value.
						extraListener.onExtraData(extraData);
						Prefs.putString("APPSFLYER_EXTRA", extraData);
					}
				}

				@Override
				public void onConversionDataFail(String errorMessage) { }

				@Override
				public void onAppOpenAttribution(Map<String, String> attributionData) { }

				@Override
				public void onAttributionFailure(String errorMessage) { }
			};
			// init receives the decoded key and the conversion listener before start is called.
			// The two collection flags are set before start as well.
			lib.init(Base64Decoder.decode("bWpvSmQ3R2FBM1BLU1ZSN2paQ3BRRg=="), conversionListener, ctx);
			lib.setCollectIMEI(false);
			lib.setCollectAndroidID(false);
			lib.start(ctx);
			AppUtils.logWarning("** [APPS FLYER INIT]: ready");
		}
		catch (Exception e)
		{
			AppUtils.logWarning("** [APPS FLYER INIT]: fail");
		}
	}
}
