/*
 * Exercises the s3, s3-put and s3-list plugins against an S3Mock server that is started once for
 * the whole class. One AmazonS3 client is built with the same endpoint and key pair as the scraper
 * context. It creates the bucket and reads back what the plugins wrote. Every test builds its
 * scraper through s3Scraper, so all configs see the same endpoint and credential variables.
 * Objects stay in the shared bucket between tests, so the final "bad" listing only checks keys
 * under that prefix.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.amazonaws.services.s3.AmazonS3;
import com.dorsadex.utils.client.AmazonUtils;
import com.dorsadex.utils.client.S3ContextKeyDTO;

import java.util.Collections;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.variables.ListVariable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * s3-put and s3-list inside s3, against S3Mock.
 */
class S3PluginsTest {

    /**
     * Started before any test and closed after all of them, so objects written by one test remain
     * visible to later ones.
     */
    private static S3Mock s3Mock;
    private static AmazonS3 client;

    @BeforeAll
    static void startS3() throws Exception {
        s3Mock = S3Mock.start();
        S3ContextKeyDTO keys = new S3ContextKeyDTO();
        keys.setPublicKey("access");
        keys.setPrivateKey("secret");
        keys.setEndpointURL(s3Mock.getEndpoint());
        // Signs with the same key pair the scraper context supplies, so both sides talk to the
        // same S3Mock account.
        client = AmazonUtils.createS3Client(keys, null);
        // Every config below targets "docs", so the bucket must exist before any test runs.
        client.createBucket("docs");
    }

    @AfterAll
    static void stopS3() {
        s3Mock.close();
    }

    private static Scraper s3Scraper(String body) {
        // Wraps the body in a config root, then adds the endpoint and key variables that the s3
        // plugins read from the context; these must match the keys given to the checking client.
        Scraper scraper = scraper("<config>" + body + "</config>");
        scraper.addVariableToContext("s3EndpointUrl", s3Mock.getEndpoint());
        scraper.addVariableToContext("s3AccessKey", "access");
        scraper.addVariableToContext("s3SecretKey", "secret");
        return scraper;
    }

    @Test
    void putUploadsBodyAndListFiltersKeys() {
        // Elements run in order, so the puts finish before the lists read them. "texts" matches
        // keys under in/ ending in .txt, including the nested in/deep/c.txt. "top", with recursive
        // false, keeps only direct children: in/a.txt and in/b.csv. The far-future min-date leaves
        // "none" empty.
        Scraper scraper = s3Scraper("<var-def name='put'><s3 bucket='docs'>"
                + "<s3-put path='in/${name}.txt' content-type='text/plain' expires-in-seconds='600'>hello ${name}</s3-put>"
                + "</s3></var-def>"
                + "<s3 bucket='docs'><s3-put path='in/b.csv' acl='Private'>x</s3-put><s3-put path='in/deep/c.txt'>y</s3-put></s3>"
                + "<var-def name='texts'><s3 bucket='docs'><s3-list prefix='in/' pattern='\\.txt$'/></s3></var-def>"
                + "<var-def name='top'><s3 bucket='docs'><s3-list prefix='in/' recursive='false'/></s3></var-def>"
                + "<var-def name='none'><s3 bucket='docs'><s3-list min-date='01/01/2999 10:00:00 AM UTC'/></s3></var-def>");
        // ${name} resolves to "a" in both the path and the body, giving key in/a.txt and content
        // "hello a".
        scraper.addVariableToContext("name", "a");

        scraper.execute();

        assertThat(client.getObjectAsString("docs", "in/a.txt")).isEqualTo("hello a");
        assertThat(client.getObjectMetadata("docs", "in/a.txt").getContentType()).isEqualTo("text/plain");
        S3ResultItem item = (S3ResultItem) scraper.getContext().getVar("put").getWrappedObject();
        assertThat(item.getFilename()).isEqualTo("in/a.txt");
        assertThat(item.getDirectUrl()).isEqualTo(s3Mock.getEndpoint() + "/docs/in/a.txt");
        // The signed URL adds an Expires query parameter to the direct URL; its lifetime comes
        // from expires-in-seconds.
        assertThat(item.getSignedUrl()).startsWith(s3Mock.getEndpoint() + "/docs/in/a.txt?").contains("Expires=");
        assertThat(item.getUpload().isDone()).isTrue();
        assertThat(((ListVariable) scraper.getContext().getVar("texts")).toList()).extracting(Object::toString)
                .containsExactly("in/a.txt", "in/deep/c.txt");
        assertThat(((ListVariable) scraper.getContext().getVar("top")).toList()).extracting(Object::toString)
                .containsExactly("in/a.txt", "in/b.csv");
        assertThat(scraper.getContext().getVar("none").isEmpty()).isTrue();
    }

    @Test
    void badPathOrKeyFailsBeforeUploading() {
        Scraper badPath = s3Scraper("<s3 bucket='docs'><s3-put path='bad//name.txt'>z</s3-put></s3>");
        Scraper badKey = s3Scraper("<s3 bucket='docs'><s3-put path='bad/key.txt' encryption-key='c2hvcnQ='>z</s3-put></s3>");

        assertThatThrownBy(badPath::execute).isInstanceOf(PluginException.class).hasMessageContaining("bad//name.txt");
        assertThatThrownBy(badKey::execute).isInstanceOf(PluginException.class).hasMessageContaining("256-bit");
        // Neither failing put left an object under "bad", so both checks run before any upload
        // starts.
        assertThat(client.listObjects("docs", "bad").getObjectSummaries()).isEmpty();
    }

    @Test
    void namedKeyMustBeConfigured() {
        Scraper scraper = s3Scraper("<s3 bucket='docs' key='archive'><s3-list/></s3>");
        // The key map is present but empty, so the named key "archive" cannot be resolved and the
        // failure message names it.
        scraper.addVariableToContext("s3KeyMap", Collections.emptyMap());

        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class).hasMessageContaining("archive");
    }
}
