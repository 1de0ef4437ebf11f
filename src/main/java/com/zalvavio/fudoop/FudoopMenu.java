/*
 * Menu bar with File, View and Help menus whose items wrap action objects. It also keeps a list of
 * up to ten recent directories appended to the File menu. Rescan, Sort By, search and clear start
 * disabled until the enable methods switch them on. setSortType greys out the current sort order
 * so only the other two can be chosen. addFile keeps the recent list free of repeated paths and
 * ordered from oldest to newest.
 */
package com.zalvavio.fudoop;

import com.zalvavio.fudoop.action.ClearSearchAction;
import com.zalvavio.fudoop.action.ExitAction;
import com.zalvavio.fudoop.action.FudoopActionMenuItem;
import com.zalvavio.fudoop.action.HelpAboutAction;
import com.zalvavio.fudoop.action.HelpIndexAction;
import com.zalvavio.fudoop.action.RescanAction;
import com.zalvavio.fudoop.action.ScanAction;
import com.zalvavio.fudoop.action.SearchAction;
import com.zalvavio.fudoop.action.SortByCountAction;
import com.zalvavio.fudoop.action.SortByExtensionAction;
import com.zalvavio.fudoop.action.SortByNameAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class FudoopMenu extends JMenuBar {
    private FudoopUI main;

    private JMenu file;
    private JMenu help;
    private JMenu view;

    /**
     * Recent-directory items in insertion order, oldest first; they mirror the entries after the
     * separator in the File menu, at most ten.
     */
    private ArrayList fileMenus = new ArrayList();
    private JMenuItem rescan;
    
    private JMenu sort;
    
    private JMenuItem sortName;
    
    private JMenuItem sortCount;
    
    private JMenuItem sortExt;
    
    private JMenuItem search;
    private JMenuItem clear;
    
    public FudoopMenu(FudoopUI main) {
        this.main = main;

        file = new JMenu("File");
        file.setMnemonic('F');
        FudoopActionMenuItem item = new FudoopActionMenuItem(new ScanAction(main));
        
        file.add(item);
        
        rescan = new FudoopActionMenuItem(new RescanAction(main));
        // Stays disabled until enabledReScan is called.
        rescan.setEnabled(false);
        file.add(rescan);

        file.addSeparator();
        
        FudoopActionMenuItem ex = new FudoopActionMenuItem(new ExitAction(main)); 
        file.add(ex);
        
        add(file);
        
        view = new JMenu("View");
        view.setMnemonic('V');

        sort = new JMenu("Sort By");
        sort.setMnemonic('T');
        sort.setEnabled(false);
        
        sortName = new FudoopActionMenuItem(new SortByNameAction(main));
        sort.add(sortName);
        
        sortCount = new FudoopActionMenuItem(new SortByCountAction(main));
        sort.add(sortCount);
        
        sortExt = new FudoopActionMenuItem(new SortByExtensionAction(main));
        sort.add(sortExt);
        
        search = new FudoopActionMenuItem(SearchAction.getSingleSearchAction(main));
        search.setEnabled(false);
        
        clear = new FudoopActionMenuItem(new ClearSearchAction(main));
        clear.setEnabled(false);
        
        view.add(sort);
        view.addSeparator();
        view.add(search);
        view.add(clear);
        
        add(view);
        
        help = new JMenu("Help");
        help.setMnemonic('H');

        FudoopActionMenuItem hi = new FudoopActionMenuItem(new HelpIndexAction(main));
        help.add(hi);
        
        help.addSeparator();
        
        JMenuItem ha = new FudoopActionMenuItem(new HelpAboutAction(main));
        ha.setMnemonic('A');
        help.add(ha);

        add(help);
        
    }

    public void setSortType(int sortType) {
        // SORT_BY_COUNT disables the count item and SORT_BY_NAME the name item; any other value,
        // such as SORT_BY_FILE_TYPE, disables the extension item.
        if (sortType == LeftListComparator.SORT_BY_COUNT) {
            sortCount.setEnabled(false);
            sortName.setEnabled(true);
            sortExt.setEnabled(true);
        }else if(sortType == LeftListComparator.SORT_BY_NAME) {
            sortCount.setEnabled(true);
            sortName.setEnabled(false);
            sortExt.setEnabled(true);
        }else {
            sortCount.setEnabled(true);
            sortName.setEnabled(true);
            sortExt.setEnabled(false);
        }
    }
    
    /**
     * Overrides JMenuBar.setEnabled to toggle the three top-level menus, so their items, including
     * the recent entries, cannot be opened while disabled.
     */
    public void setEnabled(boolean enabled) {
        file.setEnabled(enabled);
        help.setEnabled(enabled);
        view.setEnabled(enabled);
    }

    public void addFile(File file) {
        if (file == null || !file.exists()) {
            // A null file also ends up here, and the warning prints "null".
            System.err.println("FuDoop : Warning : " + file + " not found");
            return;
        }
        
        // The separator is added only before the first recent entry; the list cannot become empty
        // again because every later call ends by adding an item.
        if (fileMenus.size() == 0) {
            this.file.addSeparator();
        }

        FudoopFileMenu toRemove = null;
        for (int i = 0; i < fileMenus.size(); i++) {
            FudoopFileMenu menu = (FudoopFileMenu) fileMenus.get(i);
            // File.equals compares pathnames, so an existing entry for this path is removed and
            // then re-added at the end as the newest.
            if (menu.getFile().equals(file)) {
                toRemove = menu;
                break;
            }
        }

        if (toRemove != null) {
            fileMenus.remove(toRemove);
            this.file.remove(toRemove);
        }

        // Evicts the oldest entry when ten are held, so adding an eleventh directory drops index
        // 0.
        if (fileMenus.size() >= 10) {
            FudoopFileMenu remove = (FudoopFileMenu) fileMenus.remove(0);
            this.file.remove(remove);
        }

        FudoopFileMenu fm = new FudoopFileMenu(main, file);
        fileMenus.add(fm);
        this.file.add(fm);
    }

    public ArrayList getFileMenus() {
        return fileMenus;
    }

    public void setFileMenus(List files) {
        // files are added in the order they already appear
        // addFile will take care of the rest
        Iterator it = files.iterator();
        // Each element must be a path String; paths that do not exist are skipped with a warning
        // by addFile.
        while (it.hasNext()) {
            this.addFile(new File((String)it.next()));
        }
    }

    public void enabledReScan() {
        rescan.setEnabled(true);        
    }

    public void enableSort(boolean b) {
        // Search is enabled and disabled together with Sort By.
        sort.setEnabled(b);
        search.setEnabled(b);        
    }

    public void enabledClearSearch(boolean b) {
        clear.setEnabled(b);        
    }
    
}
