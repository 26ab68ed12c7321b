/*
 * Fills the application's cache and files directories and the two directories named in Constants
 * with zero-filled files, including nested folders. It then opens SettingActivity under
 * Robolectric and checks the size on the clear button before and after the confirm dialog. The
 * label must count all four trees, and clearing must leave each directory empty.
 */
package com.tornevel.app;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.tornevel.app.app.Constants;
import com.tornevel.app.mvp.ui.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** SettingActivity's cache label and clearing, over the app's cache, files, photo and WebView dirs. */
public class SettingActivityTest extends BaseAppTest {

    @Test
    public void cacheLabelSumsAppDirsAndClearingEmptiesThem() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File[] dirs = {app.getCacheDir(), app.getFilesDir(), new File(Constants.PHOTO_DIR),
                new File(Constants.WEBVIEW_DIR)};
        // The sizes add up to 1 MiB + 512 KiB + 256 KiB + 256 KiB = 2 MiB, which the label shows
        // as 2MB.
        write(new File(dirs[0], "image_cache/a.0"), 1024 * 1024);
        write(new File(dirs[1], "b.bin"), 512 * 1024);
        write(new File(dirs[2], "c.jpg"), 256 * 1024);
        write(new File(dirs[3], "Cache/d"), 256 * 1024);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView clear = screen.findViewById(R.id.setting_btn_clear);
        assertEquals("清除缓存（2MB）", clear.getText().toString());

        tap(screen, R.id.setting_btn_clear);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("cache_log");
        confirm.getView().findViewById(R.id.dialog_choose_btn_confirm).performClick();
        // The looper is run first so the clearing has finished before the toast and the new label
        // are read.
        idle(2000);
        assertEquals("清理完成", toast());
        assertEquals("清除缓存（0KB）", clear.getText().toString());
        for (File dir : dirs) {
            // The path is the assertion message, so a failure names the directory that still holds
            // files.
            assertEquals(dir.getPath(), 0, dir.list().length);
        }
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
