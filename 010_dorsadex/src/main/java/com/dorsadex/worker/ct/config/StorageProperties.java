/*
 * Holds the sandbox storage flag. The placeholder has no default, so startup fails when the
 * property is missing.
 */
package com.dorsadex.worker.ct.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class StorageProperties {

    @Value("${bep.worker.ct.bcb.use.sandbox.folder}")
    private boolean useSandbox;

    public boolean useSandbox() {
        return useSandbox;
    }
}
