/*
 * Contract for steps that receive a document's element descriptors together with the original
 * text.
 */
package com.dorsadex.nlp.automl.docparser;

import com.dorsadex.vds.sdk.api.nlp.model.Element;

import java.util.List;

/**
 * Processor for ElementDescriptor objects.
 */
public interface ElementDescriptorProcessor {
  void process(List<Element.ElementDescriptor> descriptors, String originalText);
}
