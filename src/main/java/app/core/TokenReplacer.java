/*
 * Returns a Single that substitutes one branding token in the content. For a key, the text "@key@"
 * is replaced by that key's entry for the current lowercased language, or by its "*" entry when
 * there is none. The content is emitted unchanged when no replacements exist or nothing matches.
 */
package app.core;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import interfaces.BrandingConfig;

public abstract class TokenReplacer
{
	public static Single<String> replaceTokens(final String content)
	{
		return Single.create(emitter -> applyTokens(content, emitter));
	}

	private static void applyTokens(String content, SingleEmitter<String> emitter)
	{
		BrandingConfig brandingConfig = BrandingConfigLoader.getBrandingConfig();
		Map<String, Map<String, String>> replacements = brandingConfig.getReplacements();

		if (replacements != null)
		{
			final String brandPrefix = "@";
			String replaced = null;

			for (Map.Entry<String, Map<String, String>> element : replacements.entrySet())
			{
				// Example: key "name" matches every "@name@" in the content.
				String sContains = brandPrefix + element.getKey() + brandPrefix;

				if (content.contains(sContains))
				{
					if (element.getValue().containsKey(LanguageProvider.getLanguage().toLowerCase()))
					{
						replaced = content.replace(sContains, element.getValue().get(LanguageProvider.getLanguage().toLowerCase()));
					}
					else if (element.getValue().containsKey("*"))
					{
						replaced = content.replace(sContains, element.getValue().get("*"));
					}
				}

				// Only the first key that produces a replacement is applied, and all occurrences
				// of its token are replaced. Tokens for other keys remain in the text, and map
				// iteration order decides which key comes first.
				if (replaced != null) break;
			}

			if (replaced != null) emitter.onSuccess(replaced);
			else emitter.onSuccess(content);
		}
		else
		{
			emitter.onSuccess(content);
		}
	}
}
