/*
 * Adapts OkHttp's HttpLoggingInterceptor so its output goes through SpokeUtils.log at a chosen
 * SLF4J level. The interceptor level decides how much of each request and response is captured.
 */
package com.dorsadex.spoke.http;

import com.dorsadex.spoke.SpokeUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apiguardian.api.API;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Logging interceptor for HTTP clients, uses {@link com.dorsadex.spoke.SpokeUtils#log(Logger, Level, String)} internally to log information.
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class HttpLogger implements Interceptor {

    private static final Logger logger = LoggerFactory.getLogger(HttpLogger.class);

    private final HttpLoggingInterceptor loggingInterceptor;

    public HttpLogger(HttpLoggingInterceptor.Level interceptorLevel, Level logToLevel) {
        // Each message the interceptor emits is forwarded to this class's logger at logToLevel.
        loggingInterceptor = new HttpLoggingInterceptor(msg -> SpokeUtils.log(logger, logToLevel, msg));
        loggingInterceptor.setLevel(interceptorLevel);
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        // Delegates the whole call, so the wrapped interceptor proceeds with the chain and returns
        // its response.
        return loggingInterceptor.intercept(chain);
    }
}
