/*
 * Shows one group's file list, wrapping the same list the left row holds rather than a copy.
 * delete removes a file from disk first and removes it from the list only if that succeeds, and
 * returns whether it did.
 * clearModelIfOnlyOneFileLeft empties the list when at most one file remains, leaving that file on
 * disk.
 */
package com.zalvavio.fudoop;

import java.io.File;
import java.util.List;

import javax.swing.AbstractListModel;

public class RightListModel extends AbstractListModel {

	private List files;

	public RightListModel(List files) {
		this.files = files;
	}

	public Object getElementAt(int i) {
		return files.get(i);
	}

	public int getSize() {
		return files.size();
	}

	public boolean delete(File f) {
		// The file is found by equals against the list entries.
		int i = files.indexOf(f);
		System.out.println("FuDoop : delete(" + f + ")");

		// If the delete on disk fails, the list and the view stay unchanged.
		if (((File) files.get(i)).delete()) {		
			files.remove(i);
			fireIntervalRemoved(this,i,i);
			return true;
		}
		return false;
	}

	public boolean clearModelIfOnlyOneFileLeft() {
		int size = files.size();
		if (size <= 1) {
			files.clear();
			// An empty list has no row to report as removed.
			if (size == 1) {
				fireIntervalRemoved(this,0,0);
			}
			return true;
		}
		return false;
	}

}
