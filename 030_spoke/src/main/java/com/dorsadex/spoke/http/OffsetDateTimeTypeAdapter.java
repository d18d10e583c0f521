/*
 * Gson adapter that writes an OffsetDateTime as a plain epoch-millisecond number, reads back
 * either a number or text, and passes JSON null through in both directions.
 */
package com.dorsadex.spoke.http;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import org.apiguardian.api.API;

/**
 * Gson adapter for the dates Control Tower sends: epoch milliseconds, or ISO-8601 text.
 * Written as epoch milliseconds.
 */
@API(status = API.Status.INTERNAL)
public class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {

    @Override
    public void write(JsonWriter out, OffsetDateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // The offset and any sub-millisecond part are dropped; only the instant survives.
            out.value(value.toInstant().toEpochMilli());
        }
    }

    @Override
    public OffsetDateTime read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            // Numbers always come back at offset UTC, so a value written with +02:00 reads back as
            // the same instant at Z.
            return OffsetDateTime.ofInstant(Instant.ofEpochMilli(in.nextLong()), ZoneOffset.UTC);
        }
        // The text must carry an offset; text without one makes OffsetDateTime.parse throw
        // DateTimeParseException.
        return OffsetDateTime.parse(in.nextString());
    }
}
