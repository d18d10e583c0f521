/*
 * Exercises the document model that feature extractors query. An IE document built through
 * AutoMLDocumentFactory gets tokens, lines, an entity and fields. The test then checks span
 * queries (covered, covering, next, previous and their bulk map forms), field and field-info
 * lookup, and NavigableDocument filtering. DocumentMode controls whether gold elements are visible
 * and whether add is allowed. Classification documents hold scored labels, and their builder
 * rejects blank content.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.document.AutoMLClassificationDocument;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.AutoMLIeDocument;
import com.dorsadex.vds.nlp.uima.model.DocumentMode;
import com.dorsadex.vds.nlp.uima.util.AutoMLDocumentFactory;
import com.dorsadex.vds.nlp.uima.util.NavigableDocument;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.model.ClassificationDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Content;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Field;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;
import com.dorsadex.vds.sdk.api.nlp.model.IeDocument;
import com.dorsadex.vds.sdk.api.nlp.model.Label;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Token;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class DocumentModelTest {

    /**
     * Reduces elements to their texts so assertions can compare them in query order.
     */
    private static List<String> texts(Collection<? extends Element> elements) {
        return elements.stream().map(Element::getText).collect(Collectors.toList());
    }

    @Test
    void buildsAndQueriesAnIeDocument() {
        // Token spans are Invoice 0–7, 42 8–10, from 11–15, ACME 16–20, Total 21–26 and 99.50
        // 27–32. The newline at 20 separates the two lines.
        String text = "Invoice 42 from ACME\nTotal 99.50";
        IeDocument doc = AutoMLDocumentFactory.createIeDocument("<html/>", text,
                List.of(new FieldInfo.Builder("total").child(new FieldInfo.Builder("currency").build()).build()), "doc-1");
        TestDocs.addTokens((AutoMLDocument) doc, 0, text.length());
        Line first = doc.add(Line.descriptor().setLineIndex(0).setBegin(0).setEnd(20));
        doc.add(Line.descriptor().setLineIndex(1).setBegin(21).setEnd(text.length()));
        doc.add(NamedEntity.descriptor().setType("ORG").setScore(0.9).setBegin(16).setEnd(20));
        doc.add(Field.descriptor().setName("total").setValue("99.50").setBegin(27).setEnd(32));
        doc.add(Field.descriptor().setName("meta-manual-answer").setAttribute("data-code", "currency").setValue("EUR"));

        assertThat(doc.getId()).isEqualTo("doc-1");
        assertThat(doc.findAll(Content.class)).extracting(Element::getText).containsExactly(text);
        assertThat(texts(doc.findCovered(Token.class, first))).containsExactly("Invoice", "42", "from", "ACME");
        // The range 8–20 starts exactly at 42 and ends at ACME's end, so Invoice is excluded.
        assertThat(texts(doc.findCovered(Token.class, 8, 20))).containsExactly("42", "from", "ACME");
        Token acme = doc.findCovered(Token.class, first).get(3);
        assertThat(doc.findCovering(Line.class, acme)).containsExactly(first);
        assertThat(doc.findCovering(NamedEntity.class, acme)).extracting(NamedEntity::getType).containsExactly("ORG");
        // findNext crosses the line boundary, and findPrevious still lists its tokens in document
        // order (42 before from).
        assertThat(texts(doc.findNext(Token.class, acme, 2))).containsExactly("Total", "99.50");
        assertThat(texts(doc.findPrevious(Token.class, acme, 2))).containsExactly("42", "from");

        Map<Line, Collection<Token>> tokensPerLine = doc.findAllCovered(Line.class, Token.class);
        assertThat(tokensPerLine).hasSize(2);
        assertThat(texts(tokensPerLine.get(first))).hasSize(4);
        Map<Token, Collection<Line>> linePerToken = doc.findAllCovering(Token.class, Line.class);
        assertThat(linePerToken.get(acme)).containsExactly(first);

        assertThat(doc.findField("total")).get().extracting(Field::getValue).isEqualTo("99.50");
        // a manual answer (no position) is found by its data-code
        assertThat(doc.findFields("currency")).extracting(Field::getValue).containsExactly("EUR");
        // Both fields count, including the manual answer that has no position.
        assertThat(doc.findFields()).hasSize(2);
        // currency is declared only as a child of total, so field-info lookup also searches nested
        // definitions.
        assertThat(doc.getFieldInfo("currency")).get().extracting(FieldInfo::getCode).isEqualTo("currency");
        assertThat(doc.getFieldInfo("missing")).isEmpty();

        // The filter keeps tokens that start with a digit, and they come back in document order.
        assertThat(NavigableDocument.of(doc).find(Token.class).filter(t -> t.getText().matches("\\d.*")).toList())
                .extracting(Element::getText).containsExactly("42", "99.50");
        assertThat(NavigableDocument.of(doc).findNamedEntitiesByMentionType("ORG").toList()).hasSize(1);
    }

    @Test
    void modeHidesGoldElementsAndRefusesWritesWhenReadOnly() {
        AutoMLDocument doc = new AutoMLIeDocument.Builder().text("a b").content("<p>a b</p>").id("d").build();
        // The mode is made writable and gold-visible first, because the gold field could not be
        // added otherwise.
        doc.setMode(new DocumentMode().readOnly(false).showGoldElements(true));
        doc.add(GoldField.descriptor().setName("f").setValue("a").setBegin(0).setEnd(1));
        assertThat(doc.findAll(GoldField.class)).hasSize(1);

        // Once read-only and gold-hidden, both findAll and span queries leave out the gold field,
        // and any add throws.
        doc.setMode(new DocumentMode().readOnly(true).showGoldElements(false));
        assertThat(doc.findAll(GoldField.class)).isEmpty();
        assertThat(doc.findCovered(GoldField.class, 0, 3)).isEmpty();
        assertThatThrownBy(() -> doc.add(Token.descriptor().setBegin(0).setEnd(1)))
                .isInstanceOf(UnsupportedOperationException.class);
    }

    @Test
    void classificationDocumentHoldsLabelsAndBuilderNeedsTextContentAndId() {
        ClassificationDocument doc = AutoMLDocumentFactory.createClassificationDocument("{}", "some text");
        doc.add(Label.descriptor().setName("invoice").setScore(0.75).setBegin(0).setEnd(9));
        assertThat(doc.findLabels()).hasSize(1);
        // The score comes back as a BigDecimal equal to BigDecimal.valueOf(0.75), and BigDecimal
        // equality also compares scale.
        assertThat(doc.findLabel("invoice")).get().extracting(Label::getScore).isEqualTo(BigDecimal.valueOf(0.75));
        assertThat(doc.findLabel("receipt")).isEmpty();

        // Content made only of whitespace is refused with an SdkException even when text and id
        // are given.
        assertThatThrownBy(() -> new AutoMLClassificationDocument.Builder().text("x").content(" ").id("1").build())
                .isInstanceOf(SdkException.class);
    }
}
