package stubs.mail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import stubs.mail.MailStandIn.Answer;
import stubs.mail.MailStore.Folder;
import stubs.mail.MailStore.Message;

/**
 * Part of the mail stand-in (see {@link MailStandIn}): the Exchange Web Services SOAP operations
 * the mail library's EWS client sends: FindFolder and CreateFolder (by display name below a folder
 * id or the mailbox's msgfolderroot), CreateItem (SendOnly, or SaveOnly for a draft that then gets
 * CreateAttachment and SendItem), FindItem (paged, optionally item:Subject IsEqualTo), GetItem and
 * DeleteItem. Messages are sent as the signed-in user.
 */
final class EwsApi {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String MESSAGES = "http://schemas.microsoft.com/exchange/services/2006/messages";
    private static final String TYPES = "http://schemas.microsoft.com/exchange/services/2006/types";

    /** A message saved but not sent yet. */
    private record Draft(String sender, Element message, List<MailStore.Attachment> attachments) {
    }

    private final MailStore store;
    private final Map<String, Draft> drafts = new ConcurrentHashMap<>();

    EwsApi(MailStore store) {
        this.store = store;
    }

    Answer handle(String user, String soapRequest) {
        final Element body;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            final Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(soapRequest.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            body = first(envelope, SOAP, "Body");
        } catch (Exception e) {
            return fault("Unreadable SOAP request: " + e.getMessage());
        }
        final Element operation = firstChild(body);
        final String name = operation.getLocalName();
        final String content;
        try {
            content = switch (name) {
                case "FindFolder" -> findFolder(operation);
                case "CreateFolder" -> createFolder(operation);
                case "CreateItem" -> createItem(user, operation);
                case "CreateAttachment" -> createAttachment(operation);
                case "SendItem" -> sendItem(operation);
                case "FindItem" -> findItem(operation);
                case "GetItem" -> getItem(operation);
                case "DeleteItem" -> deleteItem(operation);
                default -> null;
            };
        } catch (ItemMissing e) {
            return respond(name, "<m:" + name + "ResponseMessage ResponseClass=\"Error\"><m:MessageText>" + escape(e.getMessage())
                    + "</m:MessageText><m:ResponseCode>ErrorItemNotFound</m:ResponseCode><m:DescriptiveLinkKey>0</m:DescriptiveLinkKey></m:"
                    + name + "ResponseMessage>");
        }
        if (content == null) {
            return fault("Operation " + name + " is not served by the stand-in");
        }
        return respond(name, content);
    }

    private String findFolder(Element operation) {
        final Element parentIds = first(operation, MESSAGES, "ParentFolderIds");
        final MailStore.Mailbox mailbox = mailboxOf(parentIds);
        final String parentId = folderId(mailbox, parentIds);
        final String displayName = constantOf(operation, "folder:DisplayName");
        final List<Folder> folders = displayName == null
                ? mailbox.children(parentId)
                : mailbox.child(parentId, displayName).map(List::of).orElse(List.of());
        final StringBuilder xml = new StringBuilder("<m:RootFolder IndexedPagingOffset=\"" + folders.size() + "\" TotalItemsInView=\""
                + folders.size() + "\" IncludesLastItemInRange=\"true\"><t:Folders>");
        folders.forEach(f -> xml.append(folderXml(f)));
        return success("FindFolder", xml.append("</t:Folders></m:RootFolder>").toString());
    }

    private String createFolder(Element operation) {
        final Element parent = first(operation, MESSAGES, "ParentFolderId");
        final MailStore.Mailbox mailbox = mailboxOf(parent);
        final String name = text(first(first(operation, MESSAGES, "Folders"), TYPES, "DisplayName"));
        final Folder folder = mailbox.createFolder(folderId(mailbox, parent), name);
        return success("CreateFolder", "<m:Folders>" + folderXml(folder) + "</m:Folders>");
    }

    private String createItem(String user, Element operation) {
        final Element message = first(first(operation, MESSAGES, "Items"), TYPES, "Message");
        if ("SaveOnly".equals(operation.getAttribute("MessageDisposition"))) {
            final String id = store.newId();
            drafts.put(id, new Draft(user, message, new ArrayList<>()));
            return success("CreateItem", "<m:Items><t:Message>" + itemId(id) + "</t:Message></m:Items>");
        }
        send(user, message, List.of());
        return success("CreateItem", "<m:Items/>");
    }

    private String createAttachment(Element operation) {
        final String parentId = first(operation, MESSAGES, "ParentItemId").getAttribute("Id");
        final Draft draft = drafts.get(parentId);
        if (draft == null) {
            throw new ItemMissing("The draft " + parentId + " does not exist");
        }
        final StringBuilder xml = new StringBuilder();
        final NodeList files = first(operation, MESSAGES, "Attachments").getElementsByTagNameNS(TYPES, "FileAttachment");
        for (int i = 0; i < files.getLength(); i++) {
            final Element file = (Element) files.item(i);
            final Element contentType = first(file, TYPES, "ContentType");
            final Element inline = first(file, TYPES, "IsInline");
            draft.attachments().add(new MailStore.Attachment(text(first(file, TYPES, "Name")),
                    contentType == null ? "application/octet-stream" : text(contentType),
                    Base64.getDecoder().decode(text(first(file, TYPES, "Content"))),
                    inline != null && Boolean.parseBoolean(text(inline))));
            xml.append("<t:FileAttachment><t:AttachmentId Id=\"").append(store.newId()).append("\" RootItemId=\"").append(parentId)
                    .append("\" RootItemChangeKey=\"ck\"/></t:FileAttachment>");
        }
        return success("CreateAttachment", "<m:Attachments>" + xml + "</m:Attachments>");
    }

    private String sendItem(Element operation) {
        final StringBuilder xml = new StringBuilder();
        for (Element itemId : itemIds(operation)) {
            final Draft draft = drafts.remove(itemId.getAttribute("Id"));
            if (draft == null) {
                throw new ItemMissing("The draft " + itemId.getAttribute("Id") + " does not exist");
            }
            send(draft.sender(), draft.message(), draft.attachments());
            xml.append(success("SendItem", ""));
        }
        return xml.toString();
    }

    private String findItem(Element operation) {
        final Element parentIds = first(operation, MESSAGES, "ParentFolderIds");
        final MailStore.Mailbox mailbox = mailboxOf(parentIds);
        final List<Message> messages = mailbox.messages(folderId(mailbox, parentIds), constantOf(operation, "item:Subject"));
        final Element view = first(operation, MESSAGES, "IndexedPageItemView");
        final int offset = view == null || view.getAttribute("Offset").isEmpty() ? 0 : Integer.parseInt(view.getAttribute("Offset"));
        final int max = view == null || view.getAttribute("MaxEntriesReturned").isEmpty()
                ? Integer.MAX_VALUE : Integer.parseInt(view.getAttribute("MaxEntriesReturned"));
        final List<Message> page = messages.stream().skip(offset).limit(max).toList();
        final int next = offset + page.size();
        final StringBuilder xml = new StringBuilder("<m:RootFolder IndexedPagingOffset=\"" + next + "\" TotalItemsInView=\"" + messages.size()
                + "\" IncludesLastItemInRange=\"" + (next >= messages.size()) + "\"><t:Items>");
        page.forEach(m -> xml.append("<t:Message>").append(itemId(m.id())).append("<t:Subject>").append(escape(m.subject()))
                .append("</t:Subject></t:Message>"));
        return success("FindItem", xml.append("</t:Items></m:RootFolder>").toString());
    }

    private String getItem(Element operation) {
        final StringBuilder xml = new StringBuilder();
        for (Element itemId : itemIds(operation)) {
            final String id = itemId.getAttribute("Id");
            final Message message = store.owner(id).map(m -> m.messages.get(id))
                    .orElseThrow(() -> new ItemMissing("The item " + id + " does not exist"));
            xml.append(success("GetItem", "<m:Items><t:Message>" + itemId(id)
                    + "<t:Subject>" + escape(message.subject()) + "</t:Subject>"
                    + "<t:Body BodyType=\"Text\">" + escape(message.body()) + "</t:Body>"
                    + mailboxes("ToRecipients", message.to()) + mailboxes("CcRecipients", message.cc())
                    + mailboxes("BccRecipients", message.bcc())
                    + "<t:From>" + mailboxXml(message.from()) + "</t:From>"
                    + "</t:Message></m:Items>"));
        }
        return xml.toString();
    }

    private String deleteItem(Element operation) {
        final StringBuilder xml = new StringBuilder();
        for (Element itemId : itemIds(operation)) {
            final String id = itemId.getAttribute("Id");
            final MailStore.Mailbox mailbox = store.owner(id).orElseThrow(() -> new ItemMissing("The item " + id + " does not exist"));
            mailbox.messages.remove(id);
            xml.append(success("DeleteItem", ""));
        }
        return xml.toString();
    }

    private void send(String sender, Element message, List<MailStore.Attachment> attachments) {
        final Element subject = first(message, TYPES, "Subject");
        final Element body = first(message, TYPES, "Body");
        store.send(sender, subject == null ? "" : text(subject), body == null ? "" : text(body),
                addresses(message, "ToRecipients"), addresses(message, "CcRecipients"), addresses(message, "BccRecipients"),
                attachments, false);
    }

    /**
     * The mailbox a folder id points into: the one named in a distinguished folder id, else the
     * owner of the folder.
     */
    private MailStore.Mailbox mailboxOf(Element folderIds) {
        final Element distinguished = first(folderIds, TYPES, "DistinguishedFolderId");
        if (distinguished != null) {
            return store.mailbox(text(first(distinguished, TYPES, "EmailAddress")));
        }
        final String id = first(folderIds, TYPES, "FolderId").getAttribute("Id");
        return store.owner(id).orElseThrow(() -> new ItemMissing("The folder " + id + " does not exist"));
    }

    private static String folderId(MailStore.Mailbox mailbox, Element folderIds) {
        final Element distinguished = first(folderIds, TYPES, "DistinguishedFolderId");
        if (distinguished != null) {
            final String name = distinguished.getAttribute("Id");
            return switch (name) {
                case "msgfolderroot", "root" -> mailbox.rootId;
                case "inbox" -> mailbox.inbox().id();
                default -> throw new ItemMissing("The folder " + name + " is not served by the stand-in");
            };
        }
        return first(folderIds, TYPES, "FolderId").getAttribute("Id");
    }

    /** The constant a restriction compares the field with, or null without such a restriction. */
    private static String constantOf(Element operation, String fieldUri) {
        final Element restriction = first(operation, MESSAGES, "Restriction");
        if (restriction == null) {
            return null;
        }
        final Element field = first(restriction, TYPES, "FieldURI");
        if (field == null || !fieldUri.equals(field.getAttribute("FieldURI"))) {
            throw new IllegalArgumentException("Only a " + fieldUri + " restriction is served by the stand-in");
        }
        return first(restriction, TYPES, "Constant").getAttribute("Value");
    }

    private static List<Element> itemIds(Element operation) {
        final List<Element> ids = new ArrayList<>();
        final NodeList nodes = first(operation, MESSAGES, "ItemIds").getElementsByTagNameNS(TYPES, "ItemId");
        for (int i = 0; i < nodes.getLength(); i++) {
            ids.add((Element) nodes.item(i));
        }
        return ids;
    }

    private static List<String> addresses(Element message, String field) {
        final List<String> addresses = new ArrayList<>();
        final Element recipients = first(message, TYPES, field);
        if (recipients != null) {
            final NodeList nodes = recipients.getElementsByTagNameNS(TYPES, "EmailAddress");
            for (int i = 0; i < nodes.getLength(); i++) {
                addresses.add(text((Element) nodes.item(i)));
            }
        }
        return addresses;
    }

    private static String folderXml(Folder folder) {
        return "<t:Folder><t:FolderId Id=\"" + folder.id() + "\" ChangeKey=\"ck\"/><t:DisplayName>" + escape(folder.displayName())
                + "</t:DisplayName></t:Folder>";
    }

    private static String itemId(String id) {
        return "<t:ItemId Id=\"" + id + "\" ChangeKey=\"ck\"/>";
    }

    private static String mailboxes(String element, List<String> addresses) {
        if (addresses.isEmpty()) {
            return "";
        }
        final StringBuilder xml = new StringBuilder("<t:" + element + ">");
        addresses.forEach(a -> xml.append(mailboxXml(a)));
        return xml.append("</t:").append(element).append(">").toString();
    }

    private static String mailboxXml(String address) {
        return "<t:Mailbox><t:EmailAddress>" + escape(address) + "</t:EmailAddress><t:RoutingType>SMTP</t:RoutingType></t:Mailbox>";
    }

    private static String success(String operation, String content) {
        return "<m:" + operation + "ResponseMessage ResponseClass=\"Success\"><m:ResponseCode>NoError</m:ResponseCode>" + content
                + "</m:" + operation + "ResponseMessage>";
    }

    private static Answer respond(String operation, String responseMessages) {
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"" + SOAP + "\"><s:Header>"
                + "<h:ServerVersionInfo MajorVersion=\"14\" MinorVersion=\"3\" MajorBuildNumber=\"123\" MinorBuildNumber=\"0\""
                + " Version=\"Exchange2010_SP2\" xmlns:h=\"" + TYPES + "\"/></s:Header>"
                + "<s:Body><m:" + operation + "Response xmlns:m=\"" + MESSAGES + "\" xmlns:t=\"" + TYPES + "\">"
                + "<m:ResponseMessages>" + responseMessages + "</m:ResponseMessages></m:" + operation + "Response></s:Body></s:Envelope>";
        return new Answer(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Answer fault(String message) {
        final String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + SOAP + "\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>" + escape(message) + "</faultstring></s:Fault></s:Body></s:Envelope>";
        return new Answer(500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static Element first(Element parent, String namespace, String localName) {
        final NodeList nodes = parent.getElementsByTagNameNS(namespace, localName);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    private static Element firstChild(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) {
                return element;
            }
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static String text(Element element) {
        return element.getTextContent();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The request names a folder, draft or item the stand-in does not hold. */
    private static final class ItemMissing extends RuntimeException {
        ItemMissing(String message) {
            super(message);
        }
    }
}
