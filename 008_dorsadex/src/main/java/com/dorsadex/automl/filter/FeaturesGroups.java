package com.dorsadex.automl.filter;

import com.google.common.annotations.VisibleForTesting;

import it.unimi.dsi.fastutil.doubles.Double2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Collects featureHash-value pairs into groups with the same values.
 */
public class FeaturesGroups {

	/**
	 * Marks "no group". Real group numbers start at 1 because nextGroupIndex pre-increments from
	 * 0, so -1 never collides with one.
	 */
	protected static final int NULL_GROUP = -1;

	/**
	 * Sorted array of features collected while parsing sequence.
	 */
	private LongList features;
	/**
	 * Groups which correspond to {@code features}
	 */
	private IntList groups;
	/**
	 * Unique features. Features are unique if they have different values.
	 */
	private LongSet uniqueFeatures;
	/**
	 * Records with same featureHashes inside the single sequence are excluded.
	 * E.g.
	 * {@code
	 * repetitive_feature=1
	 * unique_feature=1
	 * repetitive_feature=2
	 * }
	 * in this case for example we exclude repetitive_feature
	 */
	private LongSet excludedFeatures;
	/**
	 * Amount of elements per group. Used to drop groups with one element.
	 */
	private Int2IntMap groupToFrequency = new Int2IntOpenHashMap();
	/**
	 * Index of last added group for current sequence
	 */
	private int groupIndex;

	/**
	 * Used only by the merger, which sets features, groups and uniqueFeatures itself.
	 */
	private FeaturesGroups() {
	}

	public FeaturesGroups(Collection<FeatureItem> features) {
		int size = features.size();
		this.features = new LongArrayList(size);
		this.groups = new IntArrayList(size);
		this.uniqueFeatures = new LongOpenHashSet();
		buildGroups(features);
	}

	public FeaturesGroups merge(FeaturesGroups otherGroups) {
		return new FeaturesGroupMerger().merge(this, otherGroups);
	}

	/**
	 * @return features that not belong to any group. Can be empty but not null
	 */
	public Set<Long> getUniqueFeatures() {
		return uniqueFeatures;
	}

	/**
	 * @return non-repetitive features:
	 * unique and non excluded features and one feature from each group
	 */
	public Set<Long> selectNonDuplicatesFeatures() {
		//remove non unique features to avoid issue when
		//same feature marked as unique and selected from group
		LongSet nonDuplicatesFeatureHashes = new LongOpenHashSet(uniqueFeatures);
		// excludedFeatures is created lazily and stays null while nothing has been excluded.
		if (CollectionUtils.isNotEmpty(excludedFeatures)) {
			nonDuplicatesFeatureHashes.removeAll(excludedFeatures);
		}
		IntSet usedGroups = new IntOpenHashSet();
		// Features are sorted, so each group contributes its lowest-hash member. E.g. a group
		// holding hashes 10 and 40 yields 10.
		for (int i = 0; i < features.size(); i++) {

			if (usedGroups.add(groups.getInt(i))) {
				nonDuplicatesFeatureHashes.add(features.getLong(i));
			}
		}
		return nonDuplicatesFeatureHashes;
	}

	/**
	 * @return all features that was marked as repetitive and should not be used
	 */
	@VisibleForTesting
	final LongSet getExcludedFeatures() {
		return excludedFeatures != null ? excludedFeatures : LongSets.EMPTY_SET;
	}


	@VisibleForTesting
	private long findGroup(long featureHash) {
		// Binary search requires features to stay sorted ascending. compactGroups and the merger
		// both keep that order.
		final int featureIndex = Collections.binarySearch(features, featureHash);
		return featureIndex < 0 ? NULL_GROUP : groups.getInt(featureIndex);
	}

	/**
	 * Encode list of {@link FeatureItem} to
	 * two collections - unique features and features grouped by previously calculated values
	 */
	private void buildGroups(Collection<FeatureItem> featureItems) {
		// Repeats are found only between neighbours, so the iteration must put equal feature
		// hashes next to each other. When the input already is a SortedSet, iter.remove below
		// deletes the repeated items from the caller's collection.
		final Iterable<FeatureItem> sortedFeatureItems = featureItems instanceof SortedSet ? featureItems : new TreeSet<>(featureItems);

		Double2IntOpenHashMap featureValueToGroup = new Double2IntOpenHashMap();
		FeatureItem prev = null;
		for (Iterator<FeatureItem> iter = sortedFeatureItems.iterator(); iter.hasNext(); ) {
			final FeatureItem featureItem = iter.next();
			final long currentFeatureHash = featureItem.getFeatureNameHash();
			boolean identicalFeature = prev != null && currentFeatureHash == prev.getFeatureNameHash();
			if (identicalFeature) {
				// The entry added for the previous item with this hash is taken off the end, so
				// neither occurrence stays grouped.
				addExcludedFeature(currentFeatureHash);
				//remove non unique feature
				if (!features.isEmpty() && features.getLong(features.size() - 1) == currentFeatureHash) {
					features.removeLong(features.size() - 1);
					groups.removeInt(groups.size() - 1);
				}
				//remove current item from collection to free memory
				iter.remove();
			} else {
				// Features with equal values share a group. E.g. a=1.0, b=1.0, c=2.0 put a and b
				// in group 1 and c in group 2, which compactGroups later moves to uniqueFeatures.
				int currentGroupIndex = featureValueToGroup.computeIfAbsent(featureItem.getValue(), k -> nextGroupIndex());
				addFeature(currentFeatureHash, currentGroupIndex);
			}
			prev = featureItem;
		}
		compactGroups();
	}

	/**
	 * @return Increase group counter and return it index
	 */
	private int nextGroupIndex() {
		return ++groupIndex;
	}

	private void addExcludedFeature(long featureHash) {
		if (excludedFeatures == null) {
			excludedFeatures = new LongOpenHashSet();
		}
		excludedFeatures.add(featureHash);
	}

	private void addFeature(long featureHash, int groupNumber) {
		features.add(featureHash);
		groups.add(groupNumber);

		// A missing key reads as 0, the map's default return value, so the first add stores 1.
		groupToFrequency.put(groupNumber, groupToFrequency.get(groupNumber) + 1);
	}

	/**
	 * Remove all groups with one value and put such features to uniqueFeatures
	 */
	private void compactGroups() {
		// Fresh lists are filled in the original order, so features stays sorted for binary
		// search.
		LongList features = new LongArrayList();
		IntList groups = new IntArrayList();
		for (int i = 0; i < this.groups.size(); i++) {
			int groupNumber = this.groups.getInt(i);
			long featureHash = this.features.getLong(i);

			// A group with a single counted entry is not a real group, so its feature becomes
			// unique.
			if (this.groupToFrequency.get(groupNumber) > 1) {
				features.add(featureHash);
				groups.add(groupNumber);
			} else {
				uniqueFeatures.add(featureHash);
			}
		}
		this.features = features;
		this.groups = groups;
		//for future use
		groupToFrequency.clear();
	}

	public static class GroupMapping {
		private Int2IntMap old2newGroups;

		public GroupMapping() {
			this.old2newGroups = new Int2IntOpenHashMap();
			// -1 equals NULL_GROUP and is returned for an unmapped old group.
			old2newGroups.defaultReturnValue(-1);
		}

		public GroupMapping add(int oldGroup, int newGroup) {
			old2newGroups.put(oldGroup, newGroup);
			return this;
		}

		public boolean contains(int oldGroup) {
			return old2newGroups.containsKey(oldGroup);
		}

		public int getNewGroupIndex(int oldGroup) {
			return old2newGroups.get(oldGroup);
		}
	}

	/**
	 * Merges two instances whose feature lists are both sorted ascending by walking them in step.
	 * Two features share a merged group only if they shared a group on both sides.
	 */
	private static class FeaturesGroupMerger {
		private FeaturesGroups merger;
		/**
		 * This map used to remap second merging group to first one.
		 * Merging process is iterative and for every group from {@code first} it builds collection of groups from {@code second}
		 */
		private Int2ObjectMap<GroupMapping> second2FirstGroupMap;

		private Int2IntMap first2NewGroupMap;
		private Int2IntMap second2NewGroupMap;
		private Int2IntMap first2SecondGroupMap;


		public FeaturesGroupMerger() {
			merger = new FeaturesGroups();
			second2FirstGroupMap = new Int2ObjectOpenHashMap<>();
			first2SecondGroupMap = new Int2IntOpenHashMap();
			first2SecondGroupMap.defaultReturnValue(NULL_GROUP);
			first2NewGroupMap = new Int2IntOpenHashMap();
			first2NewGroupMap.defaultReturnValue(NULL_GROUP);
			second2NewGroupMap = new Int2IntOpenHashMap();
			second2NewGroupMap.defaultReturnValue(NULL_GROUP);
		}

		public FeaturesGroups merge(FeaturesGroups first, FeaturesGroups second) {
			int firstFeaturesSize = first.features.size();
			merger.features = new LongArrayList(firstFeaturesSize);
			merger.groups = new IntArrayList(firstFeaturesSize);
			//set last group number to continue their merging from first group numbers
			merger.groupIndex = first.groupIndex;

			// Features excluded on either side are dropped from the merged unique set.
			addExcludedFeatures(first.getExcludedFeatures());
			addExcludedFeatures(second.getExcludedFeatures());

			merger.uniqueFeatures = new LongOpenHashSet(first.uniqueFeatures);
			merger.uniqueFeatures.addAll(second.uniqueFeatures);
			merger.uniqueFeatures.removeAll(merger.getExcludedFeatures());

			int firstIndex = 0, secondIndex = 0;
			int secondFeatureSize = second.features.size();
			// With both lists empty the body matches no branch and the loop ends after one pass.
			do {
				boolean sameFeature = firstIndex < firstFeaturesSize && secondIndex < secondFeatureSize &&
						first.features.getLong(firstIndex) == second.features.getLong(secondIndex);
				if (sameFeature) {
					long feature = first.features.getLong(firstIndex);
					int firstGroup = first.groups.getInt(firstIndex);
					int secondGroup = second.groups.getInt(secondIndex);
					remapFirstGroup(feature, firstGroup, secondGroup);
					firstIndex++;
					secondIndex++;
				} else if (firstIndex < firstFeaturesSize && (secondIndex >= secondFeatureSize ||
						first.features.getLong(firstIndex) == Math.min(first.features.getLong(firstIndex),
								second.features.getLong(secondIndex)))
						) {
					// First's hash is strictly smaller here because equality was handled above, so
					// second's grouped list does not hold it.
					addNonSharedFeature(first.features.getLong(firstIndex), first.groups.getInt(firstIndex),
							second, first2NewGroupMap);

					firstIndex++;
				} else if (secondIndex < secondFeatureSize) {
					addNonSharedFeature(second.features.getLong(secondIndex), second.groups.getInt(secondIndex),
							first, second2NewGroupMap);
					secondIndex++;
				}
			}
			while (firstIndex < firstFeaturesSize || secondIndex < secondFeatureSize);
			// Groups left with one member, e.g. after a split, become unique features.
			merger.compactGroups();

			return merger;
		}

		/**
		 * E.g. first group 1 = {a,b,c}, and second puts a,b in group 5 and c in group 7: a and b
		 * keep 1, and c gets first.groupIndex+1.
		 */
		private void remapFirstGroup(long feature, int firstGroup, int secondGroup) {
			int newGroup;
			int secondLink = first2SecondGroupMap.get(firstGroup);
			if (secondLink != NULL_GROUP) {
				if (secondLink == secondGroup) {
					newGroup = firstGroup;
				} else {
					// A different second group splits this first group. Each (second group, first
					// group) pair gets its own new number, which is reused for later features of
					// the same pair.
					GroupMapping groupMapping = second2FirstGroupMap.get(secondGroup);
					if (groupMapping == null) {
						newGroup = merger.nextGroupIndex();
						second2FirstGroupMap.put(secondGroup, new GroupMapping().add(firstGroup, newGroup));
					} else {
						if (groupMapping.contains(firstGroup)) {
							newGroup = groupMapping.getNewGroupIndex(firstGroup);
						} else {
							newGroup = merger.nextGroupIndex();
							groupMapping.add(firstGroup, newGroup);
						}
					}
				}
			} else {
				// The first pairing keeps first's number. New numbers start after
				// first.groupIndex, so none can reuse it.
				newGroup = firstGroup;
				first2SecondGroupMap.put(firstGroup, secondGroup);
			}

			merger.addFeature(feature, newGroup);
		}


		/**
		 * If the other side holds the feature as unique or excluded, it was not grouped there and
		 * is dropped. Unique ones are already in merger.uniqueFeatures. A feature the other side
		 * never saw gets one new number per original group, kept in oldNewMap.
		 */
		private void addNonSharedFeature(long feature, int group, FeaturesGroups other, Int2IntMap oldNewMap) {
			if (!other.getExcludedFeatures().contains(feature) && !other.uniqueFeatures.contains(feature)) {
				int newGroup = oldNewMap.get(group);
				if (newGroup == NULL_GROUP) {
					newGroup = merger.nextGroupIndex();
					oldNewMap.put(group, newGroup);
				}

				merger.addFeature(feature, newGroup);
			}
		}

		private void addExcludedFeatures(LongSet excludedFeatures) {
			if (merger.excludedFeatures == null) {
				merger.excludedFeatures = new LongOpenHashSet();
			}
			merger.excludedFeatures.addAll(excludedFeatures);
		}
	}
}
