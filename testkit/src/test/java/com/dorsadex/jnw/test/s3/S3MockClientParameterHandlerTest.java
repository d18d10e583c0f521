/*
 * Checks that S3MockClient is injected into lifecycle methods as well as into tests, and how long
 * its buckets last. The bucket made in BeforeAll survives the test, while the test's own bucket is
 * removed after the test, and AfterAll checks both.
 */
package com.dorsadex.jnw.test.s3;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.jnw.test.junit.JnwJunitConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

@JnwJunitConfig(classes = DefaultS3MockConfiguration.class, overrideServicesUrlToMock = true)
class S3MockClientParameterHandlerTest {

    @BeforeAll
    static void shareBucket(S3MockClient classClient) {
        classClient.putObject("shared", "readme.txt", "kept for the class");
    }

    @Test
    void injectedClientWorksAgainstTheMockAndCleansUpAfterTheTest(S3MockClient client) {
        assertThat(client.getServerEndpoint()).startsWith("http://localhost:");
        client.putObject("per-test", "a/b.txt", "hello");

        assertThat(client.getObjectAsString("per-test", "a/b.txt")).isEqualTo("hello");
        // Keys come back whole with the slash included, not split into folders.
        assertThat(client.listObjects("per-test")).extracting(S3MockObject::getKey).containsExactly("a/b.txt");
        assertThat(client.listBuckets()).contains("shared", "per-test");
    }

    @AfterAll
    static void onlyTheTestsOwnBucketIsGone(S3MockClient classClient) {
        assertThat(classClient.doesBucketExist("per-test")).isFalse();
        assertThat(classClient.getObjectAsString("shared", "readme.txt")).isEqualTo("kept for the class");
    }
}
