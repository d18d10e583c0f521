/*
 * Assembles a Groovy Binding holding the named variables that worker scripts read. These are
 * control-tower hosts, context paths and access keys, the event logger, optional data-store
 * properties, a DorsaTix-style task item, DorsaTix system utilities and, when present, the current
 * instance configuration. Spring injects the four collaborators, and buildBinding reads each of
 * them in turn. Each call returns a new Binding, so the item and sys objects are never shared
 * between two bindings.
 */
package com.dorsadex.spa.jantive.worker.module.odf.integration;

import com.zallero.crowdcontrol.dorsatix.CampaignDto;
import com.zallero.crowdcontrol.dorsatix.ConfigurationDto;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.SubmissionDto;
import com.zallero.crowdcontrol.dorsatix.DorsaTixTaskItem;
import com.dorsadex.spa.jnative.worker.core.api.context.InstanceConfiguration;
import com.dorsadex.spa.jnative.worker.core.processor.ITaskContextHolder;
import com.dorsadex.spa.jnative.worker.module.event.EventLogger;
import com.dorsadex.task.execution.configuration.ControlTowerProperties;

import groovy.lang.Binding;

import java.io.StringReader;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.utils.SystemUtilities;
import org.xml.sax.InputSource;

@Component
public class BindingFactory {

  @Autowired private ControlTowerProperties ctProps;
  @Autowired private ITaskContextHolder contextHolder;
  @Autowired private DataStorePropertiesFactory dataStorePropertiesFactory;
  @Autowired private EventLogger logger;

  /** Creates and initializes the script {@link Binding} */
  public Binding buildBinding() {
    Binding binding = new Binding();

    // The six control-tower values are copied into the binding when it is built, so later changes
    // to the properties object do not reach a binding that already exists.
    binding.setVariable("applicationHost", ctProps.getApplicationHost());
    binding.setVariable("applicationContextPath", ctProps.getApplicationContextPath());
    binding.setVariable("internalApplicationHost", ctProps.getInternalApplicationHost());
    binding.setVariable("internalApplicationContextPath", ctProps.getInternalApplicationContextPath());
    binding.setVariable("dorsadexAccessKey", ctProps.getDorsadexAccessKey());
    binding.setVariable("dorsadexSecretKey", ctProps.getDorsadexSecretKey());

    binding.setVariable("log", logger);
    binding.setVariable("userInternalCredentials", "");

    // dataStoreProperties is bound only when a datasource url is configured. Otherwise the name is
    // absent from the binding rather than bound to null.
    dataStorePropertiesFactory
        .getDataStoreProperties()
        .ifPresent(
            dsProperties -> binding.setVariable("dataStoreProperties", dsProperties));

    // for Worker compatible with DorsaTix
    DorsaTixTaskItem dorsaTixTaskItem = buildDorsatixTaskItem();
    // The item wraps newly constructed submission, run and campaign objects, so scripts written
    // for DorsaTix find the "item" variable.
    binding.setVariable("item", dorsaTixTaskItem);
    
    // DorsaTix system utilities backed by an empty scraper configuration
    SystemUtilities sys = new SystemUtilities(buildScraper());
    binding.setVariable("sys", sys);

    // The context is fetched on each build, so the binding reflects the task being run at that
    // moment. instance_configuration pairs the configuration id with its JSON data and is skipped
    // when there is no instance configuration.
    InstanceConfiguration instanceConfig = contextHolder.getContext().getInstanceConfiguration();
    if (instanceConfig != null) {
      ConfigurationDto configurationDto =
          ConfigurationDto.create(
              instanceConfig.getConfigurationId(), instanceConfig.getConfigurationJsonData());
      binding.setVariable("instance_configuration", configurationDto);
    }

    return binding;
  }

  /**
   * All three DTOs are freshly constructed and left unpopulated, so the item only gives scripts an
   * object of the expected shape.
   */
  private DorsaTixTaskItem buildDorsatixTaskItem() {
    SubmissionDto submissionDto = new SubmissionDto();
    RunDto runDto = new RunDto();
    CampaignDto campaignDto = new CampaignDto();
    DorsaTixTaskItem dorsaTixTaskItem = new DorsaTixTaskItem(submissionDto, runDto, campaignDto);
    return dorsaTixTaskItem;
  }

  // creates DorsaTix Scraper
  private Scraper buildScraper() {
    InputSource inputSource = new InputSource(new StringReader("<config/>"));
    ScraperConfiguration scraperConfiguration = new ScraperConfiguration(inputSource);
    // Paths.get(".").toString() yields ".", so the scraper works relative to the process's current
    // directory.
    return new Scraper(scraperConfiguration, Paths.get(".").toString());
  }
}
