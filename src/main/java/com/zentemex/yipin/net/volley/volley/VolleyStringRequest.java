/*
 * Volley request that sends either a raw string body or form parameters and parses the response
 * text with Gson into clazz, or into a TypeToken's generic type when one is given. Constructors
 * differ only in which of body, parameter map and token they fill, and each applies the same retry
 * policy. Volley calls getBody to build the request, parseNetworkResponse on a worker thread to
 * turn the bytes into T, then deliverResponse on the queue's delivery thread to call the listener.
 */
package com.zentemex.yipin.net.volley.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zentemex.yipin.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 支持复杂类型的Gson
 */

public class VolleyStringRequest<T> extends Request<T> {
    /**
     * One static Gson serves every instance; Gson is thread-safe, so parses on concurrent worker
     * threads can share it.
     */
    private static Gson mGson = new Gson();

    private final Class<T> mClass; //解析的类型
    /**
     * When non-null it takes precedence over mClass in parseNetworkResponse.
     */
    private TypeToken<T> mTypeToken;
    private final Response.Listener<T> mListener;

    /**
     * When non-null it is sent verbatim as the body and mParams is ignored.
     */
    private String body;
    /**
     * Only reaches the wire when body is null, through Volley's default form encoding in getBody.
     */
    private Map<String, String> mParams;//请求参数

    /**
     * Raw-body constructor used by the VolleyManager POST helpers that take no TypeToken.
     */
    public VolleyStringRequest(int method, String url, String body, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        //传入解析后的实体类
        mClass = clazz;
        mListener = listener;
        this.body = body;
        setMyRetryPolicy();
    }

    /**
     * Form constructor: body stays null, so Volley encodes the map as form fields.
     */
    public VolleyStringRequest(int method, String url, Map<String, String> map, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        //传入解析后的实体类
        mClass = clazz;
        mListener = listener;
        mParams = map;
        setMyRetryPolicy();
    }

    /**
     * Raw body plus TypeToken; parsing follows the token's type.
     */
    public VolleyStringRequest(int method, String url, TypeToken<T> token, String json, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        //传入解析后的实体类
        mClass = clazz;
        mListener = listener;
        this.body = json;
        mTypeToken = token;
        setMyRetryPolicy();
    }

    /**
     * Leaves both body and params null, so Volley's default getBody sends no body.
     */
    public VolleyStringRequest(int method, String url, Response.Listener<T> listener, TypeToken<T> token, Class<T> clazz, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        //传入解析后的实体类
        mClass = clazz;
        mListener = listener;
        mTypeToken = token;
        setMyRetryPolicy();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Sends body as bytes in the platform default charset; without one, Volley form-encodes getParams().
        return body == null ? super.getBody() : body.getBytes();
    }

    private void setMyRetryPolicy() {
        // Timeout 20 * 1500 = 30000 ms with 0 retries and backoff multiplier 1.0, so a request
        // fails after a single 30-second attempt.
        setRetryPolicy(new DefaultRetryPolicy(20 * 1500, 0, 1.0f));//设定时长
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Null for every constructor but the map one, in which case Volley's default getBody
        // returns null.
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            // Decodes the bytes with the charset named in the Content-Type header; Volley falls
            // back to ISO-8859-1 when none is given.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtil.e("netnet");

            // Without a token the text is parsed into the plain class; with one, the full generic
            // type keeps e.g. a list's element type, and parseCacheHeaders builds the cache entry
            // from the response headers.
            if (mTypeToken == null) {
                return Response.success(mGson.fromJson(str, mClass), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(mGson.fromJson(str, mTypeToken.getType()), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset name reaches here, and it is passed to the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }


    @Override
    protected void deliverResponse(T response) {
        // Receives the parsed value on the delivery thread; mListener must not be null.
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Forwards to Volley's default, which hands the error to the error listener given to the
        // constructor.
        super.deliverError(error);
    }
}
