package com.dorsadex.spoke;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

import com.dorsadex.spoke.bp.ControlTowerApi;
import com.dorsadex.spoke.bundle.AssetBundle;
import com.dorsadex.spoke.bundle.BundleImport;
import com.dorsadex.spoke.bundle.BundleImportResult;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.configuration.CustomConfiguration;
import com.dorsadex.spoke.ctclient.ApiClient;
import com.dorsadex.spoke.ctclient.api.BpInstancesApi;
import com.dorsadex.spoke.ctclient.api.BundleImportApi;
import com.dorsadex.spoke.ctclient.api.DefinitionsApi;
import com.dorsadex.spoke.ctclient.api.UseCasesApi;
import com.dorsadex.spoke.datastore.BaseRemoteDatastore;
import com.dorsadex.spoke.datastore.RemoteDatastore;
import com.dorsadex.spoke.dw.DigitalWorkerVariation;
import com.dorsadex.spoke.dw.ExistingDigitalWorkerVariation;
import com.dorsadex.spoke.existingdw.DigitalWorkerData;
import com.dorsadex.spoke.existingdw.DigitalWorkerDataProvider;
import com.dorsadex.spoke.http.HttpClientFactory;

import java.io.File;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point that bundles the configuration, one shared API client and the helper services built
 * on it. Instances come from create or createConfigured.
 */
@API(status = STABLE)
public class ControlTower {

    private static final Logger logger = LoggerFactory.getLogger(ControlTower.class);

    public static final String BP_EXECUTION_EVENTS_LOAD = "business-process.execution.events.load";
    public static final String BP_EXECUTION_EVENTS_PAGE_SIZE = "business-process.execution.events.page-size";

    private final Configuration configuration;
    private final ControlTowerApi api;
    private final HttpClientFactory httpClientFactory;
    private final BundleImport bundleImport;
    private final DigitalWorkerDataProvider digitalWorkerDataProvider;

    /**
     * @param apiRoot                Base API endpoint to CT, i.e. {@code http://203.0.113.10/} {@code http://203.0.113.10:8080} or {@code http://203.0.113.10/ticketing-server}
     * @param authenticationEndpoint base authentication URL with {@code /user/login} or {@code /iss/protocol/openid-connect/token} , i.e. {@code http://203.0.113.10:18080/auth/user/login} or {@code http://203.0.113.10/auth-server/realms/controltower/protocol/openid-connect/token}
     * @param username               IAM compatible username
     * @param password               IAM compatible password
     */
    @API(status = STABLE)
    public static ControlTower create(String apiRoot, String authenticationEndpoint, String username, String password) {
        // The four arguments are stored under the keys apiRoot, authenticationEndpoint, username
        // and password in a custom configuration source, then handled like any other
        // configuration.
        return createConfigured(
                new Configuration(
                        CustomConfiguration.builder()
                                .withValue("apiRoot", apiRoot)
                                .withValue("authenticationEndpoint", authenticationEndpoint)
                                .withValue("username", username)
                                .withValue("password", password)
                                .build()
                )
        );
    }

    /**
     * Creates {@code ControlTower} using configuration built by the given builder.
     */
    @API(status = STABLE)
    public static ControlTower createConfigured(Configuration.Builder configurationBuilder) {
        return createConfigured(configurationBuilder.build());
    }

    /**
     * Creates {@code ControlTower} using the given configuration.
     */
    @API(status = STABLE)
    public static ControlTower createConfigured(Configuration configuration) {
        // Logs where the settings came from, so a wrong endpoint or login can be traced to its
        // source.
        logger.info("Configuration source is: {}", configuration.describe());

        // The order matters: the factory needs the configuration, the API client comes from the
        // factory, and ControlTowerApi wraps that client.
        HttpClientFactory httpClientFactory = new HttpClientFactory(configuration);
        ApiClient apiClient = httpClientFactory.newApiClient();
        ControlTowerApi api = new ControlTowerApi(apiClient, configuration);

        // All four services come from the same api instance, so bundle import and worker lookup go
        // through the same client and configuration.
        BundleImportApi bundleImportApi = api.getService(BundleImportApi.class);
        BpInstancesApi bpInstancesApi = api.getService(BpInstancesApi.class);
        UseCasesApi useCasesApi = api.getService(UseCasesApi.class);
        DefinitionsApi definitionsApi = api.getService(DefinitionsApi.class);

        return new ControlTower(
                configuration,
                api,
                httpClientFactory,
                new BundleImport(bundleImportApi, bpInstancesApi),
                new DigitalWorkerDataProvider(useCasesApi, definitionsApi));
    }

    /**
     * Takes ready-built collaborators, so callers in this package can supply their own instead of
     * going through createConfigured.
     */
    ControlTower(
            Configuration configuration,
            ControlTowerApi api,
            HttpClientFactory httpClientFactory,
            BundleImport bundleImport,
            DigitalWorkerDataProvider digitalWorkerDataProvider
    ) {
        this.configuration = configuration;
        this.api = api;
        this.httpClientFactory = httpClientFactory;
        this.bundleImport = bundleImport;
        this.digitalWorkerDataProvider = digitalWorkerDataProvider;
    }

    /**
     * Imports {@link AssetBundle}, waiting for import completion with the default await
     *
     * @param assetBundle {@link AssetBundle} to import
     * @return {@link ImportedAssetBundle} references all imported bundles
     */
    @API(status = STABLE, since = "1.0.0")
    public ImportedAssetBundle importAssetBundle(AssetBundle assetBundle) {
        // Waits with BundleImport.DEFAULT_AWAIT. Pass an Await explicitly to change the limit or
        // the poll interval.
        return importAssetBundle(assetBundle, BundleImport.DEFAULT_AWAIT);
    }

    /**
     * Imports {@link AssetBundle}, await for import completion
     *
     * @param assetBundle {@link AssetBundle} to import
     * @return {@link ImportedAssetBundle} references all imported bundles
     */
    @API(status = STABLE, since = "1.0.0")
    public ImportedAssetBundle importAssetBundle(AssetBundle assetBundle, Await await) {
        File bundleZip = assetBundle.getBundleZip();
        // The await argument controls how long to wait for import completion before the result is
        // used.
        BundleImportResult importedBusinessProcesses = bundleImport.execute(bundleZip, await);
        // The bundle is bound to the same api, so later business process calls use this tower's
        // client.
        return new ImportedAssetBundle(api, importedBusinessProcesses);
    }

    /**
     * Imports {@link AssetBundle} into {@link DigitalWorkerVariation}, waiting for import completion with the default await.
     *
     * @param assetBundle {@link AssetBundle} to import
     * @return {@link DigitalWorkerVariation} with references to imported {@link DigitalWorkerVariation}.
     */
    @API(status = STABLE, since = "2.0.4")
    public DigitalWorkerVariation importDigitalWorker(AssetBundle assetBundle) {
        return importDigitalWorker(assetBundle, BundleImport.DEFAULT_AWAIT);
    }

    /**
     * Imports {@link AssetBundle} into {@link DigitalWorkerVariation} with {@code await} to wait for import complete before accessing it.
     *
     * @param assetBundle {@link AssetBundle} to import
     * @return {@link DigitalWorkerVariation} with references to imported {@link DigitalWorkerVariation}.
     */
    @API(status = STABLE, since = "2.0.4")
    public DigitalWorkerVariation importDigitalWorker(AssetBundle assetBundle, Await await) {
        File bundleZip = assetBundle.getBundleZip();
        // Same import path as importAssetBundle. Only the wrapper returned differs.
        BundleImportResult importResult = bundleImport.execute(bundleZip, await);
        return new DigitalWorkerVariation(api, importResult);
    }

    /**
     * Gets {@link ExistingDigitalWorkerVariation}.
     *
     * @param digitalWorkerCode    digital worker code
     * @param digitalWorkerVersion digital worker version
     * @return {@link ExistingDigitalWorkerVariation}
     */
    @API(status = STABLE, since = "2.0.4")
    public ExistingDigitalWorkerVariation getDigitalWorkerByCodeAndVersion(String digitalWorkerCode, String digitalWorkerVersion) {
        // The code and version are passed unchanged to the provider, which does the lookup.
        DigitalWorkerData digitalWorkerData = digitalWorkerDataProvider.getDigitalWorkerDataByCodeAndVersion(digitalWorkerCode, digitalWorkerVersion);
        return new ExistingDigitalWorkerVariation(api, digitalWorkerData);
    }

    /**
     * Gets {@link ExistingDigitalWorkerVariation}.
     *
     * @param digitalWorkerCode    digital worker code
     * @param digitalWorkerVersion digital worker version
     * @param copy                 whether to return a copy of the variation
     * @return {@link ExistingDigitalWorkerVariation}
     */
    @API(status = STABLE, since = "2.0.4")
    public ExistingDigitalWorkerVariation getDigitalWorkerByCodeAndVersion(String digitalWorkerCode, String digitalWorkerVersion, boolean copy) {
        ExistingDigitalWorkerVariation existingDigitalWorkerVariation = getDigitalWorkerByCodeAndVersion(digitalWorkerCode, digitalWorkerVersion);
        // With copy false, the fetched variation itself is returned. With copy true, the caller
        // gets the result of its copy method.
        return copy ? existingDigitalWorkerVariation.copy() : existingDigitalWorkerVariation;
    }

    /**
     * Returns raw {@link ControlTowerApi} object to allow to invoke arbitrary CT APIs
     */
    @API(status = INTERNAL)
    public ControlTowerApi getControlTowerApi() {
        return api;
    }

    /**
     * Returns {@link RemoteDatastore} instance that allows to access remote datastore.
     * Keys and collection names produced by {@link RemoteDatastore#getKey(String, String, String, String)},
     * {@link RemoteDatastore#getCollection(String, String)} methods in processing daemon and BP
     * can be used as is in this case.
     *
     * @return datastore
     */
    @API(status = STABLE, since = "2.0.4")
    public RemoteDatastore getRemoteDatastore() {
        // Obtained from the api on every call. Nothing is cached in this class.
        return api.getService(BaseRemoteDatastore.class);
    }


    /**
     * @see Configuration#get(String)
     */
    @API(status = STABLE, since = "2.0.4")
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * @see HttpClientFactory#newApiClient()
     */
    @API(status = EXPERIMENTAL, since = "2.0.1")
    public HttpClientFactory getHttpClientFactory() {
        return httpClientFactory;
    }

    /**
     * Returns {@link SecretsVault} instance that allows to manage secrets in remote secrets vault.
     * Keys and collection names produced by {@link RemoteDatastore#getKey(String, String, String, String)},
     * {@link RemoteDatastore#getCollection(String, String)} methods in processing daemon and BP
     * can be used as is in this case.
     *
     * @return secrets vault
     */
    @API(status = EXPERIMENTAL, since = "2.0.1")
    public SecretsVault getSecretsVault() {
        // Like getRemoteDatastore, this is fetched from the api on every call rather than held in
        // a field.
        return api.getService(SecretsVault.class);
    }

}
