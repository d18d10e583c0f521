/*
 * Declares the step that turns one input document, under a given parser configuration, into an
 * AutoML document model.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.sdk.api.nlp.model.Document;

/**
 * Turns one input document into an AutoML document.
 */
public interface AutoMLDocumentParser {

    Document process(DocumentDefinition documentDefinition, DocumentParserConfigurationData parserConfigurationData);
}
