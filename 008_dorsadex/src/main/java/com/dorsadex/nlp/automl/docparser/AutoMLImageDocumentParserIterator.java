/*
 * Iterates over documents just like its parent, but swaps in an ImageDocumentDefinitionGenerator
 * so that document definitions are produced from image inputs.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.vds.nlp.component.ImageDocumentDefinitionGenerator;

public class AutoMLImageDocumentParserIterator extends AutoMLDocumentParserIterator {

    public AutoMLImageDocumentParserIterator(AutoMLDocumentParser documentParser, String path, DocumentParserConfigurationData configurationData) {
        super(documentParser, path, configurationData);
        documentDefinitionGenerator = new ImageDocumentDefinitionGenerator();
    }
}
