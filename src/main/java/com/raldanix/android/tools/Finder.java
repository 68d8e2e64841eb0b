/*
 * Linear searches that return the first list element or map value the matcher accepts. They return
 * null when nothing matches or the collection is empty.
 */
package com.raldanix.android.tools;

import com.raldanix.android.interfaces.Matcher;

import java.util.List;
import java.util.Map;

public class Finder {
	public static <T> T findFromList(List<T> list, Matcher<T> matcher) {
		for (T item : list) {
			boolean matched = matcher.match(item);
			if (matched) {
				return item;
			}
		}
		return null;
	}

	public static <K, V> V findFromMap(Map<K, V> map, Matcher<V> matcher) {
		// "First" follows the map's own iteration order, so with a HashMap the winner among
		// several matches is unspecified.
		for (Map.Entry<K, V> entry : map.entrySet()) {
			boolean matched = matcher.match(entry.getValue());
			if (matched) {
				return entry.getValue();
			}
		}
		return null;
	}
}
