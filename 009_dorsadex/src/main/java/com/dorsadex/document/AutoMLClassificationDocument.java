/*
 * Classification document that adds label lookups on top of the AutoMLDocument element store. Its
 * builder validates text, content and id, constructs the document, then replays queued descriptors
 * through add, so labels are read back through findAll(Label.class) like any other element.
 */
package com.dorsadex.document;

import com.dorsadex.vds.sdk.api.nlp.model.ClassificationDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Label;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Classification document implementation
 */
public class AutoMLClassificationDocument extends AutoMLDocument implements ClassificationDocument {

    private AutoMLClassificationDocument(Builder builder) {
        super(builder);
    }

    /**
     * Returns list of labels for that document sorted by score in descending order
     */
    public Collection<Label> findLabels() {
        // Sorts the Label tree's contents into a new list with the highest score first.
        return findAll(Label.class).stream()
                .sorted(Comparator.comparing(Label::getScore).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Returns the first match in tree order. With duplicate names the later labels are ignored,
     * and no match gives an empty Optional.
     */
    public Optional<Label> findLabel(String name) {
        return findAll(Label.class).stream()
                .filter(label -> label.getName().equals(name))
                .findFirst();
    }

    public static final class Builder extends AutoMLDocument.Builder<Builder> {

        @Override
        public final AutoMLClassificationDocument build() {
            validate();
            AutoMLClassificationDocument result = new AutoMLClassificationDocument(this);
            addDescriptors(result);
            return result;
        }
    }

}
