/*
 * Sorts a failure from a network call into one of three codes and wraps it in a ResponseThrowable
 * with a short Chinese message.
 */
package com.melletec.app.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import retrofit2.HttpException;

import java.net.ConnectException;

import org.json.JSONException;

public class ExceptionHandle {

    public static final int UNKNOWN_ERROR = 1002;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1000;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        // Other IOExceptions, such as an unknown host or a read timeout, match neither type and
        // end as UNKNOWN_ERROR.
        if (e instanceof HttpException || e instanceof ConnectException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "网络错误";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN_ERROR);
            ex.message = "未知错误";

        }
        return ex;
    }


    public static class ResponseThrowable extends Exception {
        public int code;
        /**
         * Separate from Throwable's message: getMessage() still returns the cause's toString() set
         * by super(throwable), so read this field for the handleException text.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
