package com.dorsadex.nlp.automl.docparser;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.dorsadex.vds.sdk.api.nlp.model.Element;
import com.dorsadex.vds.sdk.api.nlp.model.GoldField;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Merges gold field descriptors with the same name and tag order when the text between them
 * matches the allowed characters pattern.
 */
public class GoldFieldDescriptorProcessor implements ElementDescriptorProcessor {
  private static final String DEFAULT_TAG_ORDER = "0";

  private Pattern allowedCharactersPattern;

  /**
   * Without a pattern, process still groups descriptors by name but never merges any.
   */
  public GoldFieldDescriptorProcessor() {
  }

  public GoldFieldDescriptorProcessor(String pattern) {
    this.allowedCharactersPattern = Pattern.compile(pattern);
  }

  @Override
  public void process(List<Element.ElementDescriptor> descriptors, String originalText) {
    // HashMultimap keeps a set per name, so equal descriptors count only once when a group is
    // sized.
    Multimap<String, GoldField.Descriptor> goldIdDescriptors = HashMultimap.create();

    descriptors.stream()
        .filter(this::isGoldDescriptor)
        .forEach(descriptor -> goldIdDescriptors.put(((GoldField.Descriptor) descriptor).getName(),
            (GoldField.Descriptor) descriptor));

    goldIdDescriptors.asMap()
        .values()
        .forEach(group -> {
          // A name seen only once has nothing to merge with.
          if (group.size() > 1) {
            mergeGoldDescriptors(descriptors, originalText, group);
          }
        });
  }

  private void mergeGoldDescriptors(final List<Element.ElementDescriptor> descriptors, final String originalText, final Collection<GoldField.Descriptor> group) {
    final Map<String, List<GoldField.Descriptor>> groupedGoldDescriptors = groupByTagOrder(group);

    // Descriptors without tagorder count as 0 here; a non-numeric value makes Integer.parseInt
    // throw NumberFormatException.
    int maxTagOrder = maxTagOrder(group);

    for (final List<GoldField.Descriptor> descriptorList : groupedGoldDescriptors.values()) {
      // merge only groups with at least two descriptors of the same tag order
      if (descriptorList.size() > 1) {
        final List<GoldField.Descriptor> sorted = sortByBegin(descriptorList);

        final String textBetweenGolds = joinGapTexts(originalText, sorted);

        // matches() needs the whole joined gap text to fit the pattern. Each merged group gets the
        // next tag order above all others of that name: with tag orders 0, 1 and 2, the first
        // merge gets 3 and the next 4.
        if (allowedCharactersPattern != null && allowedCharactersPattern.matcher(textBetweenGolds).matches()) {
          // replace the group with one descriptor spanning from the first begin to the last end
          final GoldField.Descriptor previousTextDescriptor =
              createMergedDescriptor(sorted, ++maxTagOrder);

          descriptors.add(previousTextDescriptor);
          // removeAll drops every list entry equal to one of the merged descriptors, including
          // repeated ones.
          descriptors.removeAll(sorted);
        }
      }
    }
  }

  /**
   * Creates a gold field descriptor with the name, value, begin and attributes of the first descriptor
   * in the group, ending at the end of the last one, and sets the given tag order.
   *
   * @return created descriptor
   */
  private static GoldField.Descriptor createMergedDescriptor(final List<GoldField.Descriptor> group, final int maxTagOrder) {
    final GoldField.Descriptor firstDescriptor = group.get(0);

    final String name = firstDescriptor.getName();
    final GoldField.Descriptor newDescriptor = GoldField.descriptor().setName(name)
        .setValue(firstDescriptor.getValue())
        .setBegin(firstDescriptor.getBegin())
        .setEnd(group.get(group.size() - 1).getEnd());

    firstDescriptor.getAttributes().forEach(newDescriptor::setAttribute);

    newDescriptor.setAttribute("tagorder", String.valueOf(maxTagOrder));
    return newDescriptor;
  }

  /**
   * Joins the text between consecutive gold field descriptors.
   */
  private static String joinGapTexts(final String originalText, final List<GoldField.Descriptor> group) {
    final StringBuilder textBetweenGoldFields = new StringBuilder();
    for (int i = 0; i < group.size() - 1; i++) {
      // A gap begins one position after the previous end: with end 10 and next begin 14,
      // characters 11 to 13 are taken. Descriptors that touch or overlap add nothing, leaving an
      // empty gap.
      int textSectionStart = group.get(i).getEnd() + 1; // next symbol after previous descriptor
      int textSectionEnd = group.get(i + 1).getBegin();

      if (textSectionStart < textSectionEnd) {
        textBetweenGoldFields.append(originalText, textSectionStart, textSectionEnd);
      }
    }
    return textBetweenGoldFields.toString();
  }

  /**
   * Groups descriptors by their <em>tagorder</em> attribute; descriptors without it share an empty key.
   *
   * @return map where key is <em>tagorder</em> and values are the descriptors with that tag order.
   */
  private static Map<String, List<GoldField.Descriptor>> groupByTagOrder(final Collection<GoldField.Descriptor> group) {
    // Descriptors without tagorder share the empty key, apart from those tagged 0, although
    // maxTagOrder counts both as 0.
    return group.stream()
        .collect(Collectors.groupingBy(descriptor -> (String) descriptor.getAttributes()
            .getOrDefault("tagorder", "")));
  }

  private static List<GoldField.Descriptor> sortByBegin(final List<GoldField.Descriptor> group) {
    return group.stream()
        .sorted(Comparator.comparingInt(Element.ElementDescriptor::getBegin)).collect(Collectors.toList());
  }

  private boolean isGoldDescriptor(final Element.ElementDescriptor descriptor) {
    return descriptor != null && descriptor.getClass().isAssignableFrom(GoldField.Descriptor.class);
  }

  private static int maxTagOrder(Collection<GoldField.Descriptor> goldFieldDescriptors) {
    return goldFieldDescriptors.stream()
            .mapToInt(descriptor -> {
              String str = ((String) descriptor.getAttributes().getOrDefault("tagorder", DEFAULT_TAG_ORDER));
              if (StringUtils.isNotBlank(str)) {
                return Integer.parseInt(str);
              }
              return 0;
            })
            .max()
            .orElse(0);
  }
}
