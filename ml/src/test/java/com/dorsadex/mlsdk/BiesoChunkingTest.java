/*
 * Round-trips chunk annotations through per-token BIESO outcomes with the chunking classes. Plain
 * chunks become B/I/E runs or S tags and come back as chunks of whatever class the chunking was
 * built with. Broken runs produce no chunk, and an outcome list whose length differs from the
 * token count is refused. The sub-model variant carries the field and model code of its tokens,
 * and BiesoChunkingUtils blanks invalid runs to O.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.result.AutoMLGoldChunk;
import com.dorsadex.nlp.automl.chunking.AutoMLChunk;
import com.dorsadex.nlp.automl.chunking.AutoMLExpandableBiesoChunking;
import com.dorsadex.nlp.automl.chunking.AutoMLExpandableBiesoSubModelChunking;
import com.dorsadex.nlp.automl.chunking.AutoMLSubModelIeResult;
import com.dorsadex.nlp.automl.chunking.BiesoChunkingUtils;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.automl.chunking.SubModelIeResult;
import com.dorsadex.nlp.automl.chunking.SubModelIeToken;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.Token;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

class BiesoChunkingTest {

    @Test
    void chunksBecomeBiesoOutcomesAndBack() {
        // The text splits into eight tokens, so every outcome list for this document needs eight
        // entries.
        AutoMLDocument doc = TestDocs.text("Bill to John Smith Jr on 12 May");
        List<Token> tokens = new ArrayList<>(doc.findAll(Token.class));
        // "John Smith Jr" spans three tokens, "12" one
        Chunk name = doc.add(Chunk.descriptor().setChunkType("NAME").setBegin(8).setEnd(21));
        Chunk day = doc.add(Chunk.descriptor().setChunkType("DAY").setBegin(25).setEnd(27));
        AutoMLExpandableBiesoChunking<Token, Chunk> chunking = new AutoMLExpandableBiesoChunking<>(Token.class, Chunk.class);

        // A chunk over several tokens becomes B, I…, E, a one-token chunk becomes S, and every
        // other token becomes O.
        List<String> outcomes = chunking.createOutcomes(doc, tokens, List.of(name, day));
        assertThat(outcomes).containsExactly("O", "O", "B-NAME", "I-NAME", "E-NAME", "O", "S-DAY", "O");

        List<Chunk> chunks = new AutoMLExpandableBiesoChunking<Token, Chunk>(Token.class, AutoMLChunk.class)
                .createChunks(doc, tokens, outcomes);
        assertThat(chunks).extracting(Chunk::getChunkType, Element::getBegin, Element::getEnd)
                .containsExactly(tuple("NAME", 8, 21), tuple("DAY", 25, 27));

        // a broken run (no E) yields no chunk; the gold chunk class is honoured
        List<Chunk> gold = new AutoMLExpandableBiesoChunking<Token, Chunk>(Token.class, AutoMLGoldChunk.class)
                .createChunks(doc, tokens, List.of("B-NAME", "I-NAME", "O", "O", "O", "O", "S-DAY", "O"));
        assertThat(gold).hasSize(1).allMatch(c -> c instanceof AutoMLGoldChunk && "DAY".equals(c.getChunkType()));

        // One outcome for eight tokens is rejected instead of being padded or truncated.
        assertThatThrownBy(() -> chunking.createChunks(doc, tokens, List.of("O")))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void subModelTokensBecomeSubModelResults() {
        AutoMLDocument doc = TestDocs.text("Total 14.50 EUR");
        List<SubModelIeToken> tokens = new ArrayList<>();
        for (Token token : doc.findAll(Token.class)) {
            // Each token is wrapped in a SubModelIeToken with the same span, model code m1 and
            // score 0.8.
            tokens.add(doc.add(SubModelIeToken.descriptor().setModelCode("m1").setScore(0.8)
                    .setBegin(token.getBegin()).setEnd(token.getEnd())));
        }
        AutoMLExpandableBiesoSubModelChunking<SubModelIeToken, SubModelIeResult> chunking =
                new AutoMLExpandableBiesoSubModelChunking<>(SubModelIeToken.class, AutoMLSubModelIeResult.class);

        List<SubModelIeResult> results = chunking.createChunks(doc, tokens, List.of("O", "B-AMOUNT", "E-AMOUNT"));
        // The result spans from the start of the B token to the end of the E token, so its text is
        // "14.50 EUR". The model code comes from the tokens.
        assertThat(results).extracting(SubModelIeResult::getField, SubModelIeResult::getModelCode, Element::getText)
                .containsExactly(tuple("AMOUNT", "m1", "14.50 EUR"));
        assertThat(chunking.createOutcomes(doc, tokens, results)).containsExactly("O", "B-AMOUNT", "E-AMOUNT");
    }

    @Test
    void keepOnlyValidOutcomesBlanksBrokenRuns() {
        // I-B has no opening B, B-C/I-C never closes, B-E is followed by E of another type (F),
        // and E-G stands alone. Each of these becomes O, while the whole run A and the single S-D
        // stay.
        assertThat(BiesoChunkingUtils.keepOnlyValidOutcomes(List.of(
                "B-A", "I-A", "E-A", "I-B", "B-C", "I-C", "S-D", "B-E", "E-F", "E-G")))
                .containsExactly("B-A", "I-A", "E-A", "O", "O", "O", "S-D", "O", "O", "O");
    }
}
