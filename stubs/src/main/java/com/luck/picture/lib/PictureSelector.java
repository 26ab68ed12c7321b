/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves: picks pictures
 * through the platform's content chooser (ACTION_GET_CONTENT), turns each into a LocalMedia with a
 * compressed JPEG copy in the cache, and previews pictures full screen.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final int MAX_SIDE = 1280;

    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Theme of the picker screens; the platform chooser and the preview keep their own look. */
    public PictureSelector themeStyle(int themeStyleId) {
        // The id is ignored in this stub, whereas the library applies it to its own picker
        // screens.
        return this;
    }

    /** Starts choosing pictures of the given type (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /** Shows the medias full screen, starting at position; swipe to page, tap to close. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity activity = getActivity();
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        final List<LocalMedia> items = new ArrayList<>(medias);
        // In this stub the preview is a full-screen dialog over the calling activity, whereas the
        // library starts a separate preview activity.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                LocalMedia media = items.get(i);
                String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                Glide.with(container.getContext()).load(path).into(image);
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, items.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    static List<Uri> urisOf(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    static LocalMedia toLocalMedia(Context context, Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        try {
            // In this stub every picked picture gets a compressed copy, whereas the library
            // compresses only when compression is switched on in the selection options.
            media.setCompressPath(compress(context, uri));
        } catch (IOException e) {
            // Unreadable: the media keeps only its original path.
        }
        return media;
    }

    /** Writes a JPEG copy (longest side at most MAX_SIDE) into the cache; returns its path. */
    private static String compress(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "picture_compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = File.createTempFile("IMG_", ".jpg", dir);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                bitmap.recycle();
            } else {
                // Not decodable as a bitmap: the bytes are copied as they are.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        return out.getAbsolutePath();
    }
}
