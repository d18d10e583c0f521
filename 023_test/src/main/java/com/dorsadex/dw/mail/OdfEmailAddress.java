/*
 * Wraps an address string; of and getAddress return the same as the constructor and address().
 */
package com.dorsadex.dw.mail;

/**
 * An e-mail address; toString gives the address itself.
 */
public record OdfEmailAddress(String address) {

    public static OdfEmailAddress of(String address) {
        return new OdfEmailAddress(address);
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
