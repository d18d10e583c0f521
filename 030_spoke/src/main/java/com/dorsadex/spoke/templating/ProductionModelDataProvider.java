/*
 * Produces ModelDataProvider values from injectable suppliers and a clock. It remembers one
 * generated key per uuid, one UUID per key, and a timestamp fixed at construction; resetState
 * clears both memories and takes a new timestamp.
 */
package com.dorsadex.spoke.templating;

import java.time.Clock;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.apache.commons.lang3.RandomStringUtils;
import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL)
public class ProductionModelDataProvider implements ModelDataProvider {
    private final Supplier<String> randomUuidFactory;
    private final Supplier<String> randomHashFactory;
    private final Clock clock;

    private final Map<String, String> generatedKeys = new HashMap<>();
    private final Map<String, String> generatedIds = new HashMap<>();
    private String timestamp;

    public ProductionModelDataProvider() {
        // Defaults: random UUIDs, hashes of 10 random digits, and the UTC system clock.
        this(() -> UUID.randomUUID().toString(), () -> RandomStringUtils.random(10, false, true), Clock.systemUTC());
    }

    ProductionModelDataProvider(Supplier<String> randomUuidFactory, Supplier<String> randomHashFactory, Clock clock) {
        this.randomUuidFactory = randomUuidFactory;
        this.randomHashFactory = randomHashFactory;
        this.clock = clock;
        // Called here so timestamp is set before its first read.
        resetState();
    }

    @Override
    public String generateUuidKey() {
        return ModelDataProvider.KEY_PREFIX + randomHashFactory.get();
    }

    @Override
    public String generateUuidKey(String uuid) {
        // An empty uuid gets a fresh key on every call and is not remembered, while a non-empty
        // one maps to the same key until resetState. generateUuid(String) follows the same rule.
        return uuid.isEmpty() ? generateUuidKey() : generatedKeys.computeIfAbsent(uuid, u -> generateUuidKey());
    }

    @Override
    public String generateUuid() {
        return randomUuidFactory.get();
    }

    @Override
    public String generateUuid(String key) {
        return key.isEmpty() ? generateUuid() : generatedIds.computeIfAbsent(key, k -> generateUuid());
    }

    @Override
    public String generateHash() {
        return randomHashFactory.get();
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public void resetState() {
        generatedKeys.clear();
        generatedIds.clear();
        // ISO-8601 text of the clock's current instant, unchanged until the next reset.
        timestamp = Instant.now(clock).toString();
    }
}
