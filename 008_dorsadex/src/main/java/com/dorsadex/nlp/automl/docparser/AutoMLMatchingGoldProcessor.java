/*
 * Runs after a document is built: it re-parses the raw content as matching JSON and adds one
 * GoldLabel spanning the whole text, named by the gold value. Any failure, such as malformed JSON
 * or null content, is logged at debug level and leaves the document without a label.
 */
package com.dorsadex.nlp.automl.docparser;

import com.google.gson.reflect.TypeToken;
import com.dorsadex.nlp.uima.docparser.json.MatchingJsonDocument;
import com.dorsadex.nlp.uima.util.GsonUtils;
import com.dorsadex.vds.nlp.processor.AutoMLProcessor;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.GoldLabel;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoMLMatchingGoldProcessor implements AutoMLProcessor {
    private static final Logger logger = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final Type TYPE_MATCHING_JSON = new TypeToken<MatchingJsonDocument>() {
    }.getType();

    @Override
    public void process(Document document) {
        try {
            MatchingJsonDocument jsonDocument = GsonUtils.GSON_WITHOUT_HTML_ESCAPING.fromJson(document.getContent(), TYPE_MATCHING_JSON);
            String goldValue = jsonDocument.getGoldValue();
            document.add(GoldLabel.descriptor()
                    .setBegin(0)
                    .setEnd(document.getText().length())
                    .setName(goldValue));
        } catch (Exception e) {
            logger.debug(String.format("Failed to parse document %s as JSON", document.getId()));
        }
    }
}
