/*
 * Lazily yields one parsed Document for each entry in a folder. The directory listing is taken
 * once, at construction. Each next call builds a DocumentDefinition for the next path and hands it
 * to the supplied parser together with the shared configuration.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.component.DocumentDefinitionGenerator;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Document;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates Auto ML Document based on provided documents in folder.
 * Delegates document parsing to provided AutoMLDocumentParser.
 * For reading files uses nio package.
 *
 * @see AutoMLDocumentParser
 * @see java.nio.file
 */
public class AutoMLDocumentParserIterator implements Iterator<Document> {

    private static final Logger logger = LoggerFactory.getLogger(AutoMLDocumentParserIterator.class);

    protected Iterator<Path> pathIterator;
    protected AutoMLDocumentParser parser;
    protected DocumentParserConfigurationData parserConfigurationData;
    protected DocumentDefinitionGenerator documentDefinitionGenerator = new DocumentDefinitionGenerator();

    public AutoMLDocumentParserIterator(AutoMLDocumentParser parser, String folder,
                                        DocumentParserConfigurationData parserConfigurationData) {
        this.parser = parser;
        this.parserConfigurationData = parserConfigurationData;
        // Files.list is not recursive and returns subdirectories as entries too. Collecting it
        // eagerly lets the stream be closed before iteration starts.
        try (Stream<Path> walk = Files.list(Paths.get(folder))) {
            pathIterator = ((List<Path>) walk.collect(Collectors.toList())).iterator();
        } catch (IOException e) {
            // An unreadable folder does not fail construction: it is logged and the iterator is
            // simply empty.
            logger.error("Unexpected issue with provided folder {}", folder);
            pathIterator = Collections.emptyIterator();
        }

    }

    @Override
    public boolean hasNext() {
        return pathIterator.hasNext();
    }

    /**
     * Parsing happens only when next is called, so a bad file fails on its own call and iteration
     * can go on with the following path.
     */
    @Override
    public Document next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Path next = pathIterator.next();
        try {
            DocumentDefinition doc = documentDefinitionGenerator.prepareDocumentDefinition(next);

            return parser.process(doc, parserConfigurationData);
        } catch (IOException e) {
            // Only IOException from preparing the definition is wrapped here; parser failures
            // propagate as thrown.
            throw new SdkException(String.format("Cannot process file %s", next), e);
        }

    }
}
