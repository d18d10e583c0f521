/*
 * Mailbox operations, implemented by EwsEmailClient. Messages returned by the fetch methods carry
 * the server id that removeMessage needs.
 */
package com.dorsadex.dw.mail;

import java.util.stream.Stream;

/**
 * Sends, lists and removes mail of one mailbox.
 */
public interface Odf2EmailClient {

    void sendMessage(OdfEmailMessage message);

    /**
     * Removes a message fetched through this client.
     */
    void removeMessage(OdfEmailMessage message);

    /**
     * options decides whether a missing folder path is created or yields an empty stream.
     */
    Stream<OdfEmailMessage> fetchMessages(EmailFolder folder, FetchOptions options);

    /**
     * Only messages whose subject equals the given one.
     */
    Stream<OdfEmailMessage> fetchMessagesBySubject(EmailFolder folder, String subject, FetchOptions options);
}
