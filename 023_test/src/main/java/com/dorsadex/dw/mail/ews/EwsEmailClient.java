/*
 * Implements the mailbox client over Exchange Web Services. The constructor prepares one
 * ExchangeService with the configured version, basic credentials and endpoint, plus the target
 * mailbox. Each public call wraps its server work in the configuration's retry strategy, so a
 * failed attempt repeats the whole unit, such as folder lookup plus all paging. Fetching resolves
 * the folder path from the mailbox root and pages through matching items fifty at a time. It loads
 * their subject, text body and addresses in one batch per page and collects the converted messages
 * in memory before returning a stream.
 */
package com.dorsadex.dw.mail.ews;

import com.dorsadex.dw.mail.EmailFolder;
import com.dorsadex.dw.mail.FetchOptions;
import com.dorsadex.dw.mail.Odf2EmailClient;
import com.dorsadex.dw.mail.OdfEmailAddress;
import com.dorsadex.dw.mail.OdfEmailAttachment;
import com.dorsadex.dw.mail.OdfEmailMessage;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.PropertySet;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.enumeration.service.DeleteMode;
import microsoft.exchange.webservices.data.core.service.folder.Folder;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.core.service.schema.EmailMessageSchema;
import microsoft.exchange.webservices.data.core.service.schema.FolderSchema;
import microsoft.exchange.webservices.data.core.service.schema.ItemSchema;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.property.complex.EmailAddress;
import microsoft.exchange.webservices.data.property.complex.FolderId;
import microsoft.exchange.webservices.data.property.complex.ItemId;
import microsoft.exchange.webservices.data.property.complex.Mailbox;
import microsoft.exchange.webservices.data.property.complex.MessageBody;
import microsoft.exchange.webservices.data.search.FindFoldersResults;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.FolderView;
import microsoft.exchange.webservices.data.search.ItemView;
import microsoft.exchange.webservices.data.search.filter.SearchFilter;

import org.slf4j.Logger;

/**
 * Mail of one mailbox through Exchange Web Services (ews-java-api) with basic authentication.
 * Every call goes through the configuration's retry strategy.
 */
public class EwsEmailClient implements Odf2EmailClient {

    /**
     * Items per findItems request, and so also the size of each property-loading batch.
     */
    private static final int PAGE_SIZE = 50;

    private final EwsEmailClientConfiguration configuration;
    private final Logger log;
    /**
     * Created once and shared by every call of this client.
     */
    private final ExchangeService service;
    /**
     * Folder ids are built against this mailbox, so lookups, sends aside, target it rather than
     * the signed-in account's own mailbox.
     */
    private final Mailbox mailbox;

    public EwsEmailClient(EwsEmailClientConfiguration configuration, Logger log) {
        this.configuration = configuration;
        this.log = log;
        this.service = new ExchangeService(configuration.getExchangeVersion());
        this.service.setCredentials(new WebCredentials(configuration.getUsername(), configuration.getPassword()));
        // The host must be a complete URI text; URI.create throws IllegalArgumentException on
        // malformed input.
        this.service.setUrl(URI.create(configuration.getHost()));
        this.mailbox = new Mailbox(configuration.getMailbox());
    }

    @Override
    public void sendMessage(OdfEmailMessage message) {
        // Each attempt builds a fresh EmailMessage, so nothing from a failed attempt is carried
        // over.
        configuration.getRetryStrategy().execute(() -> {
            final EmailMessage email = new EmailMessage(service);
            email.setSubject(message.getSubject());
            // A message without text is sent with an empty body, and the body is always plain
            // text.
            email.setBody(MessageBody.getMessageBodyFromText(message.getText().orElse("")));
            email.getBody().setBodyType(BodyType.Text);
            // The sender is set only when the message carries one.
            if (message.getFrom().isPresent()) {
                email.setFrom(new EmailAddress(message.getFrom().get().getAddress()));
            }
            for (OdfEmailAddress to : message.getTo()) {
                email.getToRecipients().add(to.getAddress());
            }
            for (OdfEmailAddress cc : message.getCc()) {
                email.getCcRecipients().add(cc.getAddress());
            }
            for (OdfEmailAddress bcc : message.getBcc()) {
                email.getBccRecipients().add(bcc.getAddress());
            }
            for (OdfEmailAttachment attachment : message.getAttachments()) {
                // Adds the bytes under the attachment's name and sets its content type.
                email.getAttachments().addFileAttachment(attachment.name(), attachment.content()).setContentType(attachment.contentType());
            }
            email.send();
            // Logged at debug level, only after send returned without throwing.
            log.debug("Sent '{}' from {}", message.getSubject(), configuration.getMailbox());
            // execute needs a result, so this work returns null.
            return null;
        });
    }

    @Override
    public void removeMessage(OdfEmailMessage message) {
        // Checked outside the retry, so a message without an id fails at once with
        // IllegalArgumentException and makes no server call.
        final String id = message.getId().orElseThrow(() -> new IllegalArgumentException("Only fetched messages can be removed"));
        configuration.getRetryStrategy().execute(() -> {
            // Binds with only the id loaded, since nothing else is needed, then hard-deletes,
            // which skips the Deleted Items folder.
            EmailMessage.bind(service, new ItemId(id), PropertySet.IdOnly).delete(DeleteMode.HardDelete);
            return null;
        });
    }

    @Override
    public Stream<OdfEmailMessage> fetchMessages(EmailFolder folder, FetchOptions options) {
        // A null filter means every item in the folder.
        return fetch(folder, options, null);
    }

    @Override
    public Stream<OdfEmailMessage> fetchMessagesBySubject(EmailFolder folder, String subject, FetchOptions options) {
        // Subject equality is checked by the server, not in this class.
        return fetch(folder, options, new SearchFilter.IsEqualTo(ItemSchema.Subject, subject));
    }

    private Stream<OdfEmailMessage> fetch(EmailFolder folder, FetchOptions options, SearchFilter filter) {
        // The folder lookup runs inside the retry. With createPathIfAbsent, a retry therefore
        // finds by name the folders an earlier attempt created instead of creating them again.
        return configuration.getRetryStrategy().execute(() -> {
            final Optional<FolderId> folderId = folderId(folder, options.isCreatePathIfAbsent());
            if (folderId.isEmpty()) {
                // A missing folder without createPathIfAbsent gives an empty stream, not an error.
                return Stream.<OdfEmailMessage>empty();
            }
            final List<OdfEmailMessage> messages = new ArrayList<>();
            // One view is reused for every page; only its offset moves.
            final ItemView view = new ItemView(PAGE_SIZE);
            FindItemsResults<Item> page;
            do {
                page = filter == null ? service.findItems(folderId.get(), view) : service.findItems(folderId.get(), filter, view);
                // An empty page has nothing to load, so the batch request is skipped.
                if (!page.getItems().isEmpty()) {
                    // findItems returns only summary properties, so body and recipient lists are
                    // loaded separately, in one batch per page.
                    final PropertySet properties = new PropertySet(ItemSchema.Subject, ItemSchema.Body, EmailMessageSchema.From,
                            EmailMessageSchema.ToRecipients, EmailMessageSchema.CcRecipients, EmailMessageSchema.BccRecipients);
                    // Asks for the body as plain text rather than HTML, which is what toMessage
                    // passes on.
                    properties.setRequestedBodyType(BodyType.Text);
                    service.loadPropertiesForItems(page.getItems(), properties);
                }
                for (Item item : page.getItems()) {
                    // The folder is expected to hold only email messages; any other item type
                    // makes this cast throw ClassCastException.
                    messages.add(toMessage((EmailMessage) item));
                }
                // The offset grows by the number of items actually returned. Pages of 50, 50 and
                // 12 items start at 0, 50 and 100, and the loop stops after the third when no more
                // are available.
                view.setOffset(view.getOffset() + page.getItems().size());
            } while (page.isMoreAvailable());
            // All pages are read before returning, so the stream is backed by a finished list.
            return messages.stream();
        });
    }

    /**
     * Walks the folder path from the mailbox's top folder by display name; "Inbox" as first
     * element is the well-known inbox. Missing folders are created when asked to.
     */
    private Optional<FolderId> folderId(EmailFolder folder, boolean create) throws Exception {
        // The walk starts at the root of the mailbox's folder tree, not at the inbox.
        FolderId parent = new FolderId(WellKnownFolderName.MsgFolderRoot, mailbox);
        boolean first = true;
        for (String name : folder.getPath()) {
            // Only the first name gets the inbox shortcut, matched case-insensitively; a later
            // "Inbox" is looked up by display name like any other.
            final boolean inbox = first && "Inbox".equalsIgnoreCase(name);
            first = false;
            if (inbox) {
                parent = new FolderId(WellKnownFolderName.Inbox, mailbox);
                continue;
            }
            // FolderView(1) asks for at most one match among the parent's direct children; with
            // same-named siblings, the first one returned wins.
            final FindFoldersResults found = service.findFolders(parent,
                    new SearchFilter.IsEqualTo(FolderSchema.DisplayName, name), new FolderView(1));
            if (!found.getFolders().isEmpty()) {
                parent = found.getFolders().get(0).getId();
            } else if (create) {
                final Folder created = new Folder(service);
                created.setDisplayName(name);
                // The folder is saved under the current parent and then becomes the parent of the
                // next name, so "A/B" creates A and then B inside it.
                created.save(parent);
                parent = created.getId();
            } else {
                // A single missing level without create ends the walk.
                return Optional.empty();
            }
        }
        // For withPath() with no names, the walk never runs and the root folder itself is
        // returned.
        return Optional.of(parent);
    }

    /**
     * Copies one loaded EWS message into the builder, using the unique id that removeMessage later
     * binds to.
     */
    private static OdfEmailMessage toMessage(EmailMessage item) throws Exception {
        final OdfEmailMessage.EmailMessageBuilder builder = OdfEmailMessage.builder()
                .id(item.getId().getUniqueId())
                .subject(item.getSubject())
                .text(item.getBody() == null ? null : MessageBody.getStringFromMessageBody(item.getBody()));
        // The sender is copied only when the server returned one.
        if (item.getFrom() != null) {
            builder.from(OdfEmailAddress.of(item.getFrom().getAddress()));
        }
        // Recipients keep the server's order; only addresses are kept, and display names are
        // dropped.
        item.getToRecipients().forEach(address -> builder.to(OdfEmailAddress.of(address.getAddress())));
        item.getCcRecipients().forEach(address -> builder.cc(OdfEmailAddress.of(address.getAddress())));
        item.getBccRecipients().forEach(address -> builder.bcc(OdfEmailAddress.of(address.getAddress())));
        return builder.build();
    }
}
