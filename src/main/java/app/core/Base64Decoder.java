/*
 * Decodes a Base64 string into UTF-8 text; blank or whitespace-only input returns an empty string
 * without calling the decoder.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class Base64Decoder
{
	public static String decode(String encoded)
	{
		if (encoded.trim().length() == 0) return "";
		return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
