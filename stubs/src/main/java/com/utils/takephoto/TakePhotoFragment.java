/*
 * Stand-in for the take-photo library's request plumbing (com.utils.takephoto), which no registry
 * serves: a headless fragment that asks for the permissions, starts the camera (into a MediaStore
 * entry) or the image chooser, and turns the result into a JPEG in the PhotoBean's folder. Public
 * with a no-argument constructor so the fragment manager can re-create it.
 */
package com.utils.takephoto;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoFragment extends Fragment {

    private static final String TAG = "TakePhotoFragment";
    private static final int REQUEST_PERMISSIONS = 0x51;
    private static final int REQUEST_CAMERA = 0x52;
    private static final int REQUEST_ALBUM = 0x53;
    private static final int MAX_SIDE = 1280;

    private boolean camera;
    private PhotoBean bean;
    private TakePhotoListener listener;
    private Uri cameraUri;

    static void start(Activity activity, boolean camera, String[] permissions, PhotoBean bean,
                      TakePhotoListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        TakePhotoFragment fragment = (TakePhotoFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new TakePhotoFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.camera = camera;
        fragment.bean = bean;
        fragment.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            fragment.launch();
        } else {
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            launch();
        } else {
            fail("权限被拒绝");
        }
    }

    private void launch() {
        try {
            if (camera) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                cameraUri = getActivity().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        } catch (RuntimeException e) {
            deleteCameraEntry();
            fail("无法打开" + (camera ? "相机" : "相册") + ": " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        Uri source = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
        if (resultCode != Activity.RESULT_OK || source == null) {
            deleteCameraEntry();
            if (listener != null) {
                listener.takeCancel();
            }
            return;
        }
        try {
            File file = save(getActivity(), source);
            if (listener != null) {
                listener.takeSuccess(new PhotoResult(Uri.fromFile(file)));
            }
        } catch (IOException e) {
            fail("图片保存失败: " + e.getMessage());
        } finally {
            deleteCameraEntry();
        }
    }

    private void deleteCameraEntry() {
        if (cameraUri != null && getActivity() != null) {
            getActivity().getContentResolver().delete(cameraUri, null, null);
        }
        cameraUri = null;
    }

    private void fail(String msg) {
        if (listener != null) {
            listener.takeFail(new PhotoResult(null), msg);
        }
    }

    /** Decodes source, crops / scales it as the bean says and writes it as a JPEG. */
    private File save(Context context, Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int limit = bean != null && bean.crop ? Math.max(bean.outputX, bean.outputY) : MAX_SIDE;
        int sample = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= limit) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        Bitmap out;
        if (bean != null && bean.crop && bean.outputX > 0 && bean.outputY > 0) {
            out = centerCrop(bitmap, bean.outputX, bean.outputY);
        } else if (bean != null && bean.compress) {
            out = fit(bitmap, MAX_SIDE);
        } else {
            out = bitmap;
        }
        File dir = bean != null && bean.savePath != null ? new File(bean.savePath) : null;
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getCacheDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, bean != null && bean.compress ? 80 : 95, os);
        }
        return file;
    }

    private static Bitmap centerCrop(Bitmap src, int width, int height) {
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        int cropW = Math.round(width / scale);
        int cropH = Math.round(height / scale);
        int x = (src.getWidth() - cropW) / 2;
        int y = (src.getHeight() - cropH) / 2;
        Bitmap cropped = Bitmap.createBitmap(src, Math.max(0, x), Math.max(0, y),
                Math.min(cropW, src.getWidth()), Math.min(cropH, src.getHeight()));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private static Bitmap fit(Bitmap src, int maxSide) {
        int longest = Math.max(src.getWidth(), src.getHeight());
        if (longest <= maxSide) {
            return src;
        }
        float scale = maxSide / (float) longest;
        return Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale),
                Math.round(src.getHeight() * scale), true);
    }
}
