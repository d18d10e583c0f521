package com.dorsadex.dw.mail;

/**
 * A file attached to a message; inline attachments are referred to from the body by contentId.
 */
public record OdfEmailAttachment(String name, byte[] content, String contentType, boolean inline,
                                 String contentId, String id) {
}
