/*
 * Holds one left-list row: a group of files with a display name and a byte size. The file list is
 * held by reference and is the same list shown in the right list, so deleting files there changes
 * getCount. Its natural order is by name.
 */
package com.zalvavio.fudoop;

import java.io.File;
import java.util.List;

/**
 * Component added to the left list model
 * 
 */
public class LeftListComponent implements Comparable {

	private String name;
	private long size;
	private List fileList;

	/**
	 * Constructor
	 * 
	 * @param size
	 * @param list
	 * @param name
	 */
	public LeftListComponent(long size, List list,String name) {
		this.size = size;
		this.fileList = list;
		this.name = name;
	}
	/**
	 * Get size (allow for sorting)
	 * 
	 * @return size of the file
	 */
	public long getSize() {
		return size;
	}
	/**
	 * Get the number of matches for the given name
	 * 
	 * @return
	 */
	public int getCount() {
		return fileList.size();
	}
	/**
	 * Get the name (to allow for name)
	 * @return
	 */
	public String getName() {
		return name;
	}
	/**
	 * Get the list of duplicate files
	 * @return
	 */
	public List getList() {
		return fileList;
	}

	/**
	 * Returns the first file of the group, or null when the group is empty.
	 */
	public File getAFile() {
		if (fileList.size() > 0)  {
			return (File) fileList.get(0);
		} else {
			return null;
		}
	}

	public int compareTo(Object o) {
		return name.compareTo(((LeftListComponent) o).name);
	}

}
