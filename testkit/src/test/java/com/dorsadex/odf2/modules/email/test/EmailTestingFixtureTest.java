package com.dorsadex.odf2.modules.email.test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.dw.mail.OdfEmailAddress;
import com.dorsadex.dw.mail.OdfEmailMessage;
import com.dorsadex.dw.mail.ews.EwsEmailClientConfiguration;
import com.dorsadex.dw.mail.graph.GraphEmailClientConfiguration;
import com.dorsadex.odf2.modules.email.model.Mailbox;

import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.mail.MailStandIn;

class EmailTestingFixtureTest {

    private static final String ALICE = "alice@example.test";
    private static final String BOB = "bob@example.test";

    private static MailStandIn mailServer;

    @BeforeAll
    static void startMailServer() throws Exception {
        mailServer = MailStandIn.start(0).withClient("app-id", "app-secret").withUser(ALICE, "alice-pw").withUser(BOB, "bob-pw");
        // These properties are set once, before any fixture creates a client, and they hold for
        // every test in the class.
        System.setProperty(GraphEmailClientConfiguration.API_URL_PROPERTY, mailServer.getUrl());
        System.setProperty(GraphEmailClientConfiguration.LOGIN_URL_PROPERTY, mailServer.getUrl());
        System.setProperty(EwsEmailClientConfiguration.URL_PROPERTY, mailServer.getUrl() + "/EWS/Exchange.asmx");
    }

    @AfterAll
    static void stopMailServer() {
        mailServer.close();
    }

    @Test
    void graphMailboxesSendAwaitAndCleanUpSessionMail() {
        final EmailTestingFixture fixture = new EmailTestingFixture("tenant-1")
                .addSecret("graph-app", "app-id", "app-secret")
                .addMailbox(ALICE, Mailbox.MailApi.GRAPH, "graph-app")
                .addMailbox(BOB, Mailbox.MailApi.GRAPH, "graph-app");

        // This sends three session mails in total, two plain and one with an attachment. It then
        // waits up to five seconds until every mail recorded for the recipient has arrived.
        fixture.send(ALICE, BOB, 2)
                .sendWithAttachment(ALICE, BOB, 1)
                .awaitUntilSentTo(BOB, Duration.ofSeconds(5));

        // getSentEmails maps each recipient to the texts sent to it. The fetched texts must match
        // those three texts in any order.
        assertThat(fixture.fetchEmails(BOB).map(message -> message.getText().orElseThrow()))
                .containsExactlyInAnyOrderElementsOf(fixture.getSentEmails().get(BOB));
        assertThat(fixture.fetchEmails(BOB)).allSatisfy(message -> {
            // Every session mail uses the session id as its subject, which is how the session's
            // mail is told apart from other mail in the box.
            assertThat(message.getSubject()).isEqualTo(fixture.getSessionId());
            assertThat(message.getFrom()).contains(OdfEmailAddress.of(ALICE));
        });

        // The custom mail has a different subject, so cleanupSession leaves it in the Inbox while
        // fetchEmails no longer finds any session mail.
        fixture.sendCustomEmail(ALICE, message -> message.to(OdfEmailAddress.of(BOB)).subject("not of this session"))
                .cleanupSession(BOB);
        assertThat(fixture.fetchEmails(BOB)).isEmpty();
        assertThat(fixture.fetchMail(fixture.getEmailClient(BOB), "Inbox")).extracting(OdfEmailMessage::getSubject)
                .containsExactly("not of this session");

        // A full cleanup empties the Inbox and also forgets the texts recorded as sent to that
        // mailbox.
        fixture.cleanup(BOB);
        assertThat(fixture.fetchMail(fixture.getEmailClient(BOB), "Inbox")).isEmpty();
        assertThat(fixture.getSentEmails().get(BOB)).isEmpty();
    }

    @Test
    void ewsMailboxesSendWithAttachmentAwaitAndCleanUp() {
        // Each EWS mailbox logs in with its own user secret instead of a shared client secret.
        final EmailTestingFixture fixture = new EmailTestingFixture("tenant-1")
                .addSecret("alice-ews", ALICE, "alice-pw")
                .addSecret("bob-ews", BOB, "bob-pw")
                .addMailbox(ALICE, Mailbox.MailApi.EWS, "alice-ews")
                .addMailbox(BOB, Mailbox.MailApi.EWS, "bob-ews");

        fixture.send(ALICE, BOB, 1)
                .sendWithAttachment(ALICE, BOB, 1)
                .awaitUntilSentTo(BOB, Duration.ofSeconds(5));

        assertThat(fixture.fetchEmails(BOB).map(message -> message.getText().orElseThrow()))
                .containsExactlyInAnyOrderElementsOf(fixture.getSentEmails().get(BOB));

        fixture.cleanup(BOB);
        assertThat(fixture.fetchEmails(BOB)).isEmpty();
    }

    @Test
    void sendingNeedsValidCredentialsAndTextAndRecordsNothingOnFailure() {
        final EmailTestingFixture fixture = new EmailTestingFixture("tenant-1")
                .addSecret("graph-app", "app-id", "wrong-secret")
                .addMailbox(ALICE, Mailbox.MailApi.GRAPH, "graph-app");

        // The refusal surfaces as an IllegalStateException carrying status 401, and nothing is
        // recorded as sent.
        assertThatThrownBy(() -> fixture.send(ALICE, BOB, 1))
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("401");
        assertThat(fixture.getSentEmails().isEmpty()).isTrue();
        // The null text is rejected with an IllegalArgumentException about the text, not with the
        // 401 failure, so this check runs before any login is attempted.
        assertThatThrownBy(() -> fixture.sendCustomEmail(ALICE, message -> message.text(null)))
                .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("Text");
    }
}
