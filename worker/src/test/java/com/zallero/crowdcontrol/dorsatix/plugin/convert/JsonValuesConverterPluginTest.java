/*
 * Checks that convert-json applies its to-upper child to every value named in the for list inside
 * a JSON document, and how on-error decides between a fallback value and an exception.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.convert;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.Test;

/**
 * convert-json runs its converter children over the values they name.
 */
class JsonValuesConverterPluginTest {

    @Test
    void convertersRewriteNamedValues() {
        // After substitution the for list names "name" and "missing"; the expected output shows
        // the spaces are dropped, "missing", found in no row, changes nothing, and city stays
        // lower case. In fallback, r2d2 holds digits, so to-upper gives empty and on-error='none'
        // makes the result none.
        Scraper scraper = scraper("<config><var-def name='out'>"
                + "<convert-json value='${json}'><to-upper for=' ${column}, missing '/></convert-json>"
                + "</var-def><var-def name='fallback'>"
                + "<convert-json value='{\"rows\":[{\"name\":\"r2d2\"}]}' on-error='none'><to-upper for='name'/></convert-json>"
                + "</var-def></config>");
        scraper.addVariableToContext("json", "{\"rows\":[{\"name\":\"ada\",\"city\":\"york\"},{\"name\":\"bob\"}]}");
        scraper.addVariableToContext("column", "name");

        scraper.execute();

        assertThat(scraper.getContext().getVar("out").toString())
                .isEqualTo("{\"rows\":[{\"name\":\"ADA\",\"city\":\"york\"},{\"name\":\"BOB\"}]}");
        assertThat(scraper.getContext().getVar("fallback").toString()).isEqualTo("none");
    }

    @Test
    void unconvertibleValueWithoutOnErrorFails() {
        Scraper scraper = scraper("<config><convert-json value='{\"rows\":[{\"name\":\"c3po\"}]}'>"
                + "<to-upper for='name'/></convert-json></config>");

        // c3po holds digits, so the conversion fails; with no on-error the plugin throws a
        // PluginException whose message names convert-json.
        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class).hasMessageContaining("convert-json");
    }
}
