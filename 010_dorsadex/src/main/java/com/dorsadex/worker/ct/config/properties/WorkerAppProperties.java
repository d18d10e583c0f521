/*
 * Supplies the worker identifier from worker.id, falling back to default_worker when the property
 * is absent.
 */
package com.dorsadex.worker.ct.config.properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class WorkerAppProperties {

    @Value("${worker.id:default_worker}")
    private String workerId;

    public String getWorkerId() {
        return workerId;
    }

}
