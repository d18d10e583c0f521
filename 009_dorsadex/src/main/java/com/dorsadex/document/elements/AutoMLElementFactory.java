/*
 * Turns element descriptors into concrete element objects and maps element types back to their
 * interfaces. A single shared instance holds a one-to-one map from each element interface to its
 * implementation. create reads the interface from the descriptor's enclosing class, looks up the
 * implementation and calls its (AutoMLDocument, descriptor) constructor by reflection.
 * findGenericElementType runs the map the other way.
 */
package com.dorsadex.document.elements;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.dorsadex.document.AutoMLDocument;
import com.dorsadex.document.attribute.AutoMlDocumentAttribute;
import com.dorsadex.document.result.AutoMLClusteringResult;
import com.dorsadex.document.result.AutoMLGoldChunk;
import com.dorsadex.document.result.AutoMLGoldImage;
import com.dorsadex.document.result.AutoMLGoldOutcome;
import com.dorsadex.document.result.AutoMLImageResult;
import com.dorsadex.document.result.AutoMLModelResult;
import com.dorsadex.document.result.AutoMLModelResultChunk;
import com.dorsadex.document.result.ClusteringResult;
import com.dorsadex.document.result.GoldChunk;
import com.dorsadex.document.result.GoldImage;
import com.dorsadex.document.result.GoldOutcome;
import com.dorsadex.document.result.ImageResult;
import com.dorsadex.document.result.ModelResult;
import com.dorsadex.document.result.ModelResultChunk;
import com.dorsadex.nlp.automl.checkermodel.AutoMLCheckerModelResult;
import com.dorsadex.nlp.automl.checkermodel.CheckerModelResult;
import com.dorsadex.nlp.automl.chunking.AutoMLAutoTaggedChunk;
import com.dorsadex.nlp.automl.chunking.AutoMLChunk;
import com.dorsadex.nlp.automl.chunking.AutoMLSubModelIeResult;
import com.dorsadex.nlp.automl.chunking.AutoMLSubModelIeToken;
import com.dorsadex.nlp.automl.chunking.AutoTaggedChunk;
import com.dorsadex.nlp.automl.chunking.Chunk;
import com.dorsadex.nlp.automl.chunking.SubModelIeResult;
import com.dorsadex.nlp.automl.chunking.SubModelIeToken;
import com.dorsadex.nlp.automl.classification.AutoMLSubModelLabel;
import com.dorsadex.nlp.automl.classification.SubModelLabel;
import com.dorsadex.vds.nlp.document.attribute.DocumentAttribute;
import com.dorsadex.vds.sdk.api.exception.SdkException;
import com.dorsadex.vds.sdk.api.nlp.model.Cell;
import com.dorsadex.vds.sdk.api.nlp.model.Content;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.EntityBoundary;
import com.dorsadex.vds.sdk.api.nlp.model.Field;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;
import com.dorsadex.vds.sdk.api.nlp.model.GoldLabel;
import com.dorsadex.vds.sdk.api.nlp.model.Label;
import com.dorsadex.vds.sdk.api.nlp.model.LayoutBlock;
import com.dorsadex.vds.sdk.api.nlp.model.Line;
import com.dorsadex.vds.sdk.api.nlp.model.MatchingElement;
import com.dorsadex.vds.sdk.api.nlp.model.NamedEntity;
import com.dorsadex.vds.sdk.api.nlp.model.Page;
import com.dorsadex.vds.sdk.api.nlp.model.Row;
import com.dorsadex.vds.sdk.api.nlp.model.Sentence;
import com.dorsadex.vds.sdk.api.nlp.model.Table;
import com.dorsadex.vds.sdk.api.nlp.model.Tag;
import com.dorsadex.vds.sdk.api.nlp.model.Token;

import java.lang.reflect.Constructor;

public class AutoMLElementFactory {

  /**
   * Declared volatile so that double-checked locking in getInstance hands other threads a fully
   * built factory.
   */
  private static volatile AutoMLElementFactory instance;

  /**
   * A BiMap because lookups run both ways: interface to implementation in create, and
   * implementation to interface through inverse() in findGenericElementType. HashBiMap.put throws
   * IllegalArgumentException if an implementation is already bound to a different interface, so
   * every implementation may appear only once.
   */
  private BiMap<Class<? extends Element>, Class<? extends AutoMLElement>> elementsByGenericElements = HashBiMap.create();

  /**
   * When adding a type, its descriptor must be a nested class of the interface used as the key
   * here, or create will not find it.
   */
  private AutoMLElementFactory() {
    elementsByGenericElements.put(Label.class, AutoMLLabel.class);
    elementsByGenericElements.put(GoldLabel.class, AutoMLGoldLabel.class);
    elementsByGenericElements.put(Field.class, AutoMLField.class);
    elementsByGenericElements.put(GoldField.class, AutoMLGoldField.class);
    elementsByGenericElements.put(Tag.class, AutoMLTag.class);
    elementsByGenericElements.put(Row.class, AutoMLRow.class);
    elementsByGenericElements.put(Table.class, AutoMLTable.class);
    elementsByGenericElements.put(Cell.class, AutoMLCell.class);
    elementsByGenericElements.put(Line.class, AutoMLLine.class);
    elementsByGenericElements.put(Token.class, AutoMLToken.class);
    elementsByGenericElements.put(LayoutBlock.class, AutoMLLayoutBlock.class);
    elementsByGenericElements.put(Page.class, AutoMLPage.class);
    elementsByGenericElements.put(Sentence.class, AutoMLSentence.class);
    elementsByGenericElements.put(NamedEntity.class, AutoMLNamedEntity.class);
    elementsByGenericElements.put(EntityBoundary.class, AutoMLEntityBoundary.class);

    elementsByGenericElements.put(Element.class, AutoMLElement.class);
    elementsByGenericElements.put(Content.class, AutoMLContent.class);
    elementsByGenericElements.put(MatchingElement.class, AutoMLMatchingElement.class);
    elementsByGenericElements.put(Chunk.class, AutoMLChunk.class);
    elementsByGenericElements.put(Candidate.class, AutoMLCandidate.class);
    elementsByGenericElements.put(CheckerModelResult.class, AutoMLCheckerModelResult.class);
    elementsByGenericElements.put(DocumentAttribute.class, AutoMlDocumentAttribute.class);
    elementsByGenericElements.put(SubModelIeResult.class, AutoMLSubModelIeResult.class);
    elementsByGenericElements.put(SubModelIeToken.class, AutoMLSubModelIeToken.class);
    elementsByGenericElements.put(SubModelLabel.class, AutoMLSubModelLabel.class);
    elementsByGenericElements.put(ModelResult.class, AutoMLModelResult.class);
    elementsByGenericElements.put(GoldOutcome.class, AutoMLGoldOutcome.class);
    elementsByGenericElements.put(ModelResultChunk.class, AutoMLModelResultChunk.class);
    elementsByGenericElements.put(GoldChunk.class, AutoMLGoldChunk.class);
    elementsByGenericElements.put(ImageResult.class, AutoMLImageResult.class);
    elementsByGenericElements.put(GoldImage.class, AutoMLGoldImage.class);
    elementsByGenericElements.put(AutoTaggedChunk.class, AutoMLAutoTaggedChunk.class);
    elementsByGenericElements.put(ClusteringResult.class, AutoMLClusteringResult.class);
  }

  /**
   * The first null check skips locking once the instance exists. The second, under the class lock,
   * stops two threads that both saw null from each building a factory.
   */
  public static AutoMLElementFactory getInstance() {
    if (instance == null) {
      synchronized (AutoMLElementFactory.class) {
        if (instance == null) {
          instance = new AutoMLElementFactory();
        }
      }
    }

    return instance;
  }

  /**
   * Returns null when either argument is null, when the descriptor is not nested in a type, or
   * when that type has no mapping. Reflection failures are raised as SdkException.
   */
  public <T extends AutoMLElement> T create(Element.ElementDescriptor descriptor,
                                            AutoMLDocument document) {
    if (descriptor == null || document == null) {
      return null;
    }

    // Descriptors are nested classes of their interfaces. For example, Candidate.Descriptor gives
    // Candidate.class, which then maps to AutoMLCandidate. A top-level descriptor class gives null
    // here.
    Class genericElement = descriptor.getClass().getDeclaringClass();

    Class elementClass = elementsByGenericElements.get(genericElement);

    // a field descriptor without a position denotes a manually entered field
    if (descriptor instanceof Field.Descriptor
        && descriptor.getBegin() == 0
        && descriptor.getEnd() == 0) {
      elementClass = AutoMLManualField.class;
    }

    if (elementClass == null || genericElement == null) {
      return null;
    }

    // getDeclaredConstructor matches parameter types exactly, so the implementation needs a
    // constructor whose second parameter is exactly the descriptor's runtime class, such as
    // AutoMLLabel(AutoMLDocument, Label.Descriptor). A supertype parameter will not match.
    Class[] constructorParameters = {AutoMLDocument.class, descriptor.getClass()};

    Constructor declaredConstructor;

    try {
      declaredConstructor = elementClass.getDeclaredConstructor(constructorParameters);

      // The cast to T is unchecked. A caller expecting the wrong subtype gets a ClassCastException
      // where the result is assigned, not here.
      return (T) declaredConstructor.newInstance(document, descriptor);
    } catch (Exception e) {
      throw new SdkException(String.format("Can't create instance of %s.", elementClass), e);
    }
  }

  /**
   * For example, AutoMLLabel.class and Label.class both give Label.class, and AutoMLManualField or
   * any subclass of it gives Field.class. Other types give null unless they are an exact key or an
   * exact value in the map, so a subclass of a mapped implementation gets null.
   */
  public Class<? extends Element> findGenericElementType(Class<? extends Element> elementType) {
    if (AutoMLManualField.class.isAssignableFrom(elementType)) {
      elementType = Field.class;
    }

    if (elementsByGenericElements.containsKey(elementType)) {
      return elementType;
    }

    return elementsByGenericElements.inverse().get(elementType);
  }

}
