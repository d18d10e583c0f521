package com.dorsadex.vds.nlp.similarity.impl;

/**
 * Longest-common-subsequence distance: |a| + |b| - 2 * |LCS(a, b)|, and the LCS length itself.
 */
public class LongestCommonSubsequence extends info.debatty.java.stringsimilarity.LongestCommonSubsequence {
}
