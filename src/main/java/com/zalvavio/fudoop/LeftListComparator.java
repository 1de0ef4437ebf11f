/*
 * Orders left-list groups by count (largest first), by file type, or by name. For file type, the
 * text from the first '.' onward is compared, and names without a dot sort first; for example,
 * "a.tar.gz" compares as ".tar.gz". Any other type value, including the default 0, sorts by name.
 */
package com.zalvavio.fudoop;

import java.util.Comparator;

public class LeftListComparator implements Comparator {

	//comparator
	public static final int SORT_BY_NAME 		= 2;
	public static final int SORT_BY_COUNT		= 3;
	public static final int SORT_BY_FILE_TYPE 	= 4;
	
	private int type 							= 0;

	public LeftListComparator(int type) {
		this.type = type;
	}

	public int compare(Object o, Object o1) {
		LeftListComponent c1 = (LeftListComponent) o;		
		LeftListComponent c2 = (LeftListComponent) o1;
		if (type == SORT_BY_COUNT) {
			// Counts are list sizes and never negative, so this subtraction cannot overflow; a
			// group of 5 files sorts before a group of 2.
			return c2.getCount() - c1.getCount();
		} else if (type == SORT_BY_FILE_TYPE) {
			int index1 = c1.getName().indexOf('.');
			int index2 = c2.getName().indexOf('.');
			if (index1 == -1 && index2 == -1) {
				return 0;
			} else if (index1 == -1 && index2 != -1) {
				return -1;
			} else if (index1 != -1 && index2 == -1) {
				return 1;
			} else {
				String s1 = c1.getName().substring(index1, c1.getName().length());
				String s2 = c2.getName().substring(index2, c2.getName().length());
				return s1.compareTo(s2);
			}
		} else {
			return c1.getName().compareTo(c2.getName());
		}
	}
}
