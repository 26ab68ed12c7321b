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
	public static String getConfig(Context context, String str, String str2)
	{
		if ((context == null) || (com.alipay.b.a.a.a.a_2.a(str)) || (com.alipay.b.a.a.a.a_2.a(str2)))
		{
			return null;
		}

		try
		{
			String stored = e.a(context, str, str2, "");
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

	public static synchronized String getConfig(String str, String str2)
	{
		// isempty
		if ((com.alipay.b.a.a.a.a_2.a(str)) || (com.alipay.b.a.a.a.a_2.a(str2)))
		{
			return null;
		}

		try
		{
			String stored = com.alipay.b.a.a.d.b.a(str);
			if (!com.alipay.b.a.a.a.a_2.a(stored))
			{
				String string = new JSONObject(stored).getString(str2);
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

	public static void putConfig(Context context, String str, String str2, String str3)
	{
		if ((com.alipay.b.a.a.a.a_2.a(str)) || (com.alipay.b.a.a.a.a_2.a(str2)))
		{
			return;
		}

		if (context == null)
		{
			return;
		}

		try
		{
			String encrypted = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), str3);
			Map<String, String> hashMap = new HashMap<>();
			hashMap.put(str2, encrypted);
			e.a(context, str, hashMap);
			return;
		}
		catch (Throwable throwable)
		{
			return;
		}
	}

	public static synchronized void putConfig(String str, String str2, String str3)
	{
		if ((com.alipay.b.a.a.a.a_2.a(str)) || (com.alipay.b.a.a.a.a_2.a(str2)))
		{
			return;
		}

		try
		{
			String stored = com.alipay.b.a.a.d.b.a(str);
			JSONObject object = new JSONObject();
			if (com.alipay.b.a.a.a.a_2.b(stored))
			{
				try
				{
					object = new JSONObject(stored);
				}
				catch (Exception exception)
				{
					object = new JSONObject();
				}
			}

			object.put(str2, com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), str3));
			stored = object.toString();

			try
			{
				if (!com.alipay.b.a.a.a.a_2.a(stored))
					System.setProperty(str, stored);
			}
			catch (Throwable th)
			{

			}

			String str4;
			File file;
			FileWriter fileWriter;
			// Also mirror the config to a file on external storage
			if (com.alipay.b.a.a.d.c.a())
			{
				str4 = (new StringBuilder()).append(".SystemConfig").append(File.separator).append(str).toString();
				try
				{
					if (com.alipay.b.a.a.d.c.a())
					{
						file = new File(Environment.getExternalStorageDirectory(), str4);
						if (!file.exists())
						{
							file.getParentFile().mkdirs();
						}
						str4 = file.getAbsolutePath();
						file = new File(str4);
						fileWriter = null;
						try
						{
							fileWriter = new FileWriter(file, false);
							fileWriter.write(stored);
							try
							{
								fileWriter.close();
							}
							catch (IOException e5)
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
								catch (IOException e3)
								{
								}
						}
						catch (Throwable throwable2)
						{
							if (fileWriter != null)
							{
								try
								{
									fileWriter.close();
								}
								catch (IOException e2)
								{
								}
							}
						}

					}
				}
				catch (Exception exception1)
				{
				}
			}

		}
		catch (Throwable throwable1)
		{
		}
	}
}
