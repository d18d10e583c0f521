package com.dorsadex.spoke.bp;

import com.google.common.collect.ClassToInstanceMap;
import com.google.common.collect.MutableClassToInstanceMap;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.http.HttpClientFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.apiguardian.api.API;

import static java.lang.String.format;
import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * A class to keep API instances. This is for internal use and is not supposed to be used directly.
 */
@API(status = INTERNAL)
public class ControlTowerApi {
    private final ApiClient apiClient;
    private final Configuration configuration;
    private final ClassToInstanceMap<Object> apiInstances = MutableClassToInstanceMap.create();

    /**
     * @param apiClient     the API client
     * @param configuration the configuration
     */
    @API(status = INTERNAL)
    public ControlTowerApi(ApiClient apiClient, Configuration configuration) {
        this.apiClient = apiClient;
        this.configuration = configuration;
    }

    /**
     * @param configuration the configuration
     */
    public ControlTowerApi(Configuration configuration) {
        this.apiClient = new HttpClientFactory(configuration).newApiClient();
        this.configuration = configuration;
    }

    /**
     * @return the {@link ApiClient}
     */
    @API(status = INTERNAL)
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * @param serviceClass the service class to initiate with of {@link ApiClient}
     * @param <T>          the service class
     *
     * @return an instance of the service
     */
    @API(status = INTERNAL)
    public <T> T getService(Class<T> serviceClass) {
        // Each service class is created once, on first request, and the same instance is returned
        // afterwards.
        return serviceClass.cast(apiInstances.computeIfAbsent(serviceClass, this::instantiateService));
    }

    /**
     * @param serviceClass the service class to initiate
     * @param <T>          the service class
     *
     * @return an instance of the service
     */
    @API(status = INTERNAL, since = "2.0.4")
    public <T> T instantiateService(Class<T> serviceClass) {
        // Constructors are looked up and instantiated in priority order: ControlTowerApi, then
        // ControlTowerApi with Configuration, then ApiClient; each shape that exists is
        // instantiated here.
        final List<Optional<T>> constructors = Arrays.asList(
                findConstructor(serviceClass, ControlTowerApi.class).map(constructor -> instantiate(constructor, this)),
                findConstructor(serviceClass, ControlTowerApi.class, Configuration.class)
                        .map(constructor -> instantiate(constructor, this, configuration)),
                findConstructor(serviceClass, ApiClient.class).map(constructor -> instantiate(constructor, apiClient))
        );
        final AtomicReference<T> result = new AtomicReference<>();
        for (Optional<T> constructor : constructors) {
            // Keeps the first non-empty entry, so the earlier constructor shape wins.
            result.compareAndSet(null, constructor.orElse(null));
        }
        if (result.get() == null) {
            // Thrown when the class declares none of the three constructor shapes.
            throw new IllegalArgumentException(format("%s is not a valid service class", serviceClass));
        }
        return result.get();
    }

    @API(status = INTERNAL, since = "2.0.4")
    public <T> Optional<Constructor<T>> findConstructor(Class<T> serviceClass, Class<?>... parameterTypes) {
        try {
            // Finds non-public constructors too, but the parameter types must match exactly.
            return Optional.of(serviceClass.getDeclaredConstructor(parameterTypes));
        } catch (NoSuchMethodException e) {
            return Optional.empty();
        }
    }

    @API(status = INTERNAL, since = "2.0.4")
    public <T> T instantiate(Constructor<T> constructor, Object... initargs) {
        try {
            return constructor.newInstance(initargs);
        } catch (InstantiationException | InvocationTargetException | IllegalAccessException e) {
            // Also wraps exceptions thrown by the constructor body, which arrive as
            // InvocationTargetException.
            throw new IllegalStateException(format("Unable to instantiate %s", constructor.getDeclaringClass()), e);
        }
    }
}
