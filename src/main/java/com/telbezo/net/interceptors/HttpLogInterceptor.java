/*
 * Wraps OkHttp's HttpLoggingInterceptor at BODY level and collects its line-by-line output in one
 * buffer. Lines that look like a JSON object or array are unicode-decoded and pretty-printed. The
 * whole exchange goes to the supplied Logger once the response end line arrives. The buffer is one
 * field, reset at each request start line.
 */
package com.telbezo.net.interceptors;

import com.telbezo.net.base.JsonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements Interceptor {

    /**
     * 1024 * 1024 = 1,048,576 characters; any single log line longer than this is dropped.
     */
    public static final int LIMIT_LENGTH = 1024 * 1024;

    private HttpLoggingInterceptor loggingInterceptor;

    private StringBuilder mMessage = new StringBuilder();

    public HttpLogInterceptor(final Logger logger) {
        loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // A dropped line is never appended, so the flushed log lacks it.
                if (message.length() > LIMIT_LENGTH) {
                    if (logger != null) {
                        logger.onLog("params :  maybe [file part] , too large too print , ignored!");
                    }
                    return;
                }
                // The buffer is cleared at each request's first line, as "--> GET" or "--> POST".
                if (message.startsWith("--> ") && !message.startsWith("--> END")) {
                    mMessage.setLength(0);
                }
                // Only a line both starting and ending with a brace or bracket counts, so "{"a":1}
                // x" stays raw.
                if (hasCurlyBraces(message) || hasBrackets(message)) {
                    message = JsonUtil.formatJson(JsonUtil.decodeUnicode(message));
                }
                mMessage.append(message.concat("\n"));

                // Buffering goes on with a null logger, but nothing is emitted.
                if (message.startsWith("<-- END HTTP")) {
                    if (logger != null)
                        logger.onLog(mMessage.toString());
                }
            }
        });
        // BODY level makes the bodies appear as lines, which the JSON formatting depends on.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return loggingInterceptor.intercept(chain);
    }


    //{ } 包裹的字符串
    private boolean hasCurlyBraces(String s) {
        return s.startsWith("{") && s.endsWith("}");
    }

    //[ ]包裹的字符串
    private boolean hasBrackets(String s) {
        return s.startsWith("[") && s.endsWith("]");
    }

    public interface Logger {
        void onLog(String data);
    }
}
