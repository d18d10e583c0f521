/*
 * Immutable mail message built through its nested builder. The builder collects recipients and
 * attachments in growable lists, and build copies them into unmodifiable lists, so later builder
 * calls leave an already built message unchanged. id, sender and text may be null and are exposed
 * as Optional, while subject is returned as is. EwsEmailClient sets the id on fetched messages and
 * requires it for removal.
 */
package com.dorsadex.dw.mail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * A message to send, or one fetched from a folder (then it carries the server's id).
 */
public class OdfEmailMessage {

    /**
     * Server id of a fetched message; null unless the builder's id was called.
     */
    private final String id;
    private final OdfEmailAddress from;
    private final List<OdfEmailAddress> to;
    private final List<OdfEmailAddress> cc;
    private final List<OdfEmailAddress> bcc;
    private final String subject;
    private final String text;
    private final List<OdfEmailAttachment> attachments;

    /**
     * Private, so the builder is the only way to create instances.
     */
    private OdfEmailMessage(EmailMessageBuilder builder) {
        this.id = builder.id;
        this.from = builder.from;
        // List.copyOf throws NullPointerException if any recipient is null, so build fails on a
        // null address.
        this.to = List.copyOf(builder.to);
        this.cc = List.copyOf(builder.cc);
        this.bcc = List.copyOf(builder.bcc);
        this.subject = builder.subject;
        this.text = builder.text;
        // Copies the list of attachments, not the byte arrays inside them.
        this.attachments = List.copyOf(builder.attachments);
    }

    public static EmailMessageBuilder builder() {
        return new EmailMessageBuilder();
    }

    /**
     * Empty for a message that did not come from a server.
     */
    public Optional<String> getId() {
        return Optional.ofNullable(id);
    }

    public Optional<OdfEmailAddress> getFrom() {
        return Optional.ofNullable(from);
    }

    public List<OdfEmailAddress> getTo() {
        return to;
    }

    public List<OdfEmailAddress> getCc() {
        return cc;
    }

    public List<OdfEmailAddress> getBcc() {
        return bcc;
    }

    /**
     * Unlike sender and text, subject is returned raw and may be null.
     */
    public String getSubject() {
        return subject;
    }

    public Optional<String> getText() {
        return Optional.ofNullable(text);
    }

    public List<OdfEmailAttachment> getAttachments() {
        return attachments;
    }

    /**
     * Single-value setters overwrite and list setters append, so calling to twice keeps both sets
     * of addresses.
     */
    public static class EmailMessageBuilder {

        private String id;
        private OdfEmailAddress from;
        private final List<OdfEmailAddress> to = new ArrayList<>();
        private final List<OdfEmailAddress> cc = new ArrayList<>();
        private final List<OdfEmailAddress> bcc = new ArrayList<>();
        private String subject;
        private String text;
        private final List<OdfEmailAttachment> attachments = new ArrayList<>();

        public EmailMessageBuilder id(String id) {
            this.id = id;
            return this;
        }

        public EmailMessageBuilder from(OdfEmailAddress from) {
            this.from = from;
            return this;
        }

        /**
         * to(a).to(b) gives [a, b]; a null array makes Arrays.asList throw NullPointerException
         * here.
         */
        public EmailMessageBuilder to(OdfEmailAddress... to) {
            this.to.addAll(Arrays.asList(to));
            return this;
        }

        public EmailMessageBuilder cc(OdfEmailAddress... cc) {
            this.cc.addAll(Arrays.asList(cc));
            return this;
        }

        public EmailMessageBuilder bcc(OdfEmailAddress... bcc) {
            this.bcc.addAll(Arrays.asList(bcc));
            return this;
        }

        public EmailMessageBuilder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public EmailMessageBuilder text(String text) {
            this.text = text;
            return this;
        }

        public EmailMessageBuilder attachments(OdfEmailAttachment... attachments) {
            this.attachments.addAll(Arrays.asList(attachments));
            return this;
        }

        /**
         * Can be called more than once; each message gets its own copies of the lists.
         */
        public OdfEmailMessage build() {
            return new OdfEmailMessage(this);
        }
    }
}
