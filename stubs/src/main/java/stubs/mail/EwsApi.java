package stubs.mail;

import stubs.mail.MailStandIn.Answer;

/**
 * Part of the mail stand-in (see {@link MailStandIn}): Exchange Web Services calls.
 */
final class EwsApi {

    private final MailStore store;

    EwsApi(MailStore store) {
        this.store = store;
    }

    Answer handle(String soapRequest) {
        return new Answer(501, "text/plain", new byte[0]);
    }
}
