package com.tornevel.app;

import com.tornevel.app.core.http.upload.UpFileAsyncTask;
import com.tornevel.app.core.http.upload.UpProgressUpdate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** UpFileAsyncTask: its listener hears the server's answer, or the failure. */
public class UpFileAsyncTaskTest extends BaseAppTest {

    @Test
    public void listenerGetsTheAnswerOrTheError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));

        List<String> heard = upload(server.url() + "/v/learnSys/queryAnswer/upload", file);
        // Sent without a token, the upload is refused by the server, and that answer is handed on.
        assertEquals("[begin, success {\"key\":401,\"message\":\"登录已失效，请重新登录\"}\n]", heard.toString());

        // A path that takes no POST (405) reaches error only.
        heard = upload(server.url() + "/files/photo.jpg", file);
        assertEquals(2, heard.size());
        assertEquals("error", heard.get(1).substring(0, 5));
    }

    private static List<String> upload(String url, File file) throws Exception {
        List<String> heard = new ArrayList<>();
        new UpFileAsyncTask(new UpProgressUpdate() {
            @Override
            public void begin() {
                heard.add("begin");
            }

            @Override
            public void success(String result, boolean isSuccess) {
                heard.add("success " + result);
            }

            @Override
            public void error(String error) {
                heard.add("error " + error);
            }
        }, url).execute(file).get();
        idle(100);
        return heard;
    }
}
