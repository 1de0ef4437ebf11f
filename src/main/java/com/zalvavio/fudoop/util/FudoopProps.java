/*
 * Saves the main window's layout and open-file list to FuDoop.props in the user's home directory
 * and reads them back, through one lazily created shared instance. save copies the size, location,
 * divider position, current directory and file menus' paths into this property table and then
 * writes it out. restore loads that file and pushes the values back into the UI. The file list is
 * stored as one comma-joined string built by fileListToString and split again by fileStringToList.
 */
package com.zalvavio.fudoop.util;

import com.zalvavio.fudoop.FudoopFileMenu;
import com.zalvavio.fudoop.FudoopMenu;
import com.zalvavio.fudoop.FudoopUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class FudoopProps
  extends Properties {

  private FudoopProps() {

  }

  private static FudoopProps instance = null;
  public static String NAME = "FuDoop.props";

  /**
   * Not synchronized: the instance is created on the first call and reused after that.
   */
  public static FudoopProps getInstance() {
    if (instance == null) {
      instance = new FudoopProps();
    }

    return instance;
  }


  public void save(FudoopUI ui) throws IOException {
    setProperty("WIDTH", String.valueOf(ui.getSize().width));
    setProperty("HEIGHT", String.valueOf(ui.getSize().height));
    setProperty("XLOC", String.valueOf(ui.getLocation().x));
    setProperty("YLOC", String.valueOf(ui.getLocation().y));
    setProperty("DIV", String.valueOf(ui.getScrollBarLocation()));
    setProperty("DIR", ui.getCurrentDirectory());
    setProperty("FILES", this.fileListToString(((FudoopMenu)ui.getJMenuBar()).getFileMenus()));
    try (FileOutputStream out = new FileOutputStream(System.getProperty("user.home") + File.separatorChar + NAME)) {
      store(out, "FuDoop");
    }
  }

  public void restore(FudoopUI ui) throws IOException {
    // load adds to entries already held from an earlier save or load. If the WIDTH, HEIGHT, XLOC,
    // YLOC or DIV key is missing, Integer.parseInt gets null below and throws
    // NumberFormatException.
    try (FileInputStream in = new FileInputStream(System.getProperty("user.home") + File.separatorChar + NAME)) {
      load(in);
    }

    String widthS = getProperty("WIDTH");
    String heightS = getProperty("HEIGHT");
    String xS = getProperty("XLOC");
    String yS = getProperty("YLOC");
    String divS = getProperty("DIV");
    String filesS = getProperty("FILES");
    ((FudoopMenu)ui.getJMenuBar()).setFileMenus(this.fileStringToList(filesS));
    ui.setCurrentDirectory(getProperty("DIR"));
    ui.setScrollBarLocation(Integer.parseInt(divS));
    ui.setSize( Integer.parseInt(widthS), Integer.parseInt(heightS));
    ui.setLocation( Integer.parseInt(xS), Integer.parseInt(yS));

  }

  private String fileListToString(List files) {
    StringBuffer sb = new StringBuffer();
    Iterator i = files.iterator();
    while (i.hasNext()) {
      FudoopFileMenu ffm = (FudoopFileMenu)i.next();
      // Each path gets a trailing comma, e.g. "/a/x,/b/y,"; StringTokenizer skips the empty piece
      // after the last comma when the string is split back.
      sb.append(ffm.getFile().getAbsolutePath() + ",");
    }
    return sb.toString();
  }

  /**
   * Returns an empty list for null, which getProperty gives when the file has no FILES key.
   */
  private List fileStringToList(String sin) {
    if (sin == null) {
      return new ArrayList();
    }
    StringTokenizer st = new StringTokenizer(sin, ",");
    List l = new ArrayList();
    while (st.hasMoreTokens()) {
      String next = st.nextToken().trim();
      if (next != null && !next.equals("")) {
        l.add(next);
      }
    }

    return l;
  }
}
