/*
 * Walks the directory tree under a root and gathers every non-directory file into a list that
 * subclasses read after process returns. It reports each directory to the progress object and
 * stops early when that object asks it to.
 */
package com.zalvavio.fudoop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllFileFinder {

    protected File location;
    protected ArrayList allFiles = new ArrayList();
    
	public AllFileFinder(File location) {
		this.location = location;
	}
	
    public void process(ProgressIF pif) {
        addFiles(location, pif);
    }
    
	private void addFiles(File file, ProgressIF pif) {
	    pif.setStatus(" Listing : " + file.getAbsolutePath());
		File[] files = file.listFiles();
		// unreadable directories cannot be listed
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			// Checked before each entry, so a stop request ends the walk with only part of the
			// list gathered.
			if(pif.stop()) {
				return;	
			}
			if (files[i].isDirectory()) {
				addFiles(files[i], pif);
			} else {
				allFiles.add(files[i]);
			}
		}
	}
	
	public List getAllFiles() {
	    return allFiles;
	}
}
