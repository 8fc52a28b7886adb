/*
 * Checks two OkHttp interceptors and the network observer without using any network. Requests run
 * through a client whose last interceptor answers locally, and the observer is fed a failed
 * response directly.
 */
package com.telbezo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telbezo.net.base.AbsNetObserverNew;
import com.telbezo.net.base.BaseOutput;
import com.telbezo.net.interceptors.HttpLogInterceptor;
import com.telbezo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Each request as it reached the answering interceptor, after the interceptor under test had
     * changed it.
     */
    private final List<Request> sent = new ArrayList<>();

    /** Runs a GET of path through the interceptor; the next one answers 200 "{}" without a network. */
    private void get(Interceptor interceptor, String path) throws Exception {
        // The interceptor under test runs first, so the second one records its output. The
        // response is closed at once because only the request is checked.
        new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, "{}")).build();
        }).build().newCall(new Request.Builder().url("http://127.0.0.1" + path).build()).execute().close();
    }

    @Test
    public void interceptorsSignAndLogEachRequest() throws Exception {
        // Utils is initialised with the application before the encrypt interceptor runs.
        Utils.init(RuntimeEnvironment.getApplication());
        get(new EncryptInterceptor(), "/account/loginByTourist");
        get(new EncryptInterceptor(), "/account/login");
        // The tourist login path goes out without a token query parameter, while the login path
        // gets one.
        assertNull(sent.get(0).url().queryParameter("token"));
        assertNotNull(sent.get(1).url().queryParameter("token"));

        List<String> logs = new ArrayList<>();
        HttpLogInterceptor log = new HttpLogInterceptor(logs::add);
        get(log, "/first");
        get(log, "/second");
        // The second log entry must not mention the first request's path, so one call's log does
        // not carry into the next.
        assertFalse(logs.get(1).contains("/first"));
    }

    @Test
    public void failureWithBeanDataReachesOnError() {
        List<String> errors = new ArrayList<>();
        BaseOutput<String> failed = new BaseOutput<>();
        failed.setCode("1");
        failed.setMsg("failed");
        failed.setData("bean");
        // A response with code "1" and data present is expected to reach onError once, with
        // message and code joined as "failed1".
        new AbsNetObserverNew<String>() {
            @Override public void onSuccess(String data, String msg) { }
            @Override public void onError(String msg, String code) { errors.add(msg + code); }
            @Override public void onErrorNew(String data, String msg, String code) { }
            @Override public void onComplete() { }
        }.onNext(failed);
        assertEquals(Collections.singletonList("failed1"), errors);
    }
}
