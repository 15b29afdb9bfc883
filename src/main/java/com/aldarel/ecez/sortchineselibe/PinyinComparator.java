/*
 * Orders entries by group rank first and then by their letter string within a group.
 */
package com.aldarel.ecez.sortchineselibe;

import java.util.Comparator;

/**
 * 按首字母排序：非字母的分类（"@"、"热门城市"）在最前，A-Z 居中，"#" 在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		int r1 = rank(o1.getSortLetters());
		int r2 = rank(o2.getSortLetters());
		if (r1 != r2) {
			return r1 - r2;
		}
		// Ties inside a group fall back to plain string order, so "B" sorts before "C".
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	private int rank(String letters) {
		if ("#".equals(letters)) {
			return 2;
		}
		// Only a single uppercase letter ranks 1. Lowercase letters and longer strings such as
		// "热门城市" rank 0.
		return letters.matches("[A-Z]") ? 1 : 0;
	}
}
