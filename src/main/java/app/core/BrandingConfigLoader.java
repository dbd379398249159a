/*
 * Loads a BrandingConfig by reflection from a class named after the app package plus
 * ".BrandingConfig", with two suffixes stripped, and caches it. Only a successful load is cached.
 * When the class is missing, cannot be instantiated or is not a BrandingConfig, the method returns
 * null and the next call tries again.
 */
package app.core;

import com.wellelia.main.MainApp;

import app.util.Logger;

import interfaces.BrandingConfig;

public abstract class BrandingConfigLoader
{
	private static BrandingConfig brandingConfig;

	public static BrandingConfig getBrandingConfig()
	{
		if (brandingConfig != null)
			return brandingConfig;

		try
		{
			// replace strips every occurrence of each suffix anywhere in the name: package
			// "com.x.app.dev" gives "com.x.app.BrandingConfig".
			String packageName = (MainApp.appContext.getPackageName() + ".BrandingConfig")
					.replace(".dev", "")
					.replace(".huawei", "");

			Class<?> clazz = Class.forName(packageName);
			Object instance = clazz.newInstance();

			if (instance instanceof BrandingConfig)
			{
				brandingConfig = (BrandingConfig)instance;
				return brandingConfig;
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
	}
}
