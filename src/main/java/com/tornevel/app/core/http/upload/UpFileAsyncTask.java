/*
 * Uploads a single file as the raw body of an HTTP POST on a background thread and reports the
 * outcome through UpProgressUpdate. onPreExecute posts a begin message, doInBackground runs
 * uploadFile on the first File passed, and onPostExecute posts the reply text only when uploadFile
 * has set the success flag. Every callback goes through MyHandler, so the listener runs on the
 * thread whose Looper the handler was bound to when the task was built, even for the error message
 * sent from the background thread. Files above 300 KB are re-encoded through BitmapUtils before
 * sending.
 */
package com.tornevel.app.core.http.upload;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tornevel.app.utils.BitmapUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file as a raw POST body off the main thread. Begin, the server's answer and error
 * reach the listener through MyHandler.
 */
public class UpFileAsyncTask extends AsyncTask<File, Integer, String> {

    // 消息类型
    private static final int MSG_ERROR = 0xAA;
    private static final int MSG_BEGIN = 0xBB;
    private static final int MSG_SECCESS = 0xCC;

    /**
     * Set only after the whole reply has been read; onPostExecute checks it because uploadFile
     * returns an empty string on failure as well.
     */
    private boolean success = false;

    private String mUrl;
    private UpProgressUpdate mUpProgressUpdate;
    private MyHandler mMyHandler;

    public UpFileAsyncTask(UpProgressUpdate upProgressUpdate, String url) {
        mUpProgressUpdate = upProgressUpdate;
        mUrl = url;
        // Handler() with no Looper argument binds to the constructing thread's Looper, so the task
        // must be created on a thread that has one, such as the main thread.
        mMyHandler = new MyHandler(this);
    }

    // 在execute(Params… params)被调用后立即执行
    @Override
    protected void onPreExecute() {
        Message message = new Message();
        message.what = MSG_BEGIN;
        // Posting rather than calling begin() directly means begin runs on the handler's thread at
        // its next turn of the message loop.
        mMyHandler.sendMessage(message);
    }

    // 在onPreExecute()完成后立即执行
    @Override
    protected String doInBackground(File... params) {
        // Only the first File is uploaded and any further arguments are ignored; calling execute
        // with no File throws ArrayIndexOutOfBoundsException.
        return uploadFile(params[0]);
    }

    // 在doInBackground(Params… params)中执行publishProgress()时执行
    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    // doInBackground(Params… params)返回后立即执行
    @Override
    protected void onPostExecute(String s) {
        Log.i("onPostExecute", s + "--");
        // On failure the error was already posted from uploadFile, so nothing more is posted here.
        if (success) {
            Message message = new Message();
            message.what = MSG_SECCESS;
            message.obj = s;
            mMyHandler.sendMessage(message);
        }
    }

    private String uploadFile(File file) {


        String resultStr = "";
        HttpURLConnection conn = null;
        InputStream fis = null;
        try {
            URL url = new URL(mUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting gives up after 5 seconds, while waiting for reply data may take up to 30
            // seconds.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            OutputStream out = new DataOutputStream(conn.getOutputStream());

            Log.d("---", file.length() + "--");
            // Integer division: 307,200 bytes gives 300 and is sent as is, while 308,224 bytes
            // gives 301 and is compressed, so compression starts at 301 KB.
            if (file.length() / 1024 > 300) {
                Log.d("---", "压缩上传");
                Bitmap bm = BitmapUtils.getBitmapFormUri(file);
                fis = BitmapUtils.bmToIS(bm);
            } else {
                Log.d("---", "无压缩上传");
                fis = new FileInputStream(file);
            }

            byte[] bufferOut = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((length = fis.read(bufferOut)) != -1) {
                out.write(bufferOut, 0, length);
            }

            out.flush();
            // The body must be complete before getInputStream, which waits for the server's status
            // and reply.
            out.close();

            // 一旦发送成功,用以下方法就可以得到服务器的回应:
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a newline back; the result
                // therefore ends with a newline even if the body did not.
                buffer.append(line).append("\n");
            }
            resultStr = buffer.toString();
            success = true;

            reader.close();
        } catch (Exception e) {
            Message message = new Message();
            message.what = MSG_ERROR;
            // getMessage may be null, and String.valueOf on a null obj hands the text "null" to
            // the listener; the handler delivers this on its own thread, not the background one.
            message.obj = e.getMessage();
            mMyHandler.sendMessage(message);
        } finally {
            // Runs on both the success and failure paths to release the source stream and the connection.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }


        return resultStr;
    }

    private static class MyHandler extends Handler {
        UpFileAsyncTask mUpFileAsyncTask;

        public MyHandler(UpFileAsyncTask upFileAsyncTask) {
            this.mUpFileAsyncTask = upFileAsyncTask;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ERROR:
                    mUpFileAsyncTask.mUpProgressUpdate.error(String.valueOf(msg.obj));
                    break;
                case MSG_BEGIN:
                    mUpFileAsyncTask.mUpProgressUpdate.begin();
                    break;
                case MSG_SECCESS:
                    // isSuccess is always true here, because this message is posted only after a
                    // successful read.
                    mUpFileAsyncTask.mUpProgressUpdate.success(String.valueOf(msg.obj), true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
