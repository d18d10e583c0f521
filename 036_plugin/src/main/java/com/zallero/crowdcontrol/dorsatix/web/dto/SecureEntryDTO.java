/*
 * Adds no fields or behaviour to its parent type; it only fixes its own serialization version.
 */
package com.zallero.crowdcontrol.dorsatix.web.dto;

/**
 * A secure entry as scripts see it in the "secureEntryMap" context variable: the same fields as
 * the entry providers and the secure store hand out.
 */
public class SecureEntryDTO extends com.dorsadex.bot.service.SecureEntryDTO {

    private static final long serialVersionUID = 1L;
}
