/*
 * Puts a bean property of an object into a column: the property attribute names the property, and
 * BeanUtils reads it from the object passed in by the base class.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.export;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.runtime.Scraper;

public class PutToColumnGetterPlugin extends PutToColumnAbstractPlugin {

    private static final Logger logger = LoggerFactory.getLogger(PutToColumnGetterPlugin.class);

    private static final String PROPERTY = "property";

    @Override
    protected String obtainValueToPut(String valueSourceDescriptor, Object object) {
        try {
            // Nested paths resolve through getters, so "address.city" reads
            // getAddress().getCity().
            return BeanUtils.getProperty(object, valueSourceDescriptor);
        } catch (Exception e) {
            logger.error("Can not get property " + valueSourceDescriptor, e);
            // Any failure, such as a missing property, is logged and yields an empty string
            // instead of stopping the run.
            return "";
        }
    }

    @Override
    public String getName() {
        return "put-to-column-getter";
    }

    public String[] getValidAttributes() {
        return new String[] { "name", PROPERTY };
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[] { "name", PROPERTY };
    }

    @Override
    protected String evaluateValueSourceDescriptor(Scraper scraper) {
        return evaluateAttribute(PROPERTY, scraper);
    }
}
