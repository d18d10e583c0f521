/*
 * Defines what a context must offer: its chain of operations, and an execute call that applies
 * that chain to a focus element in a document.
 */
package com.dorsadex.nlp.uima.fe.context;

import com.google.common.collect.ListMultimap;
import com.dorsadex.nlp.uima.fe.context.operation.Operation;
import com.dorsadex.vds.sdk.api.nlp.model.Document;
import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

/**
 * The elements around a focus element, reached through a chain of operations. Each element found
 * comes with the names of the ways it was reached, which prefix its features.
 */
public interface Context<F extends Element, S extends Element> {

    List<Operation> getOperations();

    /**
     * A ListMultimap lets one reached element carry several names when more than one path leads to
     * it.
     */
    ListMultimap<S, String> execute(Document document, F focus);
}
