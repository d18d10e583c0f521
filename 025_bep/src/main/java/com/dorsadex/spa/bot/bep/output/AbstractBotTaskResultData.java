/*
 * Serializable base type with fixed serialVersionUID 1 and no fields.
 */
package com.dorsadex.spa.bot.bep.output;

import java.io.Serializable;

/**
 * Base of every bot task result type.
 */
public abstract class AbstractBotTaskResultData implements Serializable {

    private static final long serialVersionUID = 1L;
}
