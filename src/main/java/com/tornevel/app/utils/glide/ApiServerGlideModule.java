/*
 * Configures Glide when it starts. applyOptions leaves the builder defaults unchanged, and
 * registerComponents sends every GlideUrl image load through OkHttp.
 */
package com.tornevel.app.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.tornevel.app.dagger.module.HttpModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide 的网络图片也经 OkHttp 加载，和接口请求一样发往 {@code api.server}（见 HttpModule）。
 * 在 AndroidManifest.xml 中以 meta-data 登记。
 */
public class ApiServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Replacing the GlideUrl-to-InputStream loader makes image requests use this new
        // OkHttpClient carrying HttpModule.backendInterceptor(). The client is built here,
        // separately from any other client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                new OkHttpClient.Builder().addInterceptor(HttpModule.backendInterceptor()).build()));
    }
}
