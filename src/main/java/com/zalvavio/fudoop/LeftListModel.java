/*
 * Builds one left-list row per entry in the finder's map, labelled with the name and length of
 * that entry's first file. original keeps the rows in their unfiltered order, and components holds
 * the visible rows. Searching rebuilds components from original, sorting reorders components in
 * place, and update drops rows whose group has at most one file left. The copies share the same
 * row objects.
 */
package com.zalvavio.fudoop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractListModel;

public class LeftListModel extends AbstractListModel  {

	private ArrayList components;
	private ArrayList original;
	private FudoopUI main;

	public LeftListModel(FudoopUI ui, DupFileFinder dup) {
		main = ui;
		components = new ArrayList();
		HashMap map = dup.getDupFiles();
		List list;
		LeftListComponent left;
		Object[] s = map.keySet().toArray();
		for (int i=0;i < s.length;i++) {
			// Each map value is expected to be an ArrayList of File with at least one element,
			// since its first file supplies the row's name and size.
			list = (ArrayList) map.get(s[i]);
			File f = (File) list.get(0);
			left = new LeftListComponent(f.length(), list, f.getName());
			components.add(left);
		}
		original = (ArrayList) components.clone();
	}

	public void clearSubStringSearch() {
		// Restores every row in the original scan order, so callers sort again afterwards.
		components = (ArrayList) original.clone();
		fireContentsChanged(this,0,components.size());
	}

	public void subString(String s, boolean searchFileNames, boolean caseSensitive) {
		ArrayList newList = new ArrayList();
		// For a case-insensitive search the search text and each name are both upper-cased, so
		// "abc" matches "ABC".
		s = (caseSensitive) ? s : s.toUpperCase();
		for (LeftListComponent c : (ArrayList<LeftListComponent>) original) {
			// With searchFileNames, a group matches if any file in it matches, and it is added
			// only once because of the break.
			if (searchFileNames) {
				List l = c.getList();
				if (caseSensitive) {
					for (int i=0; i < l.size() ;i++) {
						File f = (File) l.get(i);
						if (f.getName().indexOf(s) != -1) {
							newList.add(c);
							break;
						}
					}
				} else {
					for (int i=0; i < l.size() ;i++) {
						File f = (File) l.get(i);
						String name = f.getName().toUpperCase();
						if (name.indexOf(s) != -1) {
							newList.add(c);
							break;
						}
					}
				}
			} else if (caseSensitive) {
				if (c.getName().indexOf(s) != -1) {
					newList.add(c);
				}
			} else {
				if (c.getName().toUpperCase().indexOf(s) != -1) {
					newList.add(c);
				}
			}
		}
		components = newList;
		fireContentsChanged(this,0,components.size());
	}

	public void sort(int type) {
		if (type == LeftListComparator.SORT_BY_FILE_TYPE) {
			Collections.sort(components,new LeftListComparator(LeftListComparator.SORT_BY_FILE_TYPE));
		} else if (type == LeftListComparator.SORT_BY_COUNT) {
			Collections.sort(components,new LeftListComparator(LeftListComparator.SORT_BY_COUNT));
		} else {
			// Any type other than file type or count sorts by name.
			Collections.sort(components,new LeftListComparator(LeftListComparator.SORT_BY_NAME));
		}
		fireContentsChanged(this,0,components.size());
	}


	public Object getElementAt(int i) {
		return components.get(i);
	}

	public int getSize() {
		return components.size();
	}
	
	/**
	 * A group with at most one file left is removed and the window's stored selection reset;
	 * otherwise only the row is repainted.
	 */
	public void update(int i) {
		if (((LeftListComponent)(components.get(i))).getCount() <= 1) {
			// Also dropped from original, so a later search or clear does not bring it back.
			original.remove(components.remove(i));
			main.clearLeftSelection();
			fireIntervalRemoved(this,i,i);
		} else {
			fireContentsChanged(this,i,i+1);
		}
	}
	
}
