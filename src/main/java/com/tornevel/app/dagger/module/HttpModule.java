/*
 * Supplies the HTTP stack through Dagger. provideOkHttpBuilder and provideRetrofitBuilder give
 * empty builders, and provideClient configures the OkHttp one with interceptors and timeouts.
 * provideGeeksRetrofit joins the Retrofit builder with that client on ShopApis.HOST, and
 * provideGeeksApi turns the result into the ShopApis proxy. Both interceptors read their input on
 * every request, so a changed token or backend setting needs no new client.
 */
package com.tornevel.app.dagger.module;

import android.text.TextUtils;

import com.tornevel.app.core.http.api.ShopApis;
import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.dagger.qualifier.ShopAndroidUrl;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description 网络注入
 * <p>
 * 后端地址：系统属性 {@code api.server}（如 {@code http://127.0.0.1:18080}），应用的请求只在本类读取它。
 * 设置后，每个请求（ShopApis.HOST 下的相对路径和写全的 https 地址都一样）的 scheme、host、port
 * 都改成它的，路径和参数不变；没有设置时请求按代码里写的地址发出。
 * <p>
 * 登录后保存的 token 在每个请求发出时读取，放进请求头 {@code token}。
 */
@Module
public class HttpModule {

    /**
     * 后端地址的系统属性名
     */
    private static final String API_SERVER_PROPERTY = "api.server";

    /**
     * 携带 token 的请求头名
     */
    private static final String TOKEN_HEADER = "token";

    /**
     * One stateless instance serves the app client and any client that fetches it through
     * backendInterceptor().
     */
    private static final Interceptor BACKEND_INTERCEPTOR = new BackendInterceptor();

    @Singleton
    @Provides
    ShopApis provideGeeksApi(@ShopAndroidUrl Retrofit retrofit) {
        return retrofit.create(ShopApis.class);
    }

    @Singleton
    @Provides
    @ShopAndroidUrl
    Retrofit provideGeeksRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, ShopApis.HOST);
    }

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(OkHttpClient.Builder builder, final PreferenceHelper preferenceHelper) {
        // token 在请求发出时才读取，登录、退出后的请求立刻用上新的值
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String token = preferenceHelper.getToken();
            // TextUtils.isEmpty treats null and "" alike, so with no stored token the request goes
            // out without the header; header() replaces any token header already present.
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header(TOKEN_HEADER, token).build();
            }
            return chain.proceed(request);
        });
        // Added after the token interceptor, so it runs second and rewrites the URL of the request
        // that already carries the token.
        builder.addInterceptor(BACKEND_INTERCEPTOR);
        //设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // The shared builder is changed in place; the @Singleton binding means provideClient runs
        // once per component.
        return builder.build();
    }

    /**
     * 把请求改发到后端地址的拦截器。下载文件等自建的 OkHttpClient 也加上它，和接口请求走同一个后端。
     */
    public static Interceptor backendInterceptor() {
        return BACKEND_INTERCEPTOR;
    }

    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String url) {
        // The Retrofit builder is also a shared singleton and is modified in place; the RxJava2
        // call adapter lets ShopApis methods return RxJava2 types, and Gson parses bodies.
        return builder
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 读取后端地址；没有设置（或为空）时返回 null。每个请求都重新读取。
     */
    private static HttpUrl apiServer() {
        String server = System.getProperty(API_SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not a valid http or
        // https URL, and that exception propagates out of the interceptor during the request.
        return HttpUrl.get(server.trim());
    }

    /**
     * Keeps path and query, replaces scheme, host and port with those of the backend setting.
     */
    private static final class BackendInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = apiServer();
            if (server == null) {
                return chain.proceed(request);
            }
            // server.port() is the setting's effective port: a setting without an explicit port
            // yields 80 for http or 443 for https, which then replaces the request's own port.
            HttpUrl target = request.url().newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
            return chain.proceed(request.newBuilder().url(target).build());
        }
    }
}
