/*
 * Stand-in for the settings reader of the Alipay SDK's security library (com.alipay.b.a.a.d), which
 * no registry serves: the settings stored under a name, from the system property that
 * SystemConfigUtil sets, else from its file .SystemConfig/<name> on external storage.
 */
package com.alipay.b.a.a.d;

import android.os.Environment;

import com.alipay.b.a.a.a.a_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class b {

    /** The stored settings (JSON text) for name, or null when there are none. */
    public static String a(String name) throws IOException {
        String stored = System.getProperty(name);
        if (a_2.b(stored) || !c.a()) {
            return stored;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
