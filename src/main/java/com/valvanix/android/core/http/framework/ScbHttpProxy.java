/*
 * Builds service implementations over one lazily created Retrofit. setBaseUrl stores the URL and
 * drops the cached instance; retrofit() then builds an OkHttp client that adds the token header,
 * plus a Retrofit with the fastjson converter and the RxJava2 adapter. proxy wraps each Retrofit
 * service in a dynamic proxy that passes calls through and, for Observable results, checks every
 * body, subscribes on the IO scheduler and observes on the main thread. setBaseUrl must run before
 * the first proxy call, as App.onCreate does.
 */
package com.valvanix.android.core.http.framework;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.utils.TokenUtils;
import com.xuexiang.xhttp2.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 服务代理：调用在 IO 线程执行，结果回到主线程；请求头带会话 token；
 * 应答体以 fastjson 解析为 ResultBody，resultCode 不为 "0" 时以 ApiException 结束调用
 */
public class ScbHttpProxy {

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * 输入框的 Editable 等文本按字符串发送
     */
    private static final ValueFilter TEXT_VALUES = (object, name, value) -> value instanceof CharSequence ? value.toString() : value;

    private static final Converter.Factory FASTJSON = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Only a declared ResultBody gets this converter; returning null tells Retrofit this
            // factory does not handle the type.
            return type != ResultBody.class ? null : (Converter<ResponseBody, ResultBody>) body -> {
                ResultBody result = new ResultBody();
                // The whole JSON object is copied into the ResultBody map and read by key; a body
                // that is not a JSON object fails parsing, and the call ends with that error.
                result.putAll(JSON.parseObject(body.string()));
                return result;
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Every @Body value, whatever its type, is written as fastjson text with the UTF-8
            // JSON media type.
            return value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value, TEXT_VALUES));
        }
    };

    private static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // The next retrofit() call rebuilds with the new URL; proxies made earlier keep the
        // instance they were built on.
        retrofit = null;
    }

    private static synchronized Retrofit retrofit() {
        // Built on first use under the class lock, so concurrent callers share a single instance.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        String token = TokenUtils.getToken();
                        // The token is read per request, so a new login applies without
                        // rebuilding; a blank or null token sends the request unchanged, otherwise
                        // header replaces any existing token header.
                        return chain.proceed(StrUtil.isBlank(token) ? chain.request() : chain.request().newBuilder().header("token", token).build());
                    })
                    .build();
            // Retrofit.Builder.baseUrl rejects a null URL, which is why setBaseUrl has to come
            // first.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(FASTJSON)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> service) {
        T target = retrofit().create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            Object result;
            try {
                // Object methods such as toString also arrive here and go to the Retrofit
                // implementation.
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the service's own exception.
                throw e.getCause();
            }
            // Non-Observable results come back untouched, with no check and no thread switch.
            if (!(result instanceof Observable)) {
                return result;
            }
            // check runs on each emitted body; an ApiException it throws reaches subscribers as
            // onError on the main thread.
            return ((Observable<?>) result).map(ScbHttpProxy::check)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        });
    }

    private static Object check(Object body) throws ApiException {
        // Values that are not a ResultBody pass through unchecked.
        if (body instanceof ResultBody && ((ResultBody) body).isError()) {
            ResultBody result = (ResultBody) body;
            // A blank msg becomes 请求失败; a code such as "1003" becomes 1003, while a null or
            // non-numeric code becomes ApiException.UNKNOWN_ERROR.
            throw new ApiException(StrUtil.blankToDefault(result.msg(), "请求失败"), Convert.toInt(result.code(), ApiException.UNKNOWN_ERROR));
        }
        return body;
    }
}
