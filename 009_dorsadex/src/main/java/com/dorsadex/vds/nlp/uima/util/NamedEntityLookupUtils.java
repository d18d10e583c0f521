/*
 * Supplies a predicate matching named entities whose type equals the given mention type, ignoring
 * case; two nulls also match.
 */
package com.dorsadex.vds.nlp.uima.util;

import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public class NamedEntityLookupUtils {

    public static Predicate<NamedEntity> byMentionType(String mentionType) {
        return ne -> StringUtils.equalsIgnoreCase(ne.getType(), mentionType);
    }
}
