/*
 * Text value of type SECRET; toString prints asterisks, while the inherited
 * toCanonicalRepresentation and toJavaValue still return the real text.
 */
package com.dorsadex.studio.rpa.recorder.api.types;

/**
 * Secret text: used like text, never shown in logs.
 */
public class RSecret extends RText {

    public RSecret(String value) {
        super(value);
    }

    @Override
    public RecorderDataType getDataType() {
        return RecorderDataType.SECRET;
    }

    @Override
    public String toString() {
        return "******";
    }
}
