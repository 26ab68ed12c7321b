package com.tornevel.app;

import android.content.Context;
import android.os.Environment;

import com.alipay.apmobilesecuritysdk.f.SystemConfigUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** SystemConfigUtil: put then get, in the preferences form and in the system form. */
public class SystemConfigUtilTest extends BaseAppTest {

    @Test
    public void putThenGetReturnsTheValueInBothForms() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemConfigUtil.putConfig(app, "risk_config", "tid", "T-42");
        assertEquals("T-42", SystemConfigUtil.getConfig(app, "risk_config", "tid"));
        // Stored encrypted.
        assertNotEquals("T-42", app.getSharedPreferences("risk_config", Context.MODE_PRIVATE).getString("tid", null));

        SystemConfigUtil.putConfig("risk_config", "tid", "T-43");
        assertEquals("T-43", SystemConfigUtil.getConfig("risk_config", "tid"));
        // Without the system property, the settings file on external storage answers.
        System.clearProperty("risk_config");
        assertEquals("T-43", SystemConfigUtil.getConfig("risk_config", "tid"));
    }
}
