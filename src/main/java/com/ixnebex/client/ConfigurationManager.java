/*
 * Loads the settings resource once, when the class is first used, and answers boolean lookups from
 * it; Boolean.parseBoolean makes an absent key, or any value other than "true" in any letter case,
 * read as false.
 */
package com.ixnebex.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The client's settings, read from com/ixnebex/client/configuration.properties. A missing key is
 * false.
 */
public final class ConfigurationManager
{
	private static final Properties SETTINGS = new Properties();

	static
	{
		try (InputStream in = ConfigurationManager.class.getResourceAsStream("configuration.properties"))
		{
			SETTINGS.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private ConfigurationManager()
	{
	}

	public static boolean getBoolean(String key)
	{
		return Boolean.parseBoolean(SETTINGS.getProperty(key));
	}
}
