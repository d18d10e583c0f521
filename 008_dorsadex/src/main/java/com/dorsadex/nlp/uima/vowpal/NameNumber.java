/*
 * A single Vowpal Wabbit feature pair. toString gives the text written into training lines: name
 * "17" with number 0.5 gives "17:0.5", and with 1 gives "17:1.0".
 */
package com.dorsadex.nlp.uima.vowpal;

import java.io.Serializable;

/**
 * A Vowpal Wabbit feature: its name (here the feature number) and value, written "name:value".
 */
public class NameNumber implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final double number;

    public NameNumber(String name, double number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public String toString() {
        return name + ":" + number;
    }
}
