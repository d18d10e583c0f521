/*
 * Sends REST calls below one fixed base URL through a shared RestTemplate and carries a cookie jar
 * from call to call. Each exchange builds headers from the request model and adds every stored
 * cookie. It then calls the service and folds the reply's Set-Cookie values back into the jar, so
 * the next call sends them.
 */
package com.zallero.crowdcontrol.dorsatix.connection;

import com.zallero.crowdcontrol.dorsatix.web.model.RestRequestExchangeModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * A REST client bound to one service base URL that keeps the session: cookies the service sets
 * are sent back with later calls.
 */
public class StatefulRestTemplate {

    private final String baseUrl;
    private final RestTemplate restTemplate;
    /**
     * Holds bare "name=value" pairs, one per name; a copy-on-write list lets one exchange read the
     * jar while another updates it.
     */
    private final List<String> cookies = new CopyOnWriteArrayList<>();

    public StatefulRestTemplate(String baseUrl, RestTemplate restTemplate) {
        this.baseUrl = baseUrl;
        this.restTemplate = restTemplate;
    }

    public <T> ResponseEntity<T> exchange(RestRequestExchangeModel<T> model) {
        HttpHeaders headers = new HttpHeaders();
        if (model.getContentType() != null) {
            headers.setContentType(model.getContentType());
        }
        if (model.getAcceptType() != null) {
            headers.setAccept(Collections.singletonList(model.getAcceptType()));
        }
        if (!cookies.isEmpty()) {
            headers.put(HttpHeaders.COOKIE, cookies);
        }
        ResponseEntity<T> response = restTemplate.exchange(baseUrl + model.getServiceUrl(), model.getMethod(),
                new HttpEntity<>(model.getEntity(), headers), model.getResponseType());
        List<String> setCookies = response.getHeaders().get(HttpHeaders.SET_COOKIE);
        if (setCookies != null) {
            for (String setCookie : setCookies) {
                // Only the name=value part is kept: "SID=abc; Path=/" becomes "SID=abc" with name
                // "SID". Any older SID entry is removed before the new one is added, so a renewed
                // cookie replaces the old one instead of being stored twice.
                String cookie = setCookie.split(";", 2)[0];
                String name = cookie.split("=", 2)[0];
                cookies.removeIf(existing -> existing.startsWith(name + "="));
                cookies.add(cookie);
            }
        }
        return response;
    }
}
