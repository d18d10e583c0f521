/*
 * Turns mailbox operations into Graph REST calls. sendMessage builds a sendMail JSON body, and
 * removeMessage deletes by id. Both fetch methods resolve a folder path to an id, then page
 * through its messages into OdfEmailMessage objects. Every request goes through call, which runs
 * one HTTP exchange inside the retry strategy and attaches a bearer token from token. The token
 * and its expiry are the only mutable state: token refreshes them under the instance lock, and
 * call clears the expiry on a 401 so the next attempt signs in again.
 */
package com.dorsadex.dw.mail.graph;

import com.dorsadex.dw.mail.EmailFolder;
import com.dorsadex.dw.mail.FetchOptions;
import com.dorsadex.dw.mail.Odf2EmailClient;
import com.dorsadex.dw.mail.OdfEmailAddress;
import com.dorsadex.dw.mail.OdfEmailAttachment;
import com.dorsadex.dw.mail.OdfEmailMessage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Mail of one mailbox through the Microsoft Graph REST API, signed in with the app's client
 * credentials. Every call goes through the configuration's retry strategy.
 */
public class GraphEmailClient implements Odf2EmailClient {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final GraphEmailClientConfiguration configuration;
    private final HttpClient http = HttpClient.newHttpClient();
    private String accessToken;
    /**
     * Starts at Instant.MIN, so the first token() call always signs in.
     */
    private Instant accessTokenExpiry = Instant.MIN;

    public GraphEmailClient(GraphEmailClientConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void sendMessage(OdfEmailMessage message) {
        final ObjectNode graphMessage = MAPPER.createObjectNode();
        graphMessage.put("subject", message.getSubject());
        // The body is always plain text; a message without text sends an empty string rather than
        // leaving content out.
        graphMessage.putObject("body").put("contentType", "Text").put("content", message.getText().orElse(""));
        recipients(graphMessage.putArray("toRecipients"), message.getTo());
        recipients(graphMessage.putArray("ccRecipients"), message.getCc());
        recipients(graphMessage.putArray("bccRecipients"), message.getBcc());
        final ArrayNode attachments = graphMessage.putArray("attachments");
        for (OdfEmailAttachment attachment : message.getAttachments()) {
            // Each attachment becomes a fileAttachment whose bytes travel Base64-encoded inside
            // the JSON, so the request grows by about a third of the attachment size.
            attachments.addObject()
                    .put("@odata.type", "#microsoft.graph.fileAttachment")
                    .put("name", attachment.name())
                    .put("contentType", attachment.contentType())
                    .put("isInline", attachment.inline())
                    .put("contentId", attachment.contentId())
                    .put("contentBytes", Base64.getEncoder().encodeToString(attachment.content()));
        }
        // sendMail expects the message wrapped under a message key, next to the saveToSentItems
        // flag.
        final ObjectNode body = MAPPER.createObjectNode();
        body.set("message", graphMessage);
        body.put("saveToSentItems", configuration.isSaveToSentItems());
        call("POST", userUrl() + "/sendMail", body);
    }

    @Override
    public void removeMessage(OdfEmailMessage message) {
        // Only messages built by toMessage carry an id, so a locally composed message is rejected
        // before any request is sent.
        final String id = message.getId().orElseThrow(() -> new IllegalArgumentException("Only fetched messages can be removed"));
        call("DELETE", userUrl() + "/messages/" + encode(id), null);
    }

    @Override
    public Stream<OdfEmailMessage> fetchMessages(EmailFolder folder, FetchOptions options) {
        return fetch(folder, options, null);
    }

    @Override
    public Stream<OdfEmailMessage> fetchMessagesBySubject(EmailFolder folder, String subject, FetchOptions options) {
        // OData quotes strings in single quotes and escapes a quote by doubling it, so the subject
        // it's becomes the exact-match filter subject eq 'it''s'.
        return fetch(folder, options, "subject eq '" + subject.replace("'", "''") + "'");
    }

    private Stream<OdfEmailMessage> fetch(EmailFolder folder, FetchOptions options, String filter) {
        // A folder that cannot be resolved yields an empty stream rather than an error, unless
        // creation is requested, in which case the path is built first.
        final Optional<String> folderId = folderId(folder, options.isCreatePathIfAbsent());
        if (folderId.isEmpty()) {
            return Stream.empty();
        }
        // Pages hold up to 50 messages, and the filter is URL-encoded as a single query value.
        String url = userUrl() + "/mailFolders/" + encode(folderId.get()) + "/messages?$top=50"
                + (filter == null ? "" : "&$filter=" + encode(filter));
        final List<OdfEmailMessage> messages = new ArrayList<>();
        // Each page's @odata.nextLink is followed as a complete URL until a page lacks it; 120
        // matching messages take three requests returning 50, 50 and 20.
        while (url != null) {
            final JsonNode page = call("GET", url, null);
            page.path("value").forEach(item -> messages.add(toMessage(item)));
            url = page.hasNonNull("@odata.nextLink") ? page.get("@odata.nextLink").asText() : null;
        }
        // The stream reads from the already-filled list, so no request happens while it is
        // consumed.
        return messages.stream();
    }

    /**
     * Walks the folder path from the mailbox root by display name, creating missing folders when
     * asked to.
     */
    private Optional<String> folderId(EmailFolder folder, boolean create) {
        // A null parent means the walk is still at the mailbox root; an empty path leaves it null,
        // and the method returns empty.
        String parentId = null;
        for (String name : folder.getPath()) {
            if (parentId == null && "Inbox".equalsIgnoreCase(name)) {
                parentId = "inbox"; // the well-known inbox, whatever its display name
                continue;
            }
            final String collection = parentId == null
                    ? userUrl() + "/mailFolders"
                    : userUrl() + "/mailFolders/" + encode(parentId) + "/childFolders";
            String found = null;
            // Only the first 100 folders listed under the parent are examined. Names match
            // ignoring case, and the loop does not break, so among duplicates the last one listed
            // wins.
            for (JsonNode child : call("GET", collection + "?$top=100", null).path("value")) {
                if (child.path("displayName").asText().equalsIgnoreCase(name)) {
                    found = child.path("id").asText();
                }
            }
            if (found == null) {
                if (!create) {
                    return Optional.empty();
                }
                // The create request posts to the collection that was just searched, so the new
                // folder sits under the current parent, and its id becomes the next parent.
                found = call("POST", collection, MAPPER.createObjectNode().put("displayName", name)).path("id").asText();
            }
            parentId = found;
        }
        return Optional.ofNullable(parentId);
    }

    private OdfEmailMessage toMessage(JsonNode item) {
        // A missing subject or body yields null rather than an empty string, because asText(null)
        // returns the default for missing and null nodes.
        final OdfEmailMessage.EmailMessageBuilder builder = OdfEmailMessage.builder()
                .id(item.path("id").asText())
                .subject(item.path("subject").asText(null))
                .text(item.path("body").path("content").asText(null));
        // from is set only when the address node exists; absent recipient arrays add nothing,
        // because a missing node iterates zero times.
        final JsonNode from = item.path("from").path("emailAddress").path("address");
        if (!from.isMissingNode()) {
            builder.from(OdfEmailAddress.of(from.asText()));
        }
        item.path("toRecipients").forEach(r -> builder.to(address(r)));
        item.path("ccRecipients").forEach(r -> builder.cc(address(r)));
        item.path("bccRecipients").forEach(r -> builder.bcc(address(r)));
        return builder.build();
    }

    private static OdfEmailAddress address(JsonNode recipient) {
        return OdfEmailAddress.of(recipient.path("emailAddress").path("address").asText());
    }

    private static void recipients(ArrayNode target, List<OdfEmailAddress> addresses) {
        addresses.forEach(address -> target.addObject().putObject("emailAddress").put("address", address.getAddress()));
    }

    private String userUrl() {
        // The mailbox address becomes a single encoded path segment, so a b@x becomes a%20b%40x.
        return configuration.getApiUrl() + "/v1.0/users/" + encode(configuration.getMailbox());
    }

    private JsonNode call(String method, String url, JsonNode body) {
        // The whole exchange runs inside the retry, including getting a token, so a failed sign-in
        // or an error status is retried just like a network failure.
        return configuration.getRetryStrategy().execute(() -> {
            final HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
                    .header("Authorization", "Bearer " + token())
                    .header("Prefer", "outlook.body-content-type=\"text\"")
                    .method(method, body == null
                            ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body)));
            // Content-Type is sent only when there is a JSON body; GET and DELETE requests carry
            // none.
            if (body != null) {
                request.header("Content-Type", "application/json");
            }
            final HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // Resetting the expiry forces token() to sign in again on the next retry attempt.
            if (response.statusCode() == 401) {
                accessTokenExpiry = Instant.MIN;
            }
            // Any status of 300 or above, redirects included, becomes an exception that carries
            // the response body; the retry strategy catches it.
            if (response.statusCode() >= 300) {
                throw new IllegalStateException("Graph " + method + " " + url + " answered " + response.statusCode() + ": " + response.body());
            }
            // Empty replies become an empty object, so callers can use path on the result without
            // checking for null.
            return response.body().isBlank() ? MAPPER.createObjectNode() : MAPPER.readTree(response.body());
        });
    }

    /**
     * Synchronized so that concurrent calls on one client share a single sign-in instead of each
     * one requesting a token.
     */
    private synchronized String token() throws Exception {
        if (Instant.now().isAfter(accessTokenExpiry)) {
            // Client-credentials grant: the app signs in as itself, and the configured endpoint is
            // sent as the requested scope.
            final String form = "grant_type=client_credentials"
                    + "&client_id=" + encode(configuration.getClientId())
                    + "&client_secret=" + encode(configuration.getSecret())
                    + "&scope=" + encode(configuration.getEndpoint());
            final HttpResponse<String> response = http.send(HttpRequest.newBuilder(
                            URI.create(configuration.getLoginUrl() + "/" + encode(configuration.getTenantId()) + "/oauth2/v2.0/token"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(form))
                    .build(), HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                throw new IllegalStateException("Graph sign-in answered " + response.statusCode() + ": " + response.body());
            }
            final JsonNode token = MAPPER.readTree(response.body());
            accessToken = token.path("access_token").asText();
            // The expiry is set 60 seconds early so a token is not used right at the end of its
            // lifetime; without expires_in, the default 3600 gives 3540 seconds.
            accessTokenExpiry = Instant.now().plusSeconds(token.path("expires_in").asLong(3600) - 60);
        }
        return accessToken;
    }

    private static String encode(String value) {
        // URLEncoder writes form encoding, where a space becomes a plus; a literal plus is already
        // %2B, so the replacement turns only spaces into %20, as path segments need. Null encodes
        // as an empty string.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
