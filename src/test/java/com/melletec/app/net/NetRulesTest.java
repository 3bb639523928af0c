/*
 * Tests of the network layer's shared rules that need no server. A local OkHttp client runs
 * CommonParamsInterceptor, followed by an interceptor that records the outgoing URL and answers
 * 200 with an empty body. The Gson from RetrofitClient.createGson is checked on a null and a
 * missing field. ExceptionHandle.handleException is checked for the code each kind of exception
 * maps to.
 */
package com.melletec.app.net;

import com.google.gson.JsonParseException;
import com.melletec.app.MyApplication;
import com.melletec.app.model.HttpBaseModel;
import com.melletec.app.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request and reply goes through: common query parameters, null strings, error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Written by the recording interceptor during a call and returned by send.
     */
    private HttpUrl sent;

    /**
     * Stores the ssid in AppPrefs first, since the test expects the ssid query parameter to mirror
     * this pref.
     */
    private HttpUrl send(String ssid) throws IOException {
        AppPrefs.putString(MyApplication.getInstance(), "ssid", ssid);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(CommonParamsInterceptor.getInstance())
                .addInterceptor(chain -> {
                    sent = chain.request().url();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(MediaType.get("text/plain"), "")).build();
                }).build();
        // close releases the response body once the URL has been recorded.
        client.newCall(new Request.Builder().url("http://127.0.0.1/api/user/info").build()).execute().close();
        return sent;
    }

    @Test
    public void commonParamsCarrySsidOnlyWhenLoggedIn() throws IOException {
        HttpUrl url = send("abc123");
        assertEquals("abc123", url.queryParameter("ssid"));
        assertEquals("json", url.queryParameter("format"));
        assertTrue(url.queryParameter("client").startsWith("android|"));

        // With an empty ssid the parameter is left off entirely, while format=json is still added.
        url = send("");
        assertNull(url.queryParameter("ssid"));
        assertEquals("json", url.queryParameter("format"));
    }

    @Test
    public void jsonNullStringReadsAsEmptyAndMissingStaysNull() {
        // A JSON null for a string reads as "", but a field absent from the JSON stays null.
        HttpBaseModel model = new RetrofitClient().createGson()
                .fromJson("{\"resultCode\":200,\"msg\":null}", HttpBaseModel.class);
        assertEquals(200, model.getResultCode());
        assertEquals("", model.getMsg());
        assertNull(model.getTime());
    }

    @Test
    public void exceptionsMapToTheirCodes() {
        // An HTTP 500 and a ConnectException both map to NETWORK_ERROR, and a JsonParseException
        // maps to PARSE_ERROR. A SocketTimeoutException falls through to UNKNOWN_ERROR and still
        // carries a non-empty message.
        HttpException http = new HttpException(retrofit2.Response.error(500,
                ResponseBody.create(MediaType.get("text/plain"), "")));
        assertEquals(ExceptionHandle.NETWORK_ERROR, ExceptionHandle.handleException(http).code);
        assertEquals(ExceptionHandle.NETWORK_ERROR, ExceptionHandle.handleException(new ConnectException()).code);
        assertEquals(ExceptionHandle.PARSE_ERROR, ExceptionHandle.handleException(new JsonParseException("x")).code);
        ExceptionHandle.ResponseThrowable other = ExceptionHandle.handleException(new SocketTimeoutException());
        assertEquals(ExceptionHandle.UNKNOWN_ERROR, other.code);
        assertFalse(other.message.isEmpty());
    }
}
