/*
 * Declares only the output element type of a step; how a step gets from an input to its outputs is
 * not part of this contract.
 */
package com.dorsadex.nlp.uima.fe.context.operation;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

/**
 * One step of a context: from an element of type I it reaches elements of type O. Its indexes and
 * its init method are handled by the lifecycle executor like those of a feature extractor.
 */
public interface Operation<I extends Element, O extends Element> {

    Class<O> getOutputType();
}
