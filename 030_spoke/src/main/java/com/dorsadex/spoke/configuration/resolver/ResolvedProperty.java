/*
 * Result of resolving an element: a sealed pair of Success, which holds a value, and Failure,
 * which holds an error message. Callers either test isSuccess before calling getValue or getError,
 * use decide to run one of two callbacks, or use asOptional to drop the error.
 */
package com.dorsadex.spoke.configuration.resolver;

import static org.apiguardian.api.API.Status.INTERNAL;

import java.util.Optional;
import java.util.function.Consumer;

import org.apiguardian.api.API;

@API(status = INTERNAL, since = "2.0.1")
public abstract sealed class ResolvedProperty permits ResolvedProperty.Success, ResolvedProperty.Failure {
    public abstract boolean isSuccess();

    /**
     * Each subclass throws IllegalStateException from the accessor that does not fit it: Success
     * from getError, and Failure from getValue, with the error as the message.
     */
    public abstract String getValue();

    public abstract String getError();

    public abstract Optional<String> asOptional();

    /**
     * Runs exactly one consumer, chosen by the subclass, passing this result.
     */
    public abstract void decide(Consumer<ResolvedProperty> ifSuccess, Consumer<ResolvedProperty> ifFailure);

    public static ResolvedProperty success(String value) {
        return new Success(value);
    }

    public static ResolvedProperty failure(String error) {
        return new Failure(error);
    }

    public static final class Success extends ResolvedProperty {
        private final String value;

        private Success(final String value) {
            this.value = value;
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String getError() {
            throw new IllegalStateException("Success has no error");
        }

        @Override
        public Optional<String> asOptional() {
            // Optional.of throws NullPointerException if the value is null.
            return Optional.of(value);
        }

        @Override
        public void decide(final Consumer<ResolvedProperty> ifSuccess, final Consumer<ResolvedProperty> ifFailure) {
            ifSuccess.accept(this);
        }
    }

    public static final class Failure extends ResolvedProperty {
        private final String error;

        public Failure(final String error) {
            this.error = error;
        }

        @Override
        public boolean isSuccess() {
            return false;
        }

        @Override
        public String getValue() {
            throw new IllegalStateException(error);
        }

        @Override
        public String getError() {
            return error;
        }

        @Override
        public Optional<String> asOptional() {
            // The error message is dropped here.
            return Optional.empty();
        }

        @Override
        public void decide(final Consumer<ResolvedProperty> ifSuccess, final Consumer<ResolvedProperty> ifFailure) {
            ifFailure.accept(this);
        }
    }
}
