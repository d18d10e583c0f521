/*
 * Recognises block and table tags by name and reads a block's type from its attributes, returned
 * in lower case.
 */
package com.dorsadex.nlp.uima.util;

import com.dorsadex.vds.sdk.api.nlp.model.Tag;

import java.util.Map;

public class BlockTagUtil {
    public static final String BLOCK_TYPE_ATTR_ALIAS_1 = "blocktype";
    public static final String BLOCK_TYPE_ATTR_ALIAS_2 = "blockType";

    private BlockTagUtil() {}

    public static boolean isTableBlock(String tagName, Map<String, String> attr) {
        return "table".equals(getBlockType(tagName, attr));
    }

    /**
     * Names are compared without regard to case, so "BLOCK" and "Table" both count as block
     * elements.
     */
    public static boolean isBlockElement(Tag tag) {
        if (!"block".equalsIgnoreCase(tag.getName()) &&
                !"table".equalsIgnoreCase(tag.getName()))
            return false;
        return true;
    }

    /**
     * A "block" tag reads blocktype first and falls back to blockType, a "table" tag always gives
     * "table", and any other name gives null; a block with blockType="Table" yields "table", so
     * isTableBlock is true.
     */
    public static String getBlockType(String tagName, Map<String, String> attr) {
        String blockType = null;
        if ("block".equalsIgnoreCase(tagName)) {
            blockType = attr.get(BLOCK_TYPE_ATTR_ALIAS_1);
            if (blockType == null)
                blockType = attr.get(BLOCK_TYPE_ATTR_ALIAS_2);
        } else if ("table".equalsIgnoreCase(tagName)) {
            blockType = "table";
        }

        return blockType != null ? blockType.toLowerCase() : null;
    }
}
