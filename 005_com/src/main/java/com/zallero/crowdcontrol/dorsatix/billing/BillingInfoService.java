/*
 * Lets scripts send billing text and get back a boolean result.
 */
package com.zallero.crowdcontrol.dorsatix.billing;

/**
 * Reports billing information of a task; scripts reach it as "billingService".
 */
public interface BillingInfoService {

    boolean sendInfo(String info);
}
