/*
 * Supplies system file icons from FileSystemView through one shared instance, caching each icon in
 * a map so repeat lookups skip the system call. The cache key depends on the name: all files
 * without a dot share one entry, ".exe" files are keyed by their full name, and all others by the
 * upper-cased text from the first dot.
 */
package com.zalvavio.fudoop.util;

import java.io.File;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class IconManager {

  private static IconManager instance;

  private IconManager() {

  }

  public static IconManager getInstance() {
    if (instance == null) {
      instance = new IconManager();
    }

    return instance;
  }

  private final FileSystemView fs = FileSystemView.getFileSystemView();
  private final HashMap extHashMap = new HashMap();

  public Icon getIconForFile(File f) {
    String name = f.getName();

    int dotIndex = name.indexOf(".");

    // special case there is no extension
    if (dotIndex == -1) {
      // The manager itself is the key, so every dotless file gets the icon cached for the first
      // one looked up.
      Icon i = (Icon)this.extHashMap.get(this);
      if (i == null) {
        i = this.fs.getSystemIcon(f);
        this.extHashMap.put(this, i);
      }
      return i;
    }
    // t is the upper-cased rest of the name from the first dot on
    // (".ZIP", ".TXT", ...)
    String t =
      name.substring(dotIndex, name.length()).toUpperCase();
    if (t.endsWith(".EXE")) { // Look up by file name
      Icon i = (Icon)this.extHashMap.get(name);
      if (i == null) {
        i = this.fs.getSystemIcon(f);
        this.extHashMap.put(name, i);
      }
      return i;
    }
    else { // Look up by extension
      Icon i = (Icon)this.extHashMap.get(t);
      if (i == null) {
        i = this.fs.getSystemIcon(f);
        this.extHashMap.put(t, i);
      }
      return i;
    }
  }

}
