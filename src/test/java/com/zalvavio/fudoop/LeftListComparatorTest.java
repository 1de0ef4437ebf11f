/*
 * Sorts four groups with SORT_BY_FILE_TYPE and checks the order. Names without a dot come first,
 * then extensions compared from the first dot.
 */
package com.zalvavio.fudoop;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The extension order of the left list; name and count orders run through FudoopUITest.
 */
public class LeftListComparatorTest {

	@Test
	public void extensionComparesFromTheFirstDotWithDotlessNamesFirst() {
		List<LeftListComponent> groups = new ArrayList<>();
		for (String name : new String[] {"c.txt", "a.tar.gz", "readme", "b.gz"}) {
			groups.add(new LeftListComponent(0, List.of(new File(name), new File(name)), name));
		}
		groups.sort(new LeftListComparator(LeftListComparator.SORT_BY_FILE_TYPE));
		List<String> names = new ArrayList<>();
		groups.forEach(g -> names.add(g.getName()));
		// Worked case: readme has no dot and comes first. gz sorts before tar.gz because g
		// precedes t, and tar.gz before txt because a precedes x.
		assertEquals(List.of("readme", "b.gz", "a.tar.gz", "c.txt"), names);
	}
}
