/*
 * A serializable wrapper around the one BotTaskResultData a task run produced. It is fixed at
 * construction and may be null.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.dorsadex.spa.bot.bep.output.v1.BotTaskResultData;

import java.io.Serializable;

/**
 * What a task run produced.
 */
public class DorsaTixTaskOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BotTaskResultData botTaskResultData;

    public DorsaTixTaskOutput(BotTaskResultData botTaskResultData) {
        this.botTaskResultData = botTaskResultData;
    }

    public BotTaskResultData getBotTaskResultData() {
        return botTaskResultData;
    }
}
