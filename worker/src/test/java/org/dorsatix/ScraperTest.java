/*
 * Tests the Scraper core directly from XML config strings. It covers scripts in the default
 * language and in groovy, ${} templates, context variables and the WrapPlugin and
 * ParentPrefixPlugin test plugins. It also checks that bad configs are rejected at parse time and
 * that a failing script stops the run.
 */
package org.dorsatix;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.StringReader;
import java.util.Arrays;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.exception.ConfigurationException;
import org.dorsatix.exception.ScriptException;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.variables.ListVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class ScraperTest {

    private static Scraper scraper(String config) {
        // The config is parsed in the ScraperConfiguration constructor, so invalid configs throw
        // here rather than in execute; rejectsBadConfigsWhenParsed relies on that.
        return new Scraper(new ScraperConfiguration(new InputSource(new StringReader(config))), ".");
    }

    @Test
    void runsScriptsVariablesTemplatesAndPlugins() {
        // Trace: greeting is "Hello World x3", and total is 2 + 1 = 3. The inner wrap gives "(3)"
        // plus its parent-prefix "(3)". The outer parent-prefix sees "[". The outer wrap then adds
        // "[" before and "]" after, giving "[Hello World x3/(3)(3)[]".
        Scraper scraper = scraper("<config>"
                + "<var-def name='greeting'><script>\"Hello \" + name + \" x\" + count.getWrappedObject()</script></var-def>"
                + "<var-def name='total'><script language='groovy'>answers.toList().size() + 1</script></var-def>"
                + "<var-def name='wrapped'><wrap prefix='[' suffix=']'>${greeting}/<wrap prefix='(${total})'><parent-prefix/></wrap><parent-prefix/></wrap></var-def>"
                + "<var-def name='outside'><parent-prefix/></var-def>"
                + "</config>");
        scraper.addVariableToContext("name", "World");
        // Passed as an int; the script's getWrappedObject() unwraps it, so the concatenation shows
        // 3.
        scraper.addVariableToContext("count", 3);
        scraper.addVariableToContext("answers", Arrays.asList("a", "b"));

        scraper.execute();

        assertThat(scraper.getContext().getVar("greeting").toString()).isEqualTo("Hello World x3");
        assertThat(scraper.getContext().getVar("total").getWrappedObject()).isEqualTo(3);
        // each parent-prefix sees the innermost wrap running around it
        assertThat(scraper.getContext().getVar("wrapped").toString()).isEqualTo("[Hello World x3/(3)(3)[]");
        assertThat(scraper.getContext().getVar("outside").toString()).isEqualTo("none");
        assertThat(scraper.getContext().getVar("answers")).isInstanceOf(ListVariable.class);
        assertThat(scraper.getContext().get("log")).isInstanceOf(org.slf4j.Logger.class);
    }

    @Test
    void rejectsBadConfigsWhenParsed() {
        // In order, these fail on an unknown element, a missing required 'prefix', an undeclared
        // 'colour' attribute, a root other than config, and an unsupported script language.
        assertThatThrownBy(() -> scraper("<config><no-such-plugin/></config>"))
                .isInstanceOf(ConfigurationException.class).hasMessageContaining("<no-such-plugin>");
        assertThatThrownBy(() -> scraper("<config><wrap suffix='x'/></config>"))
                .isInstanceOf(ConfigurationException.class).hasMessageContaining("'prefix'");
        assertThatThrownBy(() -> scraper("<config><wrap prefix='x' colour='red'/></config>"))
                .isInstanceOf(ConfigurationException.class).hasMessageContaining("'colour'");
        assertThatThrownBy(() -> scraper("<job/>")).isInstanceOf(ConfigurationException.class);
        assertThatThrownBy(() -> scraper("<config><script language='lua'>1</script></config>"))
                .isInstanceOf(ConfigurationException.class);
    }

    @Test
    void failingScriptStopsTheRun() {
        // Elements run in order: "a" is defined, the script throws, and "b" is never reached.
        Scraper scraper = scraper("<config><var-def name='a'>1</var-def><script>undefinedMethod()</script>"
                + "<var-def name='b'>2</var-def></config>");

        assertThatThrownBy(scraper::execute).isInstanceOf(ScriptException.class);
        assertThat(scraper.getContext().getVar("a").toString()).isEqualTo("1");
        assertThat(scraper.getContext().getVar("b")).isNull();
    }

    @Test
    void nullAndVariablesGoInUnchanged() {
        Scraper scraper = scraper("<config><var-def name='t'>${empty}|${node}</var-def></config>");
        // A null context value becomes an empty variable that renders as nothing, while a Variable
        // passed in renders as its own text.
        scraper.addVariableToContext("empty", null);
        scraper.addVariableToContext("node", new NodeVariable("n"));

        scraper.execute();

        assertThat(scraper.getContext().getVar("empty").isEmpty()).isTrue();
        assertThat(scraper.getContext().getVar("t").toString()).isEqualTo("|n");
    }
}
