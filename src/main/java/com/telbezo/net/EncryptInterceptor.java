/*
 * OkHttp interceptor that signs outgoing requests. It adds pk and, for most paths, tourist_token
 * and token as query parameters. It then collects every query parameter, the encoded path and (for
 * POST) the form fields into a key-sorted map, and appends an sn parameter computed from that map
 * by getSn. GET and POST requests are rebuilt with these extra parameters. Paths containing
 * /geoconv/v1 or /geoconv/v2, and requests using any other method, pass through unchanged. The
 * signature is computed before sn is added, so sn never signs itself.
 */
package com.telbezo.net;

import android.text.TextUtils;

import com.telbezo.utils.MetaDataUtils;
import com.telbezo.utils.SharedPrefUtil;
import com.telbezo.utils.Utils;
import com.leon.channel.helper.ChannelReaderUtil;
import com.renronix.oss.net.smencrypt.SM3Utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 *      概述：对请求数据进行签名处理的拦截器
 * </pre>
 */
public class EncryptInterceptor implements Interceptor {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String url = original.url().encodedPath();
        //geoconv。。。不需要加密过滤
        if (url.contains("/geoconv/v1") || url.contains("/geoconv/v2")) {
            return chain.proceed(original);
        }
        Request.Builder newBuilder = original.newBuilder();
        HttpUrl.Builder builder = original.url().newBuilder();

        long ts = System.currentTimeMillis() / 1000;
        // An empty or null stored token is normalized to "", so the token parameter is added with
        // an empty value. The tourist token is not normalized: if it is null, the parameter is
        // added without a value and later reads back as null.
        String token = TextUtils.isEmpty(SharedPrefUtil.getString("token")) ? "" : SharedPrefUtil.getString("token");
        String touristToken = SharedPrefUtil.getString("tourist_token");
        String channel = ChannelReaderUtil.getChannel(Utils.getApp());
        // pk is read through MetaDataUtils under the key secretKey and added to every signed
        // request, so it is also part of the signature.
        builder.addQueryParameter("pk", MetaDataUtils.getMetaDataInApp("secretKey"));
        // The tourist login and start screen endpoints go out without the token pair, so their
        // signatures do not include it either.
        if (!url.contains("/account/loginByTourist") && !url.contains("/Startscreen/getStartscreenList")) {
            builder.addQueryParameter("tourist_token", touristToken).addQueryParameter("token", token);
        }
        HttpUrl httpUrl = builder.build();
        // TreeMap sorts keys in ascending String order, which fixes the order in the signed string
        // whatever order parameters were added in. For a repeated query name, only the first value
        // is signed, because queryParameter returns the first.
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : httpUrl.queryParameterNames()) {
            params.put(name, httpUrl.queryParameter(name));
        }
        // The encoded path is signed under the key "path" but never sent. A query parameter named
        // path is overwritten here, while a form field named path would overwrite it below.
        params.put("path", original.url().encodedPath());
        if (METHOD_GET.equals(original.method())) {   //get请求加密

            // builder still holds pk and the tokens, so the rebuilt URL carries them plus sn.
            builder.addQueryParameter("sn", getSn(params));

            // Keeps the original method and body; only the URL changes.
            Request request = newBuilder.method(original.method(), original.body())
                    .url(builder.build())
                    .build();
            return chain.proceed(request);
        } else if (METHOD_POST.equals(original.method())) {   //post请求加密
            // Rebuilds the form from the original fields. A body that is not a FormBody
            // contributes no fields, and the request is then sent with an empty form body.
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (original.body() instanceof FormBody) {
                FormBody formBody = (FormBody) original.body();

                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.addEncoded(formBody.name(i), formBody.value(i));
                }
            }

            FormBody formBody = formBuilder.build();

            // Form fields join the query parameters in the same sorted map, so a form field whose
            // name matches a query parameter replaces that parameter's value in the signature.
            for (int i = 0; i < formBody.size(); i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
            builder.addQueryParameter("sn", getSn(params));


            // The request is sent as POST with the rebuilt form as its body. sn goes on the URL,
            // not into the form.
            Request request = newBuilder.url(builder.build())
                    .post(formBody).build();

            return chain.proceed(request);
        }
        // Methods other than GET and POST go out unsigned and without pk or tokens.
        return chain.proceed(original);
    }


    /**
     * 获取签名sn
     */
    private String getSn(TreeMap<String, String> params) {
        // Builds "a=1&b=2&secretkey=<app_id+sKey>" with the keys in ascending order, then passes
        // that string to SM3Utils.encrypt. A parameter with no value appears as "name=null".
        String key = "secretkey";
        StringBuilder builder = new StringBuilder();
        // Example: for keys token, pk and path, the loop yields "path=...&pk=...&token=...",
        // because "path" sorts before "pk" ("a" < "k").
        for (String nameParam : params.keySet()) {
            String valueParam = params.get(nameParam);
            //TreeMap按key排序
            if (builder.length() > 0) {
                builder.append("&").append(nameParam).append("=").append(valueParam);
            } else {
                builder = new StringBuilder(nameParam + "=" + valueParam);
            }
        }
        // The appended secret is the app_id string resource followed by the sKey metadata value.
        // It is signed but never sent with the request.
        String sKey = MetaDataUtils.getMetaDataInApp("sKey", true);
        String secretkey = Utils.getApp().getString(R.string.app_id) + sKey;


        // params always contains "path", so the builder is non-empty here and the secretkey pair
        // is never left with a leading "&".
        builder.append("&").append(key + "=" + secretkey);
        return new SM3Utils().encrypt(builder.toString());
    }


    /**
     * MD5加密
     */
    private static synchronized String getMd5(String str) {
        MessageDigest messageDigest = null;

        try {
            byte[] bytes = str.getBytes();
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            messageDigest = MessageDigest.getInstance("MD5");
            //传入输入字节数组
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 小写16进制表示
     */
    private static synchronized String toHex(byte[] bytes) {

        StringBuffer ret = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
            ret.append(Character.forDigit(bytes[i] & 0x0f, 16));
        }
        return ret.toString();

    }
}
