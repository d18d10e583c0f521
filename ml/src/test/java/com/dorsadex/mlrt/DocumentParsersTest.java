/*
 * Runs the AutoML document parsers end to end. Each test passes a DocumentDefinition (id, content,
 * sub-model results) and a parser configuration to a parser, then inspects the elements of the
 * resulting Document. Content is either JSON that carries HTML-like text parts and extra fields,
 * or bare markup. The helpers sort elements by begin offset, so the assertions don't depend on the
 * order findAll returns. Gold elements are checked only after the document is switched to a
 * read-only mode that shows them.
 */
package com.dorsadex.mlrt;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.result.GoldImage;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.automl.docparser.AutoMLClassificationDocumentParser;
import com.dorsadex.nlp.automl.docparser.AutoMLDocumentParser;
import com.dorsadex.nlp.automl.docparser.AutoMLDocumentParserIterator;
import com.dorsadex.nlp.automl.docparser.AutoMLDocumentParsers;
import com.dorsadex.nlp.automl.docparser.AutoMLImageDocumentParserIterator;
import com.dorsadex.nlp.automl.docparser.DocumentParserConfigurationData;
import com.dorsadex.automl.image.docparser.json.AutoMLImageDocumentParser;
import com.dorsadex.nlp.uima.annotator.ie.IeWhitespaceFilter;
import com.dorsadex.nlp.uima.annotator.ie.OcrVariantsRemover;
import com.dorsadex.vds.nlp.component.DocumentDefinition;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.nlp.automl.chunking.SubModelIeResult;
import com.dorsadex.nlp.automl.classification.SubModelLabel;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.GoldLabel;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.MatchingElement;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;

class DocumentParsersTest {

    /**
     * Two text parts: the page opens in the first and closes in the second, so the parts must be
     * parsed as one stream. The line holds a double space, and the table has a header row and a
     * data row. The total cell wraps an extraction tag whose data-value becomes a chunk value, and
     * "attributes" feed the document attributes.
     */
    private static final String INVOICE = "{\"textParts\":[\"<page><line>Invoice  INV-7</line>\","
            + "\"<table><tr><td>Qty</td><td>Total</td></tr><tr><td>2</td>"
            + "<td><total class='extraction-tag' data-value='45.10'>45.10</total></td></tr></table></page>\"],"
            + "\"attributes\":{\"vendor\":\"ACME\"}}";

    @Test
    void ieParserBuildsTokensTableGoldChunksAndAttributes() {
        Document doc = AutoMLDocumentParsers.getIeDocumentParser()
                .process(new DocumentDefinition("inv-1", INVOICE, Map.of()), DocumentParserConfigurationData.emptyConfiguration());

        assertThat(doc.getId()).isEqualTo("inv-1");
        // The expected text shows the layout rules: whitespace inside the line collapses to one
        // space, every cell is followed by a space, and each row end adds one more, which gives
        // two spaces after "Total" and after "45.10".
        assertThat(doc.getText()).isEqualTo("Invoice INV-7 Qty Total  2 45.10  ");
        assertThat(texts(doc, Token.class)).containsExactly("Invoice", "INV-7", "Qty", "Total", "2", "45.10");
        assertThat(texts(doc, Line.class)).containsExactly("Invoice INV-7");
        List<String> cells = sorted(doc, Cell.class).stream()
                .map(c -> c.getRowIndex() + "," + c.getColumnIndex() + "=" + c.getText()).collect(Collectors.toList());
        // Cells are labelled row,column from zero, in begin order.
        assertThat(cells).containsExactly("0,0=Qty", "0,1=Total", "1,0=2", "1,1=45.10");
        List<Chunk> chunks = new ArrayList<>(doc.findAll(Chunk.class));
        // The extraction tag yields exactly one chunk; its type is the tag name and its data value
        // comes from data-value.
        assertThat(chunks).singleElement().satisfies(chunk -> {
            assertThat(chunk.getChunkType()).isEqualTo("total");
            assertThat(chunk.getDataValue()).isEqualTo("45.10");
            assertThat(chunk.getText()).isEqualTo("45.10");
        });
        assertThat(doc.findAll(DocumentAttribute.class)).singleElement()
                .satisfies(a -> assertThat(a.getName() + "=" + a.getValue()).isEqualTo("vendor=ACME"));
        // A row's text ends with its last cell's space; the second space after each row lies
        // outside the row.
        assertThat(texts(doc, Row.class)).containsExactly("Qty Total ", "2 45.10 ");
        assertThat(doc.findAll(Table.class)).hasSize(1);
        // One page spans both text parts, so its text is the whole document text.
        assertThat(doc.findAll(Page.class)).singleElement().satisfies(p -> assertThat(p.getText()).isEqualTo(doc.getText()));

        // Bare markup with no JSON wrapper is parsed too. Block attributes l, t, r and b carry the
        // left, top, right and bottom positions, and ner marks a named entity with its type.
        Document blocks = AutoMLDocumentParsers.getIeDocumentParser().process(new DocumentDefinition("b-1",
                "<block l='1' t='2' r='30' b='40'>Sold by <ner type='ORG' score='0.9'>ACME</ner></block>", Map.of()),
                DocumentParserConfigurationData.emptyConfiguration());
        assertThat(blocks.findAll(LayoutBlock.class)).singleElement().satisfies(b -> assertThat(List.of(b.getLeftPosition(),
                b.getTopPosition(), b.getRightPosition(), b.getBottomPosition())).containsExactly(1, 2, 30, 40));
        assertThat(blocks.findAll(NamedEntity.class)).singleElement()
                .satisfies(n -> assertThat(n.getType() + "=" + n.getText()).isEqualTo("ORG=ACME"));
    }

    @Test
    void textAfterAnIgnoredTagIsKept() {
        Document doc = AutoMLDocumentParsers.getIeDocumentParser().process(new DocumentDefinition("s-1",
                "<p>Total <script>var x;</script>45.10</p>", Map.of()), DocumentParserConfigurationData.emptyConfiguration());
        // The script body "var x;" leaves no text, while "45.10" after the closing tag stays, and
        // no extra space appears where the script was.
        assertThat(doc.getText()).isEqualTo("Total 45.10 ");
    }

    @Test
    void classificationParserDropsOcrVariantsAndLabelsTheGold() {
        // The charRecVariants block holds a variant reading that the OcrVariantsRemover filter
        // should drop; goldValue names the document's class.
        String content = "{\"textParts\":[\"<p>Receipt <charRecVariants><variantText>Rece1pt</variantText></charRecVariants>no 7</p>\"],"
                + "\"goldValue\":\"receipt\"}";
        AutoMLDocumentParser parser = new AutoMLClassificationDocumentParser.Builder()
                .setLowerCase(true)
                .filters(List.of(OcrVariantsRemover.class, IeWhitespaceFilter.class))
                .createGolds()
                .build();

        AutoMLDocument doc = (AutoMLDocument) parser.process(new DocumentDefinition("r-1", content, Map.of()),
                DocumentParserConfigurationData.emptyConfiguration());

        // The variant text is gone and setLowerCase(true) has lower-cased everything, so "Receipt"
        // becomes "receipt".
        assertThat(doc.getText()).isEqualTo("receipt no 7 ");
        doc.setMode(new DocumentMode().readOnly(true).showGoldElements(true));
        // createGolds() is what turns goldValue into this single GoldLabel.
        assertThat(doc.findAll(GoldLabel.class)).singleElement().satisfies(g -> assertThat(g.getName()).isEqualTo("receipt"));
    }

    @Test
    void matchingParserJoinsBothSidesAndMarksEachAttribute() {
        // goldValue appears twice, inside leftAttributes and at the top level. Only the top-level
        // one becomes the gold label; the inner one is neither text nor a matching element.
        String content = "{\"leftAttributes\":{\"name\":\"ACME\",\"goldValue\":\"x\"},\"rightAttributes\":{\"name\":\"ACME Ltd\"},"
                + "\"goldValue\":\"match\"}";
        Document doc = AutoMLDocumentParsers.getMatchingDocumentParser()
                .process(new DocumentDefinition("m-1", content, Map.of()), DocumentParserConfigurationData.emptyConfiguration());

        // Left values come first, then " . " as a separator, then the right values.
        assertThat(doc.getText()).isEqualTo("ACME . ACME Ltd");
        List<String> elements = sorted(doc, MatchingElement.class).stream()
                .map(e -> e.getType() + ":" + e.getName() + "=" + e.getText()).collect(Collectors.toList());
        // Each attribute becomes a MatchingElement typed LEFT or RIGHT and named after its key.
        assertThat(elements).containsExactly("LEFT:name=ACME", "RIGHT:name=ACME Ltd");
        ((AutoMLDocument) doc).setMode(new DocumentMode().readOnly(true).showGoldElements(true));
        assertThat(doc.findAll(GoldLabel.class)).singleElement().satisfies(g -> assertThat(g.getName()).isEqualTo("match"));
    }

    @Test
    void folderIteratorsParseEveryFileNamedByItsFileName(@TempDir Path folder) throws Exception {
        // Text files and image inputs go in separate folders, because each iterator parses every
        // file in its folder.
        Path texts = Files.createDirectories(folder.resolve("texts"));
        Files.writeString(texts.resolve("a.json"), INVOICE);
        // A file that isn't JSON is parsed as bare markup, which gives "Plain text" below.
        Files.writeString(texts.resolve("b.html"), "<p>Plain <b>text</b></p>");
        Path images = Files.createDirectories(folder.resolve("images"));
        Files.write(images.resolve("scan.png"), new byte[]{1, 2, 3});
        // An image input may be raw bytes or JSON with an "image" string and gold boxes given by
        // label, x, y, width and height.
        Files.writeString(images.resolve("boxed.json"),
                "{\"image\":\"AAEC\",\"golds\":[{\"label\":\"logo\",\"x\":1,\"y\":2,\"width\":3,\"height\":4}]}");

        List<String> parsed = new ArrayList<>();
        // Each document's id is its file name. Texts are trimmed so trailing layout spaces don't
        // matter, and the order is not fixed, hence the any-order check.
        new AutoMLDocumentParserIterator(AutoMLDocumentParsers.getIeDocumentParser(), texts.toString(),
                DocumentParserConfigurationData.emptyConfiguration())
                .forEachRemaining(d -> parsed.add(d.getId() + ":" + d.getText().trim()));
        assertThat(parsed).containsExactlyInAnyOrder("a.json:Invoice INV-7 Qty Total  2 45.10", "b.html:Plain text");

        List<Document> imageDocs = new ArrayList<>();
        new AutoMLImageDocumentParserIterator(new AutoMLImageDocumentParser(), images.toString(),
                DocumentParserConfigurationData.emptyConfiguration()).forEachRemaining(imageDocs::add);
        // The documents are indexed by id because the order of iteration over the folder is not
        // relied on.
        Map<String, Document> byId = imageDocs.stream().collect(Collectors.toMap(Document::getId, d -> d));
        assertThat(byId.get("scan.png").getText()).isEqualTo("AQID");
        // For the JSON input, the document text is the "image" field as written.
        assertThat(byId.get("boxed.json").getText()).isEqualTo("AAEC");
        ((AutoMLDocument) byId.get("boxed.json")).setMode(new DocumentMode().readOnly(true).showGoldElements(true));
        // The single gold entry becomes one GoldImage whose bounding box keeps the label.
        assertThat(byId.get("boxed.json").findAll(GoldImage.class)).singleElement()
                .satisfies(g -> assertThat(g.getBoundingBox().getLabel()).isEqualTo("logo"));
    }

    @Test
    void ensembleParsersAddSubModelResultsForConfiguredFields() {
        // Sub-model IE output: each tag has a field type, a tag name, a character span and a
        // score. The span 27..32 is "45.10" in the invoice text (Invoice 0-6, INV-7 8-12, Qty
        // 14-16, Total 18-22, 2 at 25, 45.10 at 27-31); 0..7 covers "Invoice".
        String ieResult = "{\"tags\":[{\"fieldType\":\"NUMBER\",\"tag\":\"total\",\"begin\":27,\"end\":32,\"score\":0.9},"
                + "{\"fieldType\":\"DATE\",\"tag\":\"date\",\"begin\":0,\"end\":7,\"score\":0.5}]}";
        // Only invoice_number and total are configured fields, so the "date" tag has no field to
        // attach to.
        DocumentParserConfigurationData config = new DocumentParserConfigurationData.Builder()
                .fieldInfos(List.of(new FieldInfo.Builder("invoice_number").type(FieldType.NUMBER).build(),
                        new FieldInfo.Builder("total").type(FieldType.NUMBER).build()))
                .build();

        // The map key "m1" names the sub-model whose raw output is the map value.
        Document ieDoc = AutoMLDocumentParsers.getIeEnsembleDocumentParser()
                .process(new DocumentDefinition("e-1", INVOICE, Map.of("m1", ieResult)), config);

        // There is exactly one result: the date tag is dropped, and the total tag keeps its span
        // text.
        assertThat(ieDoc.findAll(SubModelIeResult.class)).singleElement().satisfies(r -> {
            assertThat(r.getField()).isEqualTo("total");
            // The model code joins the sub-model name and the field: "m1" and "total" give
            // "m1-total".
            assertThat(r.getModelCode()).isEqualTo("m1-total");
            assertThat(r.getText()).isEqualTo("45.10");
        });

        // For classification, the sub-model result is a JSON map from category to score, keyed by
        // the model id "m2".
        Document classified = AutoMLDocumentParsers.getClassificationEnsembleDocumentParser()
                .process(new DocumentDefinition("e-2", "<p>Invoice 7</p>", Map.of("m2", "{\"invoice\":0.8,\"receipt\":0.2}")),
                        DocumentParserConfigurationData.emptyConfiguration());

        assertThat(classified.findAll(SubModelLabel.class)).singleElement().satisfies(l -> {
            assertThat(l.getModelId()).isEqualTo("m2");
            assertThat(l.getCategoriesScores()).containsEntry("invoice", 0.8);
        });
    }

    /**
     * Sorts findAll results by begin offset, so the element order in assertions is deterministic.
     */
    private static <T extends com.dorsadex.vds.sdk.api.nlp.model.Element> List<T> sorted(Document doc, Class<T> type) {
        return doc.findAll(type).stream().sorted(Comparator.comparingInt(T::getBegin)).collect(Collectors.toList());
    }

    /**
     * Texts of all elements of a type, in begin order.
     */
    private static List<String> texts(Document doc, Class<? extends com.dorsadex.vds.sdk.api.nlp.model.Element> type) {
        return sorted(doc, type).stream().map(e -> e.getText()).collect(Collectors.toList());
    }
}
