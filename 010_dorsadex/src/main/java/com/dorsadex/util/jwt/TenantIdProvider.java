package com.dorsadex.util.jwt;

/**
 * The tenant the current thread works for, put into the tokens it creates; null when none is set.
 */
public class TenantIdProvider {

    private final ThreadLocal<String> tenantId = new ThreadLocal<>();

    public String getTenantId() {
        return tenantId.get();
    }

    public void setTenantId(String id) {
        tenantId.set(id);
    }
}
