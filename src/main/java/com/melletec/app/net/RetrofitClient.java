/*
 * Builds the ApiService implementation and the HTTP stack beneath it. The constructor chains the
 * common-parameter interceptor, which calls addCommonParams to rewrite each request URL, before a
 * logging interceptor. It also sets timeouts and plugs in a Gson from createGson, whose factory
 * reads JSON null String values as empty strings.
 */
package com.melletec.app.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melletec.app.MyApplication;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.AppPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String FORMAT_JSON = "json";


    //超时长度
    private static final int CONNECT_TIMEOUT = 20;
    /**
     * OkHttp applies read and write timeouts to each socket operation, not the whole call, so a
     * long upload that keeps sending is not cut off at 60 seconds.
     */
    private static final int READ_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 60;


    private static final String TAG = "ApiRetrofit";
    ApiService apiService;

    //为每个请求的 URL 添加公共参数 (ssid, format, client)
    static Response addCommonParams(Interceptor.Chain chain) throws IOException {
        // Reads ssid from AppPrefs on every request rather than caching it, so a value saved or
        // cleared later affects the next request without rebuilding the client.
        Request original = chain.request();
        Response response=null;
        // Request customization: add common query parameters
        String ssid = AppPrefs.getString(MyApplication.getInstance().getApplicationContext(), "ssid");



        // A null or empty ssid adds no ssid parameter. setQueryParameter replaces existing values
        // of the same name, so api/user/info with ssid abc becomes
        // api/user/info?ssid=abc&format=json&client= followed by the client info.
        if (!TextUtils.isEmpty(ssid)) {
            HttpUrl url = original.url().newBuilder().setQueryParameter("ssid", ssid).setQueryParameter("format", FORMAT_JSON).setQueryParameter("client", AppInfoUtils.getClientInfo(MyApplication.getInstance())).build();

            Request.Builder requestBuilder = original.newBuilder()
                    .url(url);

            response = chain.proceed(requestBuilder.build());


        } else {
            HttpUrl url = original.url().newBuilder().setQueryParameter("format", FORMAT_JSON).setQueryParameter("client", AppInfoUtils.getClientInfo(MyApplication.getInstance())).build();

            Request.Builder requestBuilder = original.newBuilder()
                    .url(url);

            response = chain.proceed(requestBuilder.build());

        }

        return response;
    }



    public RetrofitClient() {

        // Application interceptors run in the order added, so the logging interceptor logs the URL
        // after the common parameters are already in it.
        Interceptor addInterceptor = CommonParamsInterceptor.getInstance();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(addInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // getBaseUrl is read once here, so setting api.base.url later does not change a client
        // already built; Retrofit requires that URL to end with a slash.
        apiService = new Retrofit.Builder().baseUrl(getBaseUrl()).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(createGson())).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);


    }


    /**
     * The server address: system property api.base.url, else the app's own host.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "https://api.lending.example/");
    }


    public ApiService getApiService() {
        return apiService;

    }


    //默认的创建, 转化为null 转化为""
    //使用自定义的typeAdapter处理
    public Gson createGson() {
        // The pattern quotes T and Z as literals, so Z is not read as a zone and such Date values
        // are parsed in the device's default time zone.
        return new GsonBuilder()

                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapterFactory(new NullToEmptyStringAdapterFactory())
                .create();

    }


    public static class NullToEmptyStringAdapter extends TypeAdapter<Object> {
        @Override
        public Object read(JsonReader reader) throws IOException {
            return readString(reader);
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            writeString(writer, (String) value);
        }

        // JSON null is read as ""
        public String readString(JsonReader reader) throws IOException {
            String result = "";
            // nextString also accepts JSON numbers and returns their text, so 5 becomes "5"; a
            // boolean, object or array here throws IllegalStateException.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return result;
            }
            // Otherwise just a typical String
            return reader.nextString();
        }

        public void writeString(JsonWriter writer, String value) throws IOException {
            // Null is still written as JSON null, so the empty-string mapping applies only when
            // parsing.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }

    }


    //对null 对 "" 的转化
    public static class NullToEmptyStringAdapterFactory<T> implements TypeAdapterFactory {


        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson fall back to its built-in adapters for every non-String
            // type. String fields whose key is missing from the JSON never reach this adapter and
            // keep their initial value.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();
        }
    }


}
