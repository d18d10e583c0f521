/*
 * Immutable folder path held as a list of names. named splits a string on "/", so "Inbox/In
 * Progress" and withPath("Inbox", "In Progress") give the same path; toString joins the names back
 * with "/".
 */
package com.dorsadex.dw.mail;

import java.util.Arrays;
import java.util.List;

/**
 * A mail folder by its path from the mailbox root, such as Inbox/In Progress.
 */
public final class EmailFolder {

    public static final String SEPARATOR = "/";

    private final List<String> path;

    private EmailFolder(List<String> path) {
        // List.copyOf rejects null names and detaches the path from the caller's array or list.
        this.path = List.copyOf(path);
    }

    /**
     * A folder name; a name holding "/" (as toString gives) is read as a path.
     */
    public static EmailFolder named(String name) {
        // String.split drops trailing empty pieces, so "Inbox/" gives the single name "Inbox".
        return new EmailFolder(Arrays.asList(name.split(SEPARATOR)));
    }

    public static EmailFolder withPath(String... path) {
        return new EmailFolder(Arrays.asList(path));
    }

    public List<String> getPath() {
        return path;
    }

    @Override
    public String toString() {
        return String.join(SEPARATOR, path);
    }
}
