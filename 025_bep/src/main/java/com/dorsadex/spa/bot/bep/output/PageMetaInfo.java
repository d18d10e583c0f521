/*
 * Holds no fields; only its serialization version is fixed.
 */
package com.dorsadex.spa.bot.bep.output;

import java.io.Serializable;

/**
 * One page of a processed document.
 */
public class PageMetaInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
