/*
 * Checks the field-configuration layer: FieldInfo trees survive a JSON round trip and can be
 * wrapped under a root, legacy answer JSON is converted into field JSON, and field values are read
 * out of tagged HTML. Each conversion is checked by parsing its output back with
 * FieldInfoJsonUtils.fromJson or by reading the resulting Field objects, so the tests follow the
 * same path a stored configuration would take.
 */
package com.dorsadex.mlsdk;

import com.dorsadex.vds.nlp.uima.util.AnswerInfoConversionUtils;
import com.dorsadex.vds.nlp.uima.util.FieldInfoJsonUtils;
import com.dorsadex.vds.nlp.uima.util.XmlDocumentReader;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldInfo;
import com.dorsadex.vds.sdk.api.nlp.configuration.FieldType;
import com.dorsadex.vds.sdk.api.nlp.model.Field;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class FieldConfigurationTest {

    @Test
    void fieldInfoJsonRoundTripsAndWraps() {
        // Here required is set to false explicitly, while line leaves it unset; the assertions
        // below expect true for the unset case, so the builder's default must be true.
        FieldInfo amount = new FieldInfo.Builder("amount").type(FieldType.NUMBER).required(false)
                .properties(Map.of("unit", "EUR")).build();
        FieldInfo line = new FieldInfo.Builder("line").type(FieldType.LINE_ITEM).multiValue(true).child(amount).build();

        // toJson then fromJson has to keep the nesting, so the child is reached through
        // getChildren of the parsed parent.
        List<FieldInfo> read = FieldInfoJsonUtils.fromJson(FieldInfoJsonUtils.toJson(List.of(line)));
        assertThat(read).singleElement().satisfies(info -> {
            assertThat(info.getCode()).isEqualTo("line");
            assertThat(info.getType()).isEqualTo(FieldType.LINE_ITEM);
            assertThat(info.isMultiValue()).isTrue();
            assertThat(info.isRequired()).isTrue();
            assertThat(info.getChildren()).singleElement().satisfies(child -> {
                assertThat(child.getType()).isEqualTo(FieldType.NUMBER);
                assertThat(child.isRequired()).isFalse();
                assertThat(child.getProperties()).containsEntry("unit", "EUR");
            });
        });

        // wrapFieldInfo puts the single field as the only child of a root with code
        // "INFO_EXTRACTION".
        List<FieldInfo> wrapped = FieldInfoJsonUtils.fromJson(FieldInfoJsonUtils.wrapFieldInfo(amount));
        assertThat(wrapped).singleElement().satisfies(info -> {
            assertThat(info.getCode()).isEqualTo("INFO_EXTRACTION");
            assertThat(info.getChildren()).extracting(FieldInfo::getCode).containsExactly("amount");
        });
        // DEFAULT_FIELD_INFO_JSON holds a single object, and fromJsonToFieldInfo parses that into
        // one FieldInfo with code "default".
        assertThat(FieldInfoJsonUtils.fromJsonToFieldInfo(FieldInfoJsonUtils.DEFAULT_FIELD_INFO_JSON).getCode()).isEqualTo("default");
    }

    @Test
    void legacyAnswersBecomeFields() {
        // The legacy keys answerCode, answerType and subAnswers map to code, type and children;
        // multiValue and required are carried over as well.
        String answers = "[{\"answerCode\":\"total\",\"answerType\":\"NUMBER\",\"required\":true,\"multiValue\":false,"
                + "\"subAnswers\":[{\"answerCode\":\"note\",\"answerType\":\"FREE_TEXT\",\"required\":false}]}]";
        List<FieldInfo> fields = FieldInfoJsonUtils.fromJson(AnswerInfoConversionUtils.answersJsonToFieldsJson(answers));
        assertThat(fields).singleElement().satisfies(total -> {
            assertThat(total.getType()).isEqualTo(FieldType.NUMBER);
            // an unknown answer type falls back to TEXT
            assertThat(total.getChildren()).extracting(FieldInfo::getCode, FieldInfo::getType, FieldInfo::isRequired)
                    .containsExactly(tuple("note", FieldType.TEXT, false));
        });
    }

    @Test
    void readsFieldAnswersFromTaggedHtml() {
        // Tags with class "extraction-tag" turn into fields named after the tag, with begin and
        // end taken from their attributes. The second total has the same span and tagorder as the
        // first but no score.
        String html = "<div>Total: <total class=\"extraction-tag\" begin=\"7\" end=\"12\" score=\"0.93\" tagorder=\"1\">99.50</total>"
                + " <total class=\"extraction-tag\" begin=\"7\" end=\"12\" tagorder=\"1\">99.50</total>"
                + " <meta-manual-answer data-code=\"currency\" data-value=\"EUR\"/>"
                + " <meta-manual-answer data-code=\"vat\" data-na=\"true\"/></div>";
        // A new reader is created for each call, so nothing read earlier carries over between the
        // two inputs.
        List<Field> fields = new XmlDocumentReader().readFieldDTOsWithoutConvert(html);
        // the repeated tag is read once, the answer marked not-applicable not at all
        assertThat(fields).extracting(Field::getName, Field::getValue, Field::getBegin, Field::getEnd)
                .containsExactly(tuple("total", "99.50", 7, 12), tuple("currency", "EUR", 0, 0));
        // The score attribute is parsed into a BigDecimal, so the scale of "0.93" is kept.
        assertThat(fields.get(0).getScore()).isEqualTo(new BigDecimal("0.93"));
        // The tag's inner text is stored under "data-text" next to the original attributes such as
        // tagorder.
        assertThat(fields.get(0).getAttributes()).containsEntry("data-text", "99.50").containsEntry("tagorder", "1");
        assertThat(new XmlDocumentReader().readFieldDTOsWithoutConvert(" ")).isEmpty();
    }
}
