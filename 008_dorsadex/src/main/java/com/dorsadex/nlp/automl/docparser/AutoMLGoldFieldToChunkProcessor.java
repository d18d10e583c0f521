/*
 * Post-processor that turns every gold field of an AutoMLDocument into a Chunk carrying the same
 * name, span and value. The document is cast unchecked, so any other Document type fails with
 * ClassCastException.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;

import java.util.Collection;

public class AutoMLGoldFieldToChunkProcessor implements AutoMLProcessor {

    private Collection<GoldField> goldFields;

    @Override
    public void process(Document document) {
        AutoMLDocument doc = (AutoMLDocument) document;
        // Gold elements are made visible only so findAll can return them, and are hidden again
        // afterwards. If adding chunks throws, the document stays in the visible mode.
        doc.setMode(new DocumentMode().readOnly(false).showGoldElements(true));
        this.goldFields = doc.findAll(GoldField.class);
        addGoldFieldChunks(doc);
        doc.setMode(new DocumentMode().readOnly(false).showGoldElements(false));
    }

    private void addGoldFieldChunks(Document doc) {
        goldFields.forEach(goldField -> {
            // An explicit value wins; otherwise the data-value attribute is used, and the chunk's
            // value is null when both are missing.
            String dataValue = goldField.getValue() != null ? goldField.getValue() : (String) goldField.getAttributes().getOrDefault("data-value", null);
            doc.add(Chunk.descriptor()
                    .setChunkType(goldField.getName())
                    .setBegin(goldField.getBegin())
                    .setEnd(goldField.getEnd())
                    .setDataValue(dataValue));
        });
    }


}
