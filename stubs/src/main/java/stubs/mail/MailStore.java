package stubs.mail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Part of the mail stand-in (see {@link MailStandIn}): the mailboxes it holds in memory. Each
 * mailbox starts with a root folder holding "Inbox" and "Sent Items"; sending a message puts a
 * copy in each recipient's Inbox (a mailbox is made on first use).
 */
final class MailStore {

    record Folder(String id, String parentId, String displayName) {
    }

    record Attachment(String name, String contentType, byte[] content, boolean inline) {
    }

    record Message(String id, String folderId, String subject, String body, String from,
                   List<String> to, List<String> cc, List<String> bcc, List<Attachment> attachments) {
    }

    final class Mailbox {
        final String address;
        final String rootId;
        final Map<String, Folder> folders = new ConcurrentHashMap<>();
        final Map<String, Message> messages = new ConcurrentHashMap<>();

        Mailbox(String address) {
            this.address = address;
            this.rootId = newId();
            folders.put(rootId, new Folder(rootId, null, "Top of Information Store"));
            createFolder(rootId, "Inbox");
            createFolder(rootId, "Sent Items");
        }

        synchronized Folder createFolder(String parentId, String displayName) {
            if (!folders.containsKey(parentId)) {
                throw new IllegalArgumentException("No folder " + parentId);
            }
            if (child(parentId, displayName).isPresent()) {
                throw new IllegalStateException("A folder named '" + displayName + "' already exists");
            }
            final Folder folder = new Folder(newId(), parentId, displayName);
            folders.put(folder.id(), folder);
            return folder;
        }

        List<Folder> children(String parentId) {
            return folders.values().stream().filter(f -> parentId.equals(f.parentId())).collect(Collectors.toList());
        }

        Optional<Folder> child(String parentId, String displayName) {
            return children(parentId).stream().filter(f -> f.displayName().equalsIgnoreCase(displayName)).findFirst();
        }

        Folder inbox() {
            return child(rootId, "Inbox").orElseThrow();
        }

        /**
         * Messages of a folder in arrival order, optionally only those with the exact subject.
         */
        List<Message> messages(String folderId, String subject) {
            return messages.values().stream()
                    .filter(m -> m.folderId().equals(folderId))
                    .filter(m -> subject == null || subject.equals(m.subject()))
                    .sorted((a, b) -> a.id().compareTo(b.id()))
                    .collect(Collectors.toList());
        }
    }

    private final Map<String, Mailbox> mailboxes = new ConcurrentHashMap<>();
    private long sequence;

    /**
     * The mailbox holding the folder or message with this id, if any.
     */
    Optional<Mailbox> owner(String id) {
        return mailboxes.values().stream()
                .filter(m -> m.folders.containsKey(id) || m.messages.containsKey(id))
                .findFirst();
    }

    Mailbox mailbox(String address) {
        return mailboxes.computeIfAbsent(address.toLowerCase(), Mailbox::new);
    }

    /**
     * Ids sort in creation order, so listings keep arrival order.
     */
    synchronized String newId() {
        return String.format("%012d-%s", ++sequence, UUID.randomUUID());
    }

    /**
     * Delivers to every recipient's Inbox and, when asked, keeps a copy in the sender's Sent Items.
     */
    void send(String sender, String subject, String body, List<String> to, List<String> cc, List<String> bcc,
              List<Attachment> attachments, boolean saveToSentItems) {
        if (to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
            throw new IllegalArgumentException("The message has no recipients");
        }
        final List<String> recipients = new ArrayList<>(to);
        recipients.addAll(cc);
        recipients.addAll(bcc);
        recipients.stream().distinct().forEach(address -> {
            final Mailbox mailbox = mailbox(address);
            final Message message = new Message(newId(), mailbox.inbox().id(), subject, body, sender, to, cc, List.of(), attachments);
            mailbox.messages.put(message.id(), message);
        });
        if (saveToSentItems) {
            final Mailbox mailbox = mailbox(sender);
            final String sent = mailbox.child(mailbox.rootId, "Sent Items").orElseThrow().id();
            final Message copy = new Message(newId(), sent, subject, body, sender, to, cc, bcc, attachments);
            mailbox.messages.put(copy.id(), copy);
        }
    }
}
