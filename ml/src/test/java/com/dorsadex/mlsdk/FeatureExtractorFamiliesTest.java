/*
 * Exercises the families of token feature extractors on small documents built for each test:
 * number and character shape, cells, columns, rows and tables, named entities, pages, Naive Bayes
 * ratios, context wrappers and TF-IDF. Most tests build a document with TestDocs and add Cell,
 * Line, Page or NamedEntity annotations by character offsets. They then call TestDocs.run, which
 * gives a map from each token's text to the feature names it received. Tests that call extract
 * directly first run the set-up step the extractor needs, such as onDocumentStart, onInit or load.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.mlbridge.instance.Instance;
import com.dorsadex.nlp.uima.annotator.MnbFeatureExtractor;
import com.dorsadex.nlp.uima.fe.cell.cellFEs.IsSingleTokenCellFE;
import com.dorsadex.nlp.uima.fe.cell.charFEs.FollowingNnonEmptyCharsFE;
import com.dorsadex.nlp.uima.fe.cell.charFEs.PreviousNnonEmptyCharsFE;
import com.dorsadex.nlp.uima.fe.cell.columnFEs.CellNumberBiggerThanUpCellFE;
import com.dorsadex.nlp.uima.fe.cell.columnFEs.CellNumberEqualsSumOfUpTwoCellsFE;
import com.dorsadex.nlp.uima.fe.cell.tableFEs.CellTotalColumnsInTableFE;
import com.dorsadex.nlp.uima.fe.cell.typeFEs.CellTypeNumberOnlyFE;
import com.dorsadex.nlp.uima.fe.context.Context;
import com.dorsadex.nlp.uima.fe.context.ContextFeatureExtractor;
import com.dorsadex.nlp.uima.fe.context.operation.Operation;
import com.dorsadex.nlp.uima.fe.ner.IsTheOnlyNerInFocusElementFE;
import com.dorsadex.nlp.uima.fe.ner.NerCoveredByElementFE;
import com.dorsadex.nlp.uima.fe.onlinemodel.ColumnHeaderFE;
import com.dorsadex.nlp.uima.fe.onlinemodel.PageNumberFE;
import com.dorsadex.nlp.uima.fe.tfidf.TfidfExtractor;
import com.dorsadex.nlp.uima.fe.token.DistanceToNearestNerTypeFE;
import com.dorsadex.nlp.uima.fe.token.IsDateInTopPercentOnPageFE;
import com.dorsadex.nlp.uima.fe.token.IsDigitGroupFloatFE;
import com.dorsadex.nlp.uima.fe.token.IsDigitGroupIntegerFE;
import com.dorsadex.nlp.uima.fe.token.IsIntegerFE;
import com.dorsadex.vds.nlp.uima.fe.CellSameLineKeywordsFE;
import com.dorsadex.vds.nlp.uima.fe.cell.row.CellIsLastRowFE;
import com.dorsadex.vds.nlp.uima.fe.cell.row.CellNotInHeaderFE;
import com.dorsadex.vds.nlp.uima.fe.token.AlphaLowerCaseFE;
import com.dorsadex.vds.sdk.api.nlp.annotation.OnInit;
import com.dorsadex.vds.sdk.api.nlp.cache.CacheBuilder;
import com.dorsadex.vds.sdk.api.nlp.fe.Feature;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Token;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;
import static org.assertj.core.api.Assertions.within;

class FeatureExtractorFamiliesTest {

    /**
     * A header row, two item rows and a Total row whose Qty and Price figures are the sums of the
     * rows above them: 2 + 3 = 5 and 10.50 + 4.00 = 14.50.
     */
    private static final String[][] INVOICE_TABLE = {
            {"Item", "Qty", "Price"},
            {"Pen", "2", "10.50"},
            {"Red ink", "3", "4.00"},
            {"Total", "5", "14.50"}};

    @Test
    void tokenExtractorsRecogniseNumbers() {
        // 1,250.50 is a grouped decimal and gets only IsDigitGroupFloat; 12 is a plain integer and
        // gets both integer features, while the words get none.
        AutoMLDocument doc = TestDocs.text("Paid 1,250.50 for 12 pens");
        Map<String, List<String>> features = TestDocs.run(doc, Token.class,
                new IsIntegerFE<>(), new IsDigitGroupFloatFE<>(), new IsDigitGroupIntegerFE<>());
        assertThat(features).containsExactly(
                entry("Paid", List.of()),
                entry("1,250.50", List.of("IsDigitGroupFloat")),
                entry("for", List.of()),
                entry("12", List.of("IsInteger", "IsDigitGroupInteger")),
                entry("pens", List.of()));
    }

    @Test
    void cellExtractorsLookAtTheCellOfTheFocus() {
        Map<String, List<String>> features = TestDocs.run(TestDocs.table(INVOICE_TABLE), Token.class,
                new IsSingleTokenCellFE<>(), new CellTypeNumberOnlyFE<>());
        // The cell Red ink holds two tokens, so Red is not in a single-token cell; Pen is
        // single-token but not numeric, and 10.50 is both.
        assertThat(features.get("Red")).isEmpty();
        assertThat(features.get("Pen")).containsExactly("IsSingleTokenCell");
        assertThat(features.get("10.50")).containsExactly("IsSingleTokenCell", "NmbrCll");
    }

    @Test
    void sameLineKeywordFeaturesNameTheKeywordOfThePreviousCell() {
        AutoMLDocument doc = TestDocs.text("tax fee 12");
        // Cell 0 spans tax fee at offsets 0 to 7 and cell 1 spans 12 at 8 to 10, each on its own
        // line.
        doc.add(Cell.descriptor().setRowIndex(0).setColumnIndex(0).setBegin(0).setEnd(7));
        doc.add(Cell.descriptor().setRowIndex(0).setColumnIndex(1).setBegin(8).setEnd(10));
        doc.add(Line.descriptor().setLineIndex(0).setBegin(0).setEnd(7));
        doc.add(Line.descriptor().setLineIndex(1).setBegin(8).setEnd(10));
        // The keywords are passed as Tax and Fee, while the text and the expected feature suffixes
        // are lower case.
        Map<String, List<String>> features = TestDocs.run(doc, Token.class, new CellSameLineKeywordsFE<>(List.of("Tax", "Fee")));
        assertThat(features.get("12")).containsExactlyInAnyOrder("SLKwrd_tax", "SLKwrd_fee");
    }

    @Test
    void columnExtractorsCompareCellsOfOneColumn() {
        Map<String, List<String>> features = TestDocs.run(TestDocs.table(INVOICE_TABLE), Token.class,
                new CellNumberBiggerThanUpCellFE<>(), new CellNumberEqualsSumOfUpTwoCellsFE<>(), new ColumnHeaderFE<>());
        // Header cells get ColHead_HEADER_ITSELF, and other cells get ColHead_ plus their header
        // in lower case. In Qty, 3 > 2 gives NBTU, and 5 > 3 with 5 = 2 + 3 adds NumESOUTwo. In
        // Price, 4.00 < 10.50 gets neither, while 14.50 > 4.00 and 14.50 = 10.50 + 4.00 get both.
        assertThat(features.get("Item")).containsExactly("ColHead_HEADER_ITSELF");
        assertThat(features.get("2")).containsExactly("ColHead_qty");
        assertThat(features.get("3")).containsExactly("NBTU", "ColHead_qty");
        assertThat(features.get("5")).containsExactly("NBTU", "NumESOUTwo", "ColHead_qty");
        assertThat(features.get("4.00")).containsExactly("ColHead_price");
        assertThat(features.get("14.50")).containsExactly("NBTU", "NumESOUTwo", "ColHead_price");
    }

    @Test
    void rowAndTableExtractors() {
        Map<String, List<String>> features = TestDocs.run(TestDocs.table(INVOICE_TABLE), Token.class,
                new CellIsLastRowFE<>(), new CellNotInHeaderFE<>(), new CellTotalColumnsInTableFE<>());
        // The header cell lacks cellNotInHeader, only the Total row gets CellIsLastRow, and each
        // checked cell gets TotalColumnsInTable=3.
        assertThat(features.get("Qty")).containsExactly("TotalColumnsInTable=3");
        assertThat(features.get("Pen")).containsExactly("cellNotInHeader", "TotalColumnsInTable=3");
        assertThat(features.get("Total")).containsExactly("CellIsLastRow", "cellNotInHeader", "TotalColumnsInTable=3");
    }

    @Test
    void nerExtractorsFindTheEntitiesOfTheFocus() {
        AutoMLDocument doc = TestDocs.text("ACME sells\nBolt and Nut");
        doc.add(Line.descriptor().setLineIndex(0).setBegin(0).setEnd(10));
        doc.add(Line.descriptor().setLineIndex(1).setBegin(11).setEnd(23));
        doc.add(NamedEntity.descriptor().setType("ORG").setBegin(0).setEnd(4));
        doc.add(NamedEntity.descriptor().setType("ORG").setBegin(11).setEnd(15));
        doc.add(NamedEntity.descriptor().setType("org").setBegin(20).setEnd(23));
        Map<String, List<String>> features = TestDocs.run(doc, Token.class,
                new IsTheOnlyNerInFocusElementFE<>("ORG", Line.class), new NerCoveredByElementFE<>());
        // Each entity token gets named_entity_ann; only Nut, the last token and last entity of the
        // text, also gets named_entity_is_last.
        assertThat(features).containsExactly(
                entry("ACME", List.of("IsOnlyNerInF_ORG_Line", "named_entity_ann")),
                entry("sells", List.of()),
                entry("Bolt", List.of("named_entity_ann")),
                entry("and", List.of()),
                entry("Nut", List.of("named_entity_ann", "named_entity_is_last")));
    }

    @Test
    void pageExtractorsUseThePageOfTheFocus() {
        String text = "Date 12/03/2024\nsome filler text here\nlate 01/01/2020\nPage two";
        AutoMLDocument doc = TestDocs.text(text);
        // Page 1 starts at Page two, so the first three lines belong to page 0.
        int pageBreak = text.indexOf("Page two");
        doc.add(Page.descriptor().setPageIndex(0).setBegin(0).setEnd(pageBreak));
        doc.add(Page.descriptor().setPageIndex(1).setBegin(pageBreak).setEnd(text.length()));
        // These lines carry no index; begin advances by each line's length plus one to step over
        // the newline.
        int begin = 0;
        for (String line : text.split("\n")) {
            doc.add(Line.descriptor().setBegin(begin).setEnd(begin + line.length()));
            begin += line.length() + 1;
        }
        Map<String, List<String>> features = TestDocs.run(doc, Token.class,
                new PageNumberFE<>(), new IsDateInTopPercentOnPageFE<>(30));
        // The date on the first line of page 0 counts as within the top 30 percent; the one on its
        // third line does not.
        assertThat(features.get("12/03/2024")).containsExactly("pageNumber_0", "IsDInTP");
        assertThat(features.get("01/01/2020")).containsExactly("pageNumber_0");
        assertThat(features.get("two")).containsExactly("pageNumber_1");
    }

    @Test
    void distanceToNerIsTakenToTheNearestEntityOfTheType() {
        AutoMLDocument doc = TestDocs.text("ACME a b c d e f g h i j k l m n Bolt");
        doc.add(Page.descriptor().setPageIndex(0).setBegin(0).setEnd(doc.getText().length()));
        // ACME spans 0 to 4 and Bolt spans 33 to 37, with fourteen one-letter tokens between them.
        doc.add(NamedEntity.descriptor().setType("ORG").setBegin(0).setEnd(4));
        doc.add(NamedEntity.descriptor().setType("ORG").setBegin(33).setEnd(37));
        DistanceToNearestNerTypeFE<Token> fe = new DistanceToNearestNerTypeFE<>();
        // Called by hand before extract, as TestDocs.run is not used here.
        fe.onDocumentStart(doc, Token.class);
        List<Token> tokens = new ArrayList<>(doc.findAll(Token.class));
        // The last token is Bolt, itself an ORG entity, so its distance to the nearest ORG is 0.0
        // rather than the gap back to ACME.
        assertThat(fe.extract(doc, tokens.get(tokens.size() - 1))).containsExactly(new Feature("DisToNer_ORG", 0.0));
    }

    @Test
    void mnbScoresGiveTheLikelierClassTheLargerProbability(@TempDir Path dir) throws Exception {
        // The ratio file has a header naming classes a and b, a __documents__ row giving both 0.5,
        // and an IsInteger row of 0.9 and 0.1.
        Path ratios = Files.write(dir.resolve("nb.csv"), List.of("feature,a,b", "__documents__,0.5,0.5", "IsInteger,0.9,0.1"));
        MnbFeatureExtractor<Token> fe = new MnbFeatureExtractor<>(ratios.toString(), new IsIntegerFE<>());
        fe.onInit(Map.of());
        AutoMLDocument doc = TestDocs.text("12");
        List<Feature> features = fe.extract(doc, doc.findAll(Token.class).iterator().next());
        // The token 12 fires IsInteger, and the two scores match that row's a and b ratios, in
        // class order.
        assertThat(features.get(0).getValue()).isCloseTo(0.9, within(1e-9));
        assertThat(features.get(1).getValue()).isCloseTo(0.1, within(1e-9));
    }

    @Test
    void charWindowExtractorsTakeTheNeighbouringNonBlankChars() {
        // Neighbours skip blanks, including the double space: after ab the next three are c, d and
        // e, before gh they are d, e and f, and after cdef only g and h remain. ab has no previous
        // feature and gh has no following one.
        Map<String, List<String>> features = TestDocs.run(TestDocs.text("ab  cdef gh"), Token.class,
                new FollowingNnonEmptyCharsFE<>(3), new PreviousNnonEmptyCharsFE<>(3));
        assertThat(features).containsExactly(
                entry("ab", List.of("FNnECh_3=cde")),
                entry("cdef", List.of("FNnECh_3=gh", "PNnECh_3=ab")),
                entry("gh", List.of("PNnECh_3=def")));
    }

    /**
     * The token before the focus, one operation long.
     */
    public static class PreviousTokenOperation implements Operation<Token, Token> {
        boolean initialised;

        @OnInit
        public void init(CacheBuilder cacheBuilder, Class<Token> type) {
            initialised = cacheBuilder != null && type == Token.class;
        }

        @Override
        public Class<Token> getOutputType() {
            return Token.class;
        }
    }

    public static class PreviousTokenContext implements Context<Token, Token> {
        /**
         * Kept as a field so tests can read its initialised flag after a run.
         */
        final PreviousTokenOperation operation = new PreviousTokenOperation();

        @Override
        public List<Operation> getOperations() {
            return List.of(operation);
        }

        @Override
        public ListMultimap<Token, String> execute(Document document, Token focus) {
            ListMultimap<Token, String> result = ArrayListMultimap.create();
            // Tags the token just before the focus as prev1; Net, the first token, gets no context
            // features in the test below.
            document.findPrevious(Token.class, focus, 1).forEach(token -> result.put(token, "prev1"));
            return result;
        }
    }

    @Test
    void contextExtractorPrefixesTheFeaturesOfContextElements() {
        PreviousTokenContext context = new PreviousTokenContext();
        ContextFeatureExtractor<Token, Token> extractor = new ContextFeatureExtractor.Builder<Token, Token>()
                .contextClass(Token.class)
                .featureExtractor(new AlphaLowerCaseFE<>())
                .addContext(context)
                .build();
        Map<String, List<String>> features = TestDocs.run(TestDocs.text("Net Total"), Token.class, extractor);
        assertThat(context.operation.initialised).isTrue();
        // Total gets the lower-case feature of its previous token, Net, prefixed with the
        // context's prev1 tag and an underscore.
        assertThat(features).containsExactly(entry("Net", List.of()), entry("Total", List.of("prev1_AlpLC=net")));
    }

    @Test
    void everyContextInitialisesItsFirstOperationForTheFocusClass() {
        // A lambda is enough because the operation only supplies its output type, here Line.
        Operation<Token, Line> toLine = () -> Line.class;
        Context<Token, Token> lineContext = new Context<>() {
            @Override
            public List<Operation> getOperations() {
                return List.of(toLine);
            }

            @Override
            public ListMultimap<Token, String> execute(Document document, Token focus) {
                return ArrayListMultimap.create();
            }
        };
        PreviousTokenContext context = new PreviousTokenContext();
        ContextFeatureExtractor<Token, Token> extractor = new ContextFeatureExtractor.Builder<Token, Token>()
                .contextClass(Token.class)
                .featureExtractor(new AlphaLowerCaseFE<>())
                .addContext(lineContext)
                .addContext(context)
                .build();
        TestDocs.run(TestDocs.text("Net Total"), Token.class, extractor);
        // The second context's operation is still initialised with Token.class, the focus class,
        // even though the first context's operation leads to Line.
        assertThat(context.operation.initialised).isTrue();
    }

    @Test
    void tfidfExtractorTrainsSavesAndLoads(@TempDir Path dir) throws Exception {
        TfidfExtractor<String, Token> untrained = new TfidfExtractor<>("words", new AlphaLowerCaseFE<>());
        List<Instance<String>> instances = new ArrayList<>();
        // Three training texts of one class; red appears in two of them and green in one.
        for (String text : new String[]{"red apple", "green apple", "red car"}) {
            AutoMLDocument doc = TestDocs.text(text);
            List<Feature> features = new ArrayList<>();
            doc.findAll(Token.class).forEach(token -> features.addAll(untrained.extract(doc, token)));
            instances.add(new Instance<>("fruit", features));
        }
        untrained.train(instances);
        assertThat(untrained.getTotalDocumentCount()).isEqualTo(3);
        assertThat(untrained.getDF("AlpLC=red")).isEqualTo(2);
        URI model = dir.resolve("idf.tsv").toUri();
        untrained.save(model);

        // A fresh extractor loads the saved file, so the values below come only from idf.tsv.
        TfidfExtractor<String, Token> loaded = new TfidfExtractor<>("words", new AlphaLowerCaseFE<>());
        loaded.load(model);
        AutoMLDocument doc = TestDocs.text("green bike");
        Collection<Feature> green = loaded.extract(doc, doc.findAll(Token.class).iterator().next());
        // Only the first token, green, is taken; its feature name is the inner feature's name with
        // a TF-IDF_ prefix.
        assertThat(green).containsExactly(new Feature("TF-IDF_AlpLC=green", Math.log(5.0 / 2)));
        // an unseen word is dropped once trained
        assertThat(loaded.extract(doc, new ArrayList<>(doc.findAll(Token.class)).get(1))).isEmpty();
    }
}
