/*
 * Binds S3 connection settings. After injection, @PostConstruct builds two lookup maps. The
 * context-key map is parsed by Gson from a JSON property. Named ISecureEntryProvider objects are
 * copied from the bindings of an optional javax.naming.Context. The map getters return the
 * internal instances directly, so callers share them with this bean.
 */
package com.dorsadex.task.execution.configuration;

import com.zallero.crowdcontrol.dorsatix.plugin.security.provider.ISecureEntryProvider;
import com.google.gson.reflect.TypeToken;
import com.dorsadex.secretmanagement.integration.spring.annotation.Secret;
import com.dorsadex.utils.client.S3ContextKeyDTO;
import com.dorsadex.utils.gson.GsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class S3Properties {

    public static final String S3_ACCESS_KEY = "s3.access-key";
    public static final String S3_SECRET_KEY = "s3.secret-key";
    private static final Logger logger = LoggerFactory.getLogger(S3Properties.class);

    /**
     * "#{null}" makes an absent endpoint URL leave the field null instead of failing bean
     * creation.
     */
    @Value("${s3.endpoint.url:#{null}}")
    @Secret
    private String s3EndpointUrl;

    @Value("${" + S3_ACCESS_KEY + "}")
    @Secret
    private String s3AccessKey;

    @Value("${" + S3_SECRET_KEY + "}")
    @Secret
    private String s3SecretKey;

    /**
     * If s3.signer.type is unset, the literal "S3SignerType" is used.
     */
    @Value("${s3.signer.type:S3SignerType}")
    @Secret
    private String s3SignerType;

    @Value("${s3.context.key.map}")
    @Secret
    private String s3ContextKeyMap;

    /**
     * A null default leaves the security provider map empty after init.
     */
    @Value("${s3.security.provider:#{null}}")
    private Context securityProvider;

    @Value("${s3.recorder.images.bucket:recorder-images}")
    @Secret
    private String recorderImagesBucket;

    /**
     * This is null until init runs. It then becomes an empty HashMap when the property is empty,
     * or otherwise whatever Gson parses.
     */
    private Map<String, S3ContextKeyDTO> s3KeyMap;

    private Map<String, ISecureEntryProvider> securityProviderMap = new HashMap<>();

    /**
     * This runs after field injection, so both helpers see the bound property values. The two
     * steps are independent of each other.
     */
    @PostConstruct
    public void init() {
        initS3KeyMap();
        initSecurityProviderMap();
    }

    public String getS3EndpointUrl() {
        return s3EndpointUrl;
    }

    public String getS3AccessKey() {
        return s3AccessKey;
    }

    public String getS3SecretKey() {
        return s3SecretKey;
    }

    public String getS3SignerType() {
        return s3SignerType;
    }

    public String getRecorderImagesBucket() {
        return recorderImagesBucket;
    }

    public Map<String, S3ContextKeyDTO> getS3KeyMap() {
        return s3KeyMap;
    }

    public Map<String, ISecureEntryProvider> getSecurityProviderMap() {
        return securityProviderMap;
    }

    private void initS3KeyMap() {
        // isEmpty is true for null and "". Text of spaces only is passed on to Gson.
        if (StringUtils.isEmpty(s3ContextKeyMap)) {
            logger.debug("s3 key map empty.");
            s3KeyMap = new HashMap<>();
        } else {
            // The anonymous TypeToken captures the generic type, so Gson builds S3ContextKeyDTO
            // values instead of generic maps.
            Type type = new TypeToken<Map<String, S3ContextKeyDTO>>() {
            }.getType();
            s3KeyMap = GsonUtils.GSON.fromJson(s3ContextKeyMap, type);
        }
    }

    private void initSecurityProviderMap() {
        if (securityProvider != null) {
            try {
                // listBindings("") lists the context's own bindings. Each binding name becomes a
                // key, and a later duplicate name replaces the earlier entry. A bound object that
                // is not an ISecureEntryProvider throws ClassCastException, which this catch does
                // not handle.
                NamingEnumeration<Binding> list = securityProvider.listBindings("");
                while (list.hasMoreElements()) {
                    Binding binding = list.nextElement();
                    String name = binding.getName();
                    securityProviderMap.put(name, (ISecureEntryProvider) binding.getObject());
                }
            } catch (NamingException e) {
                // The error is logged, not rethrown. Entries added before the failure stay in the
                // map.
                logger.error("Failed to get s3 securityProvider", e);
            }
        }
    }
}
