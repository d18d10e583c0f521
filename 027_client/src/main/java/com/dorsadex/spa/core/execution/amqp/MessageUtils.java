package com.dorsadex.spa.core.execution.amqp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.charset.StandardCharsets;

import org.springframework.amqp.core.MessageProperties;

/**
 * Message bodies of the execution library: Java serialization for objects, plus JSON properties for
 * JSON bodies.
 */
public final class MessageUtils {

    /**
     * The classes a message body may hold: the JDK's value and collection types and the project's
     * own classes. Any other class fails the read.
     */
    private static final ObjectInputFilter ALLOWED_CLASSES = ObjectInputFilter.Config.createFilter(
            "java.lang.*;java.util.**;java.time.*;java.math.*;com.dorsadex.**;com.zallero.**;!*");

    private MessageUtils() {
    }

    public static MessageProperties createJsonMessageProperties(byte[] body) {
        MessageProperties messageProperties = new MessageProperties();
        messageProperties.setContentType(MessageProperties.CONTENT_TYPE_JSON);
        messageProperties.setContentEncoding(StandardCharsets.UTF_8.name());
        messageProperties.setContentLength(body.length);
        return messageProperties;
    }

    public static byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("Can not serialize " + object.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    /**
     * Classes are resolved through the thread's context class loader first, so types loaded by an
     * application class loader are found. Only the allowed classes are read.
     */
    public static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ContextClassLoaderObjectInputStream(new ByteArrayInputStream(bytes))) {
            in.setObjectInputFilter(ALLOWED_CLASSES);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Can not deserialize message body", e);
        }
    }

    private static final class ContextClassLoaderObjectInputStream extends ObjectInputStream {

        ContextClassLoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // falls back to the default resolution below
                }
            }
            return super.resolveClass(desc);
        }
    }
}
