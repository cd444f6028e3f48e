/*
 * Wraps one Volley RequestQueue backed by an OkHttp3 stack, plus an ImageLoader with a small
 * in-memory bitmap cache, and offers helpers that build string, image, JSON, Gson and
 * VolleyStringRequest requests. The request-building helpers set the caller's tag, hand the
 * request to the queue through add, and all but PostjsonRequest return it, so callers can later
 * drop every request sharing a tag with cancel. A shared instance is created lazily by a holder
 * class from the application context, while newInstance(Context) builds a separate manager with
 * its own queue on every call.
 */
package com.zentemex.yipin.net.volley.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zentemex.yipin.App;
import com.zentemex.yipin.net.volley.GsonRequest;
import com.zentemex.yipin.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class VolleyManager {

    /**
     * Every helper queues here, so cancel only reaches requests added through this same manager.
     */
    private RequestQueue mRequestQueue;
    /**
     * Serves ImageLoaderRequest and fetches its images through mRequestQueue.
     */
    private ImageLoader mImageLoader;
    private static VolleyManager mVolleyManager;


    /**
     * Volley.newRequestQueue also starts the queue's dispatcher threads, so requests added
     * afterwards are sent right away.
     */
    private VolleyManager(Context context) {
        // FIXME: 没有处理网络断线问题
        mRequestQueue = Volley.newRequestQueue(context, new OkHttp3Stack(new OkHttpClient()));
        // The ImageLoader consults this cache before any network fetch and stores each decoded
        // bitmap in it.
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // Android's LruCache counts entries when sizeOf is not overridden, so at most 20
            // bitmaps stay cached under the keys ImageLoader supplies, whatever their byte size.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * Each call creates a new manager and queue; requests added to one can only be cancelled
     * through that same instance.
     */
    public static VolleyManager newInstance(Context context) {
        LogUtil.e("Elookin_Context");
        return new VolleyManager(context);
    }
    /**
     * The holder class is first initialized on this call, and JVM class initialization creates the
     * instance only once even if threads race.
     */
    public static VolleyManager newInstance() {
        LogUtil.e("emptyContext");
        return VolleyManagerHolder.INSTANCE;
    }
    private static class VolleyManagerHolder {
        /**
         * Needs App.getAPPInstance() to be set before the first no-arg newInstance call; the
         * application context keeps the long-lived instance from holding an Activity.
         */
        private static final VolleyManager INSTANCE = new VolleyManager(App.getAPPInstance().getApplicationContext());
    }
    //将request对象添加到等待的队列里
    private <T> Request<T> add(Request<T> request) {
        // RequestQueue.add returns the request it was given, so the helpers can return it after
        // queuing.
        return mRequestQueue.add(request);
    }


    /**
     * This StringRequest constructor uses GET; the listener receives the raw response text.
     */
    public StringRequest StrRequest(Object tag, String URL, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        // 创建Volley的StringRequest
        StringRequest request = new StringRequest(URL, listener, errorListener);
        // cancel matches on this tag, so requests given the same tag object can be dropped
        // together.
        request.setTag(tag);
        //一句话，执行request
        add(request);
        return request;
    }

    /**
     * Same as the GET helper above but with an explicit Request.Method value such as
     * Request.Method.POST.
     */
    public StringRequest StrRequest(Object tag, int methodType, String URL, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(methodType, URL, listener, errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }


    /**
     * The response is decoded to a Bitmap no larger than maxWidth by maxHeight, using the scale
     * type and bitmap config; Volley treats 0 for a dimension as no limit.
     */
    public ImageRequest ImageRequest(Object tag, String URL, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config DecodeConfig, Response.ErrorListener errorListener) {
        // 创建Volley的ImageRequest
        ImageRequest request = new ImageRequest(URL, listener, maxWidth, maxHeight, scaleType, DecodeConfig, errorListener);
        request.setTag(tag);
        //一句话，执行request
        add(request);
        return request;
    }

    /**
     * Shows defDrawable while loading and errDrawable on failure, and the result may come straight
     * from the 20-entry cache; Volley's ImageLoader requires this call on the main thread.
     */
    public void ImageLoaderRequest(ImageView imageView, String URL, int defDrawable, int errDrawable) {
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defDrawable, errDrawable);
        //Loads an image for the given URL.
        mImageLoader.get(URL, listener);
    }

    /**
     * Same as above, but the bitmap is downscaled on decode to fit maxWidth by maxHeight, with 0
     * meaning no limit.
     */
    public void ImageLoaderRequest(ImageView imageView, String URL, int defDrawable, int errDrawable, int maxWidth, int maxHeight) {
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defDrawable, errDrawable);
        mImageLoader.get(URL, listener, maxWidth, maxHeight);
    }

    //Request请求定制Gson
    public <T> GsonRequest<T> GsonGetRequest(Object tag, String url, Class<T> clazz,
                                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // GsonRequest is built from only the URL, target class and listeners, then tagged and
        // queued.
        GsonRequest<T> request = new GsonRequest<>(url, clazz, listener, errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }


    //Post请求
    public <T> GsonRequest<T> GsonPostRequest(Object tag, Map<String, String> map, String url, Class<T> clazz,
                                              Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The string map travels with the request as POST data, and the response is parsed into
        // clazz by GsonRequest.
        GsonRequest<T> request = new GsonRequest<>(Request.Method.POST, map, url, clazz, listener, errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }

    public void PostjsonRequest(Object tag, String url, JSONObject jsonObject,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends jsonObject as the JSON body of a POST and delivers the parsed JSONObject; because
        // the request is not returned, its tag is the only handle for cancelling it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, listener, errorListener);
        request.setTag(tag);
        add(request);
    }


    /**
     * PostStringRequest overloads differ only in how the body string is produced and whether a
     * TypeToken is given: RequestParams or Map arguments are turned into JSON by Gson here, String
     * arguments are sent as they are, and a TypeToken lets VolleyStringRequest parse generic
     * types, otherwise the response is parsed into clazz.
     */
    public <T> VolleyStringRequest<T> PostStringRequest(Object tag, String url, Class<T> clazz, RequestParams map,
                                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // 参数转为json作为请求体
        Gson gson = new Gson();
        // Gson builds the JSON by reflection over the RequestParams object's fields.
        String json = gson.toJson(map);
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }

    /**
     * With a TypeToken, VolleyStringRequest parses with the token's full generic type, such as a
     * list of beans, rather than clazz.
     */
    public <T> VolleyStringRequest<T> PostStringRequest(Object tag, String url, TypeToken<T> token, Class<T> clazz, RequestParams map,
                                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // 参数转为json作为请求体
        Gson gson = new Gson();
        String json = gson.toJson(map);
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, token, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }

    /**
     * Gson writes the raw Map's entries as a JSON object, e.g. key a with value 1 becomes
     * {"a":"1"}.
     */
    public <T> VolleyStringRequest<T> PostStringRequest(Object tag, String url, Class<T> clazz, Map map,
                                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // 参数转为json作为请求体
        Gson gson = new Gson();
        String json = gson.toJson(map);
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }


    /**
     * The string reaches the wire unchanged, encoded with the platform default charset by
     * VolleyStringRequest.getBody.
     */
    public <T> VolleyStringRequest<T> PostStringRequest(Object tag, String url, Class<T> clazz, String json,
                                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        //json直接作为请求体
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }


    /**
     * Raw string body as above, with the response parsed through the TypeToken's generic type.
     */
    public <T> VolleyStringRequest<T> PostStringRequest(Object tag, String url, TypeToken<T> token, Class<T> clazz, String json,
                                                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        //json直接作为请求体
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, token, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }

    /**
     * Behaves the same as the PostStringRequest overload that takes a Class and a String body.
     */
    public <T> VolleyStringRequest<T> PostStringRequest2(Object tag, String url, Class<T> clazz, String json,
                                                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // json直接作为请求体
        VolleyStringRequest<T> request = new VolleyStringRequest<>(Request.Method.POST, url, json, clazz, listener,
                errorListener);
        request.setTag(tag);
        add(request);
        return request;
    }

    //取消网络请求
    public void cancel(Object tag) {
        // Volley compares tags by identity, so the very same tag object must be passed; cancelled
        // requests deliver no callback, and a null tag makes Volley throw
        // IllegalArgumentException.
        mRequestQueue.cancelAll(tag);
    }


}
