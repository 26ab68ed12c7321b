/*
 * Stores and reads string settings in two ways: through a Context with the e.a calls, or, without
 * a Context, as one JSON object per name. That object is read through b.a, and on write it is set
 * as a system property and, when c.a() allows, saved to a file under external storage. Each value
 * goes through c.a(c.a(), value) on write and c.b(c.a(), stored) on read, so both paths must keep
 * the same pair. A blank name or key, or any failure, gives null or a silent return instead of an
 * exception.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import com.alipay.b.a.a.d.e;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemConfigUtil
{
	public static String getConfig(Context context, String name, String key)
	{
		// A null Context is refused here, before any lookup, with the same null as a missing
		// value.
		if ((context == null) || (com.alipay.b.a.a.a.a_2.a(name)) || (com.alipay.b.a.a.a.a_2.a(key)))
		{
			return null;
		}

		try
		{
			// The empty-string default sends a missing key to the null return below.
			String stored = e.a(context, name, key, "");
			if (com.alipay.b.a.a.a.a_2.a(stored))
			{
				return null;
			}
			else
			{
				return com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), stored);
			}
		}
		catch (Throwable throwable)
		{
			return null;
		}
	}

	/**
	 * Synchronized on the class, like the Context-free putConfig, so this read never overlaps that
	 * method's read-modify-write.
	 */
	public static synchronized String getConfig(String name, String key)
	{
		// isempty
		if ((com.alipay.b.a.a.a.a_2.a(name)) || (com.alipay.b.a.a.a.a_2.a(key)))
		{
			return null;
		}

		try
		{
			String stored = com.alipay.b.a.a.d.b.a(name);
			if (!com.alipay.b.a.a.a.a_2.a(stored))
			{
				// getString throws when the key is absent, and the catch turns that into null.
				String string = new JSONObject(stored).getString(key);
				if (com.alipay.b.a.a.a.a_2.a(string))
				{
					return null;
				}

				return com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), string);
			}

		}
		catch (Throwable throwable)
		{
			return null;
		}

		return null;
	}

	public static void putConfig(Context context, String name, String key, String value)
	{
		if ((com.alipay.b.a.a.a.a_2.a(name)) || (com.alipay.b.a.a.a.a_2.a(key)))
		{
			return;
		}

		if (context == null)
		{
			return;
		}

		try
		{
			String encrypted = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value);
			Map<String, String> values = new HashMap<>();
			values.put(key, encrypted);
			e.a(context, name, values);
			return;
		}
		catch (Throwable throwable)
		{
			return;
		}
	}

	public static synchronized void putConfig(String name, String key, String value)
	{
		if ((com.alipay.b.a.a.a.a_2.a(name)) || (com.alipay.b.a.a.a.a_2.a(key)))
		{
			return;
		}

		try
		{
			// The JSON already held for name is loaded so its other keys survive, and put below
			// replaces only this key.
			String stored = com.alipay.b.a.a.d.b.a(name);
			JSONObject object = new JSONObject();
			if (com.alipay.b.a.a.a.a_2.b(stored))
			{
				try
				{
					// Stored text that does not parse is dropped, so the saved object then holds
					// only this key.
					object = new JSONObject(stored);
				}
				catch (Exception exception)
				{
					object = new JSONObject();
				}
			}

			object.put(key, com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value));
			stored = object.toString();

			try
			{
				// The whole JSON object, not just this value, becomes the property called name.
				if (!com.alipay.b.a.a.a.a_2.a(stored))
					System.setProperty(name, stored);
			}
			catch (Throwable ignored)
			{

			}

			String path;
			File file;
			FileWriter fileWriter;
			// Also mirror the config to a file on external storage
			if (com.alipay.b.a.a.d.c.a())
			{
				// For name "cfg" this gives ".SystemConfig/cfg", relative to the external storage
				// root.
				path = (new StringBuilder()).append(".SystemConfig").append(File.separator).append(name).toString();
				try
				{
					if (com.alipay.b.a.a.d.c.a())
					{
						file = new File(Environment.getExternalStorageDirectory(), path);
						if (!file.exists())
						{
							// Creates missing parent folders, without which the FileWriter below
							// would fail on a first save.
							file.getParentFile().mkdirs();
						}
						path = file.getAbsolutePath();
						file = new File(path);
						fileWriter = null;
						try
						{
							// Passing false overwrites the file, so it holds the full current JSON
							// rather than appended copies.
							fileWriter = new FileWriter(file, false);
							fileWriter.write(stored);
							try
							{
								fileWriter.close();
							}
							catch (IOException ignored)
							{
							}
						}
						catch (Exception exception)
						{
							if (fileWriter != null)
								try
								{
									fileWriter.close();
								}
								catch (IOException ignored)
								{
								}
						}
						catch (Throwable throwable)
						{
							if (fileWriter != null)
							{
								try
								{
									fileWriter.close();
								}
								catch (IOException ignored)
								{
								}
							}
						}

					}
				}
				catch (Exception ignored)
				{
				}
			}

		}
		catch (Throwable ignored)
		{
		}
	}
}
