/*
 * Drives email integration tests against live mailboxes. Callers register secrets by alias and
 * then mailboxes; addMailbox at once builds an EWS or Graph client from the mailbox settings and
 * the secret stored under the mailbox's alias, so addSecret must come first for that alias. Every
 * message sent through the fixture carries the random per-instance session id as its subject, and
 * sendMessage records each recipient's body text in sentEmails. awaitUntilSentTo polls the
 * recipient's inbox by that subject until the count equals the recorded number. cleanup and
 * cleanupSession delete mail from the inbox, in-progress and error folders, poll until those are
 * empty, and reset the recorded count.
 */
package com.dorsadex.odf2.modules.email.test;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.dorsadex.dw.mail.EmailFolder;
import com.dorsadex.dw.mail.FetchOptions;
import com.dorsadex.dw.mail.Odf2EmailClient;
import com.dorsadex.dw.mail.OdfEmailAddress;
import com.dorsadex.dw.mail.OdfEmailAttachment;
import com.dorsadex.dw.mail.OdfEmailMessage;
import com.dorsadex.dw.mail.ews.EwsEmailClient;
import com.dorsadex.dw.mail.ews.EwsEmailClientConfiguration;
import com.dorsadex.dw.mail.graph.GraphEmailClient;
import com.dorsadex.dw.mail.graph.GraphEmailClientConfiguration;
import com.dorsadex.dw.mail.util.RetryStrategy;
import com.dorsadex.odf2.modules.email.model.Mailbox;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.awaitility.Awaitility;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper to simplify email integration tests.
 */
public class EmailTestingFixture {

    private static final Logger log = LoggerFactory.getLogger(EmailTestingFixture.class);

    /**
     * Keyed by the exact address string given to addMailbox; sendMessage looks up the sending
     * client by the sender's OdfEmailAddress toString, so the two strings must match.
     */
    private final Map<String, Mailbox> mailboxes = new HashMap<>();
    private final Map<String, Odf2EmailClient> emailClients = new HashMap<>();
    private final String graphTenantId;

    /**
     * Key half of each alias's secret; only the Graph client reads it.
     */
    private final Map<String, String> secretKeys = new HashMap<>();
    /**
     * Value half of each alias's secret; EWS uses it as the basic-auth password for the mailbox
     * address, and Graph passes it after the key.
     */
    private final Map<String, String> secretValues = new HashMap<>();
    /**
     * Subject of every message this fixture sends and the filter for session fetches and awaits,
     * so mail from other runs sharing a mailbox is told apart by these seven random characters.
     */
    private final String sessionId = "Test email " + RandomStringUtils.randomAlphanumeric(7);
    /**
     * Recipient address to body texts sent to it. A HashMultimap keeps only distinct values per
     * key, so the count awaited is the number of distinct texts per recipient.
     */
    private final Multimap<String, String> sentEmails = HashMultimap.create();

    public EmailTestingFixture(String graphTenantId) {
        this.graphTenantId = graphTenantId;
    }

    /**
     * A second call with the same alias overwrites both halves.
     */
    public EmailTestingFixture addSecret(String alias, String key, String value) {
        secretKeys.put(alias, key);
        secretValues.put(alias, value);
        return this;
    }

    public EmailTestingFixture addSecrets(Map<String, ImmutablePair<String, String>> secrets) {
        secrets.forEach((alias, pair) -> addSecret(alias, pair.getKey(), pair.getValue()));
        return this;
    }

    /**
     * Any api other than GRAPH yields an EWS mailbox. Re-adding an address replaces both its
     * mailbox and client. The client is built here, so a secret added later for this alias is
     * never seen and the client gets null credentials.
     */
    public EmailTestingFixture addMailbox(String address, Mailbox.MailApi api, String alias) {
        Mailbox mailbox = api == Mailbox.MailApi.GRAPH
            ? newGraphMailbox(address, alias, graphTenantId)
            : newEwsMailbox(address, alias);
        mailboxes.put(address, mailbox);
        emailClients.put(address, newClient(mailbox));
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Multimap<String, String> getSentEmails() {
        return sentEmails;
    }

    /**
     * Fails fast with a message naming the address, whereas cleanup, awaitUntilSentTo and
     * sendMessage fail with a bare NullPointerException on an unregistered address.
     */
    public Odf2EmailClient getEmailClient(final String address) {
        return Objects.requireNonNull(emailClients.get(address), "Unknown address: " + address);
    }

    /**
     * Removes every message in the three folders regardless of subject; an unregistered address
     * fails with NullPointerException when reading the mailbox's folders.
     */
    public EmailTestingFixture cleanup(String address) {
        Odf2EmailClient emailClient = emailClients.get(address);
        Mailbox mailbox = mailboxes.get(address);
        log.info("Cleaning {} ", address);
        // fetchMail requests createPathIfAbsent, so cleaning a fresh mailbox also asks for its In
        // Progress and Error subfolders to be created.
        fetchMail(emailClient, mailbox.getInboxFolder()).forEach(emailClient::removeMessage);
        fetchMail(emailClient, mailbox.getInProgressFolder()).forEach(emailClient::removeMessage);
        fetchMail(emailClient, mailbox.getErrorFolder()).forEach(emailClient::removeMessage);

        log.info("Awaiting until {} is empty", address);
        // Removals may not show at once, so the folders are re-read once per second for up to ten
        // seconds; Awaitility throws a timeout exception if any folder still holds mail.
        Awaitility.await()
            .alias(String.format("until '%s' mailbox is empty", address))
            .atMost(Duration.ofSeconds(10))
            .pollInterval(Duration.ofSeconds(1))
            .until(() -> {
                boolean inboxEmpty = !fetchMail(emailClient, mailbox.getInboxFolder()).findAny().isPresent();
                boolean inProgressEmpty = !fetchMail(emailClient, mailbox.getInProgressFolder()).findAny().isPresent();
                boolean errorFolderEmpty = !fetchMail(emailClient, mailbox.getErrorFolder()).findAny().isPresent();
                return inboxEmpty && inProgressEmpty && errorFolderEmpty;
            });

        // get returns a live view, so clearing it removes this address's entries from the multimap
        // and the next awaitUntilSentTo counts from zero.
        sentEmails.get(address).clear();
        return this;
    }

    /**
     * Same sequence as cleanup, but only messages whose subject matches this session id are
     * removed and awaited, leaving other runs' mail in place.
     */
    public EmailTestingFixture cleanupSession(String address) {
        Odf2EmailClient emailClient = emailClients.get(address);
        Mailbox mailbox = mailboxes.get(address);
        log.info("Cleaning {} ", address);
        fetchSessionMail(emailClient, mailbox.getInboxFolder()).forEach(emailClient::removeMessage);
        fetchSessionMail(emailClient, mailbox.getInProgressFolder()).forEach(emailClient::removeMessage);
        fetchSessionMail(emailClient, mailbox.getErrorFolder()).forEach(emailClient::removeMessage);

        log.info("Awaiting until {} is empty", address);
        Awaitility.await()
            .alias(String.format("until '%s' mailbox is empty", address))
            .atMost(Duration.ofSeconds(10))
            .pollInterval(Duration.ofSeconds(1))
            .until(() -> {
                boolean inboxEmpty = !fetchSessionMail(emailClient, mailbox.getInboxFolder()).findAny().isPresent();
                boolean inProgressEmpty = !fetchSessionMail(emailClient, mailbox.getInProgressFolder()).findAny()
                    .isPresent();
                boolean errorFolderEmpty = !fetchSessionMail(emailClient, mailbox.getErrorFolder()).findAny()
                    .isPresent();
                return inboxEmpty && inProgressEmpty && errorFolderEmpty;
            });

        sentEmails.get(address).clear();
        return this;
    }

    /**
     * A count of zero or less sends nothing; each message gets its own random body through
     * sendCustomEmail.
     */
    public EmailTestingFixture send(String addressFrom, String addressTo, int emails) {
        OdfEmailAddress recipient = OdfEmailAddress.of(addressTo);
        IntStream.range(0, emails).forEach(i -> {
            log.debug("Sending message {}/{} from {} to {}", i + 1, emails, addressFrom, addressTo);
            sendCustomEmail(addressFrom, builder -> builder.to(recipient));
        });
        return this;
    }

    public EmailTestingFixture sendWithAttachment(String addressFrom, String addressTo, int emails) {
        IntStream.range(0, emails).forEach(i -> {
            log.debug("Sending message {}/{} from {} to {}", i + 1, emails, addressFrom, addressTo);

            // The same random text is both the body recorded in sentEmails and the attachment's
            // content.
            String text = RandomStringUtils.randomAlphanumeric(7);

            OdfEmailAttachment attachment = new OdfEmailAttachment(
                "text.txt",
                text.getBytes(StandardCharsets.UTF_8),
                "text/plain",
                false,
                null,
                null
            );

            OdfEmailMessage.EmailMessageBuilder builder = OdfEmailMessage.builder()
                .from(OdfEmailAddress.of(addressFrom))
                .to(OdfEmailAddress.of(addressTo))
                .subject(sessionId)
                .text(text)
                .attachments(attachment);
            sendMessage(builder.build());
        });
        return this;
    }

    /**
     * The customizer runs after the defaults, so it may override sender, subject or text. It must
     * add recipients, since only To, Cc and Bcc addresses are recorded.
     */
    public EmailTestingFixture sendCustomEmail(final String addressFrom,
                                               Consumer<OdfEmailMessage.EmailMessageBuilder> customizer) {
        String text = RandomStringUtils.randomAlphanumeric(7);

        OdfEmailMessage.EmailMessageBuilder builder = OdfEmailMessage.builder()
            .from(OdfEmailAddress.of(addressFrom))
            .subject(sessionId)
            .text(text);
        customizer.accept(builder);
        sendMessage(builder.build());
        return this;
    }

    public EmailTestingFixture awaitUntilSentTo(String addressTo) {
        return awaitUntilSentTo(addressTo, Duration.ofSeconds(60));
    }

    public EmailTestingFixture awaitUntilSentTo(String addressTo, Duration timeout) {
        // The expected count is read once, at call time: after cleanup(b) and send(a, b, 3) it is
        // 3, and messages sent after this call are not waited for.
        int expectedSize = sentEmails.get(addressTo).size();
        log.info("Awaiting until {} has {} emails", addressTo, expectedSize);
        // The poll interval is a tenth of the timeout, so the default of 60 seconds checks every 6
        // seconds.
        Awaitility.await()
            .alias(String.format("until '%s' mailbox receives expected emails", addressTo))
            .atMost(timeout)
            .pollInterval(timeout.dividedBy(10))
            .until(() -> {
                // The count must match exactly, so leftover session mail in the inbox keeps the
                // wait running until timeout. The folder is the literal Inbox, not the mailbox's
                // configured inbox folder used by fetchEmails.
                return emailClients.get(addressTo).fetchMessagesBySubject(
                    EmailFolder.named("Inbox"),
                    sessionId,
                    new FetchOptions()
                ).count() == expectedSize;
            });
        return this;
    }

    /**
     * Returns only this session's messages from the configured inbox folder; the address must be
     * registered.
     */
    public Stream<OdfEmailMessage> fetchEmails(String address) {
        return getEmailClient(address)
                .fetchMessagesBySubject(
                        EmailFolder.named(mailboxes.get(address).getInboxFolder()),
                        sessionId,
                        new FetchOptions()
                );
    }

    public Mailbox getMailbox(String address) {
        return mailboxes.get(address);
    }

    private Odf2EmailClient newClient(Mailbox mailbox) {
        // maxRetries below 1 is raised to 1, so 0 gives 1 attempt setting. A non-blank sleep
        // duration is parsed as an ISO-8601 duration such as PT5S, and Duration.parse throws
        // DateTimeParseException if it is malformed.
        RetryStrategy retryStrategy = StringUtils.isNotBlank(mailbox.getSleepDuration())
            ? new RetryStrategy(Math.max(mailbox.getMaxRetries(), 1), Duration.parse(mailbox.getSleepDuration()))
            : new RetryStrategy(Math.max(mailbox.getMaxRetries(), 1));

        String alias = mailbox.getAuthenticationAlias();
        // EWS signs in with basic auth, using the mailbox address as the user name.
        if (mailbox.getMailApi() == Mailbox.MailApi.EWS) {
            return new EwsEmailClient(
                EwsEmailClientConfiguration.builder()
                    .withHost(mailbox.getEwsEndpoint())
                    .withMailbox(mailbox.getAddress())
                    .withBasicAuth(mailbox.getAddress(), secretValues.get(alias))
                    .withExchangeVersion(ExchangeVersion.Exchange2010_SP2)
                    .withRetryStrategy(retryStrategy)
                    .build(),
                log
            );
        }
        if (mailbox.getMailApi() == Mailbox.MailApi.GRAPH) {
            return new GraphEmailClient(new GraphEmailClientConfiguration(
                mailbox.getGraphEndpoint(),
                secretKeys.get(alias),
                secretValues.get(alias),
                mailbox.getGraphTenantId(),
                mailbox.getAddress(),
                retryStrategy,
                false
            ));
        }

        // Reached only when the mailbox's api is neither EWS nor GRAPH, for example null.
        throw new IllegalArgumentException("Unknown mail api");
    }

    private void sendMessage(OdfEmailMessage message) {
        // Text is required because it is the value recorded per recipient in sentEmails.
        String text = message.getText()
            .orElseThrow(() -> new IllegalArgumentException("Unable to send message without 'Text' field"));
        String sender = message.getFrom().map(OdfEmailAddress::toString)
            .orElseThrow(() -> new IllegalArgumentException("Unable to send message without 'From' field"));
        // An unregistered sender address yields a null client and a NullPointerException before
        // anything is recorded.
        emailClients.get(sender).sendMessage(message);
        // Recording follows the send, so a send that throws records nothing; To, Cc and Bcc
        // recipients all count toward awaitUntilSentTo.
        message.getTo().forEach(recipient -> sentEmails.put(recipient.getAddress(), text));
        message.getCc().forEach(recipient -> sentEmails.put(recipient.getAddress(), text));
        message.getBcc().forEach(recipient -> sentEmails.put(recipient.getAddress(), text));
    }

    /**
     * Reads the whole folder with no subject filter; cleanup uses it to remove everything, not
     * just this session's mail.
     */
    public Stream<OdfEmailMessage> fetchMail(Odf2EmailClient client, String folder) {
        return client
            .fetchMessages(
                EmailFolder.named(folder),
                new FetchOptions()
                    .createPathIfAbsent()
            );
    }

    private Stream<OdfEmailMessage> fetchSessionMail(Odf2EmailClient client, String folder) {
        return client
            .fetchMessagesBySubject(
                EmailFolder.named(folder),
                sessionId,
                new FetchOptions()
                    .createPathIfAbsent()
            );
    }

    /**
     * EWS layout: fixed endpoint, batch size 10, and In Progress, Error and Filtered as Inbox
     * subfolders; unlike the Graph layout it sets no Done folder.
     */
    public static Mailbox newEwsMailbox(String address, String alias) {
        Mailbox mailbox = new Mailbox();
        mailbox.setMailApi(Mailbox.MailApi.EWS);
        mailbox.setEwsEndpoint("https://outlook.office365.com/EWS/Exchange.asmx");
        mailbox.setAuthenticationAlias(alias);
        mailbox.setEwsExchangeVersion(ExchangeVersion.Exchange2010_SP2);
        mailbox.setAddress(address);
        mailbox.setBatchSize(10);
        mailbox.setInboxFolder("Inbox");
        mailbox.setInProgressFolder(EmailFolder.withPath("Inbox", "In Progress").toString());
        mailbox.setErrorFolder(EmailFolder.withPath("Inbox", "Error").toString());
        mailbox.setFilteredFolder(EmailFolder.withPath("Inbox", "Filtered").toString());
        return mailbox;
    }

    /**
     * Same folder layout as the EWS mailbox plus a Done folder; the tenant id stored here is what
     * newClient passes to the Graph configuration.
     */
    public static Mailbox newGraphMailbox(final String address, final String alias, final String graphTenantId) {
        Mailbox mailbox = new Mailbox();
        mailbox.setMailApi(Mailbox.MailApi.GRAPH);
        mailbox.setGraphTenantId(graphTenantId);
        mailbox.setAuthenticationAlias(alias);
        mailbox.setGraphEndpoint("https://graph.microsoft.com/.default");
        mailbox.setAddress(address);
        mailbox.setBatchSize(10);
        mailbox.setInboxFolder("Inbox");
        mailbox.setInProgressFolder(EmailFolder.withPath("Inbox", "In Progress").toString());
        mailbox.setErrorFolder(EmailFolder.withPath("Inbox", "Error").toString());
        mailbox.setFilteredFolder(EmailFolder.withPath("Inbox", "Filtered").toString());
        mailbox.setDoneFolder(EmailFolder.withPath("Inbox", "Done").toString());
        return mailbox;
    }

}
