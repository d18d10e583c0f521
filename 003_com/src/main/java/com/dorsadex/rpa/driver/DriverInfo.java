/*
 * Immutable pair of a driver's name and type; toString renders them as "name (type)", for example
 * "main (chrome)", and a null field prints as "null".
 */
package com.dorsadex.rpa.driver;

/**
 * What a robot driver is: the name robots and flows know it by, and its driver type ("chrome",
 * "universal", ...).
 */
public class DriverInfo {

    private final String name;
    private final String type;

    public DriverInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + " (" + type + ")";
    }
}
