package rpa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SeleniumPluginTest {

    private static RpaRun run;

    @BeforeAll
    static void start() throws Exception {
        run = new RpaRun();
    }

    @AfterAll
    static void stop() {
        run.close();
    }

    @Test
    void opensABrowserSessionAndRunsItsBody() {
        Scraper scraper = run.scraper("<config><selenium name='b1' browser='chrome' block-images='true'>"
                + RpaRun.HEADLESS_CHROME
                + "<var-def name='answer'><script language='groovy'>"
                + "def d = com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver();"
                + "d.get(pageUrl.toString());"
                + "d.findElement(org.openqa.selenium.By.id('q')).sendKeys('selenium');"
                + "d.findElement(org.openqa.selenium.By.id('go')).click();"
                + "d.findElement(org.openqa.selenium.By.id('out')).getText()</script></var-def>"
                + "<var-def name='session'><script language='groovy'>com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver()</script></var-def>"
                + "</selenium></config>");

        scraper.execute();

        assertThat(scraper.getContext().getVar("answer").toString()).isEqualTo("Hello selenium");
        // closed on completion, and no longer the scripts' driver
        assertThat(((org.openqa.selenium.remote.RemoteWebDriver) scraper.getContext().getVar("session").getWrappedObject()).getSessionId()).isNull();
        assertThat(com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver()).isNull();
    }

    @Test
    void rejectsABrowserItDoesNotKnow() {
        Scraper scraper = run.scraper("<config><selenium browser='netscape'/></config>");

        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class).hasMessageContaining("'netscape' is not supported");
    }
}
