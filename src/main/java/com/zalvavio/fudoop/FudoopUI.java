/*
 * Runs the main window of a duplicate-file finder: the left list shows groups of duplicate files
 * and the right list shows the files of the selected group. A scan goes from chooseDirectory to
 * setDirectory to refresh, which starts SetDirectoryRunner on a low-priority thread. That thread
 * runs DupFileFinder.process with this window as the ProgressIF, so the finder reports progress
 * and polls stop(). When the scan finishes, the event thread builds a LeftListModel, reapplies any
 * search and the current sort, and installs it. A left-list selection queues UpdateRunner, which
 * fills the right list from the chosen group. The fields file and stop are shared between the
 * event thread and the scan thread, and setBusy locks and unlocks the UI around each long step.
 */
package com.zalvavio.fudoop;

import com.zalvavio.fudoop.action.SearchAction;
import com.zalvavio.fudoop.util.FudoopProps;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FudoopUI 
	extends JFrame 
	implements ActionListener, ListSelectionListener, MouseListener, KeyListener, ProgressIF {

	/**
	 * Version
	 */
	public static String PROD = "FuDoop V1.5";

	/**
	 * leftList holds a LeftListModel once a scan completes; rightList holds a RightListModel for
	 * the selected group, or an empty DefaultListModel.
	 */
	private JList leftList, rightList;
	private JSplitPane mainSplit;
	/**
	 * Set only after a scan completes without being cancelled, so it keeps the last completed
	 * finder.
	 */
	private DupFileFinder dp;
	private StatusLabel status;
	/**
	 * Index of the left row whose files are shown on the right; UpdateRunner sets it and
	 * clearLeftSelection resets it to -1 along with the left list's selection.
	 */
	private int currentSelect = -1;
	/**
	 * Directory to scan; stays null until one is chosen or restored, and while it is null refresh
	 * does nothing.
	 */
	private File file;
	private FudoopMenu menu;
	private FudoopListCellRenderer renderer;
	JProgressBar progress;

	/**
	 * Sort mode applied after every scan and every search; it starts as sort by name.
	 */
	private int sortType = LeftListComparator.SORT_BY_NAME;
	/**
	 * Last search text; null means no filter, and SetDirectoryRunner reapplies it to each new
	 * scan.
	 */
	private String searchString = null;
	/**
	 * Cancel flag: ESC sets it, the finder reads it through stop(), and it is cleared at the start
	 * of each scan and by setBusy(false).
	 */
	private volatile boolean stop;
	
	//=========================================================================================================
	private JFileChooser fc = new JFileChooser(System.getProperty("user.home"));
	//=========================================================================================================
	/**
	 * Create the main window.
	 * 
	 */
	public FudoopUI() {
		super();
		init();
	}

	/**
	 * Initialise the widgets.
	 * 
	 */
	private void init() {
		//=========================================================================================================
		renderer = new FudoopListCellRenderer();
		//=========================================================================================================
		this.getContentPane().setLayout(new BorderLayout());
		//=========================================================================================================
		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(5,5,2,5));
		mainSplit = new JSplitPane();
		//=========================================================================================================
		JPanel left = new JPanel(new BorderLayout());
		left.setBorder(BorderFactory.createEmptyBorder(0,0,0,3));
		mainSplit.setLeftComponent(left);
		leftList = new JList();
		// Both lists share this renderer, so setBusy's renderer.setEnabled greys out the cells of
		// both lists together.
		leftList.setCellRenderer(renderer);
		leftList.addListSelectionListener(this);
		leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		leftList.addKeyListener(this);
		left.add(new JScrollPane(leftList), BorderLayout.CENTER);
		//=========================================================================================================
		JPanel right = new JPanel(new BorderLayout());
		right.setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
		mainSplit.setRightComponent(right);
		// This list subclass supplies a tooltip for each cell through the cell renderer.
		rightList = new JListToolTipComponent();
		rightList.addMouseListener(this);
		rightList.addKeyListener(this);
		rightList.setCellRenderer(renderer);
		rightList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Two mouse listeners are attached: this window handles double-click launching and
		// RightClickMenu handles the popup menu.
		rightList.addMouseListener(new RightClickMenu(this));
		right.add(new JScrollPane(rightList), BorderLayout.CENTER);
		//=========================================================================================================
		main.add(mainSplit, BorderLayout.CENTER);
		//=========================================================================================================
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		status = new StatusLabel();
		statusPanel.add(status, BorderLayout.WEST);
		progress = new JProgressBar();
		progress.setPreferredSize(new Dimension(200, 15));
		statusPanel.add(progress, BorderLayout.EAST);
		main.add(statusPanel,BorderLayout.SOUTH);
		//=========================================================================================================
		this.getContentPane().add(main, BorderLayout.CENTER);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle(PROD);
		menu = new FudoopMenu(this);
		this.setJMenuBar(menu);
		ImageIcon i = new ImageIcon(getClass().getResource("logo.gif"));
		this.setIconImage(i.getImage());
		// The frame also gets the key listener, so ESC is still caught while the lists are
		// disabled during a scan.
		addKeyListener(this);
		//=========================================================================================================
		try {
			// Restores the saved window state; if that fails with IOException, the window falls
			// back to 400x300, centred, with the divider at 200.
			FudoopProps.getInstance().restore(this);
		} catch (IOException e) {
			this.setSize(400,300);
			this.setLocationRelativeTo(null);
			setScrollBarLocation(200);
		}
	}
	//=========================================================================================================
	public void setScrollBarLocation(int x) {
		mainSplit.setDividerLocation(x);
	}
	//=========================================================================================================
	public int getScrollBarLocation() {
		return mainSplit.getDividerLocation();
	}
	//=========================================================================================================
	public String getCurrentDirectory() {
		if (file != null) {
			return file.getAbsolutePath();
		} 
		// With no directory chosen yet, the user's home directory is reported instead.
		return System.getProperty("user.home");
	}
	//=========================================================================================================	
	public void setCurrentDirectory(String dir) {
		file = new File(dir);
	}
	//=========================================================================================================	
	public void dispose() {
		// Closing the window (DISPOSE_ON_CLOSE) goes through here, so it saves settings and ends
		// the JVM instead of only disposing the frame.
		exit();
	}
	//=========================================================================================================	
	public void exit() {
		try {
			// Settings are saved before System.exit; a failed save is only printed and does not
			// stop the exit.
			FudoopProps.getInstance().save(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
	//=========================================================================================================		
	public void setBusy(String str, boolean busy) {
		// Busy mode disables the menu, both lists and the renderer and shows the wait cursor; the
		// status text has no timeout while busy.
		menu.setEnabled(!busy);
		if (busy) {
			status.setTextNoTimeout(str);
		} else {
			status.setText(str);
		}
		leftList.setEnabled(!busy);
		if (busy) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Leaving busy mode clears the cancel flag, so an ESC pressed during one task does not
			// cancel the next.
			stop = false;
		}
		rightList.setEnabled(!busy);
		renderer.setEnabled(!busy);
	}
	//=========================================================================================================		
	private void setDirectory(File file) {
		this.file = file;
		refresh();
	}
	//=========================================================================================================		
	/**
	 * Refresh the currently selected directory if it is valid.
	 * 
	 */
	public void refresh() {
		if (file != null) {
			// Enables the menu's rescan entry once a directory is known.
			menu.enabledReScan();
			setBusy(" Processing : " + file, true);
			this.setTitle(PROD + " [" + file.getAbsolutePath() + "]");
			// The scan runs off the event thread at minimum priority, so the window can repaint
			// and receive ESC while it runs.
			Thread t = new Thread(new SetDirectoryRunner());
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}
	//=========================================================================================================		
	public void chooseDirectory() {
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (file != null) {
			fc.setCurrentDirectory(file);
		}
		fc.setDialogTitle("Select Directory to Scan");
		if (fc.showDialog(this, "Scan") != JFileChooser.APPROVE_OPTION) {
			return;
		}			
		File f = fc.getSelectedFile();
		// Only an existing directory starts a scan, but the chosen file is handed to menu.addFile
		// in either case.
		if (f.isDirectory() && f.exists()) {
			setDirectory(f);
		}
		menu.addFile(f);
	}
	//=========================================================================================================		
	public void searchByString(String s) {
		ListModel model = leftList.getModel();
		// Before the first scan there is no LeftListModel, so only searchString is stored and
		// SetDirectoryRunner applies it later.
		if (model instanceof LeftListModel) {
			LeftListModel leftModel = (LeftListModel) model;
			if (s != null) {
				// The filter is rebuilt from the unfiltered rows each time, so a new search
				// replaces the previous one rather than narrowing it; with these flags, "abc"
				// matches a group named "MyABC.txt".
				leftModel.subString(s, false, false);
				menu.enabledClearSearch(true);
			} else {
				leftModel.clearSubStringSearch();
				menu.enabledClearSearch(false);
			}
			// Filtering and clearing leave rows in their unsorted order, so the current sort is
			// applied again here.
			leftModel.sort(sortType);
			rightList.setModel(new DefaultListModel());
			// The right list is emptied and the left selection cleared before row 0 is selected,
			// so the selection change rebuilds the right list for the new first row.
			clearLeftSelection();
			leftList.setSelectedIndex(0);
		}
		searchString = s;
	}
	//=========================================================================================================	
	public void setSortType(int type) {
		// Choosing the mode that is already active does nothing, and the UI is not marked busy.
		if (type == sortType) {
			return;
		}
		setBusy(" Sorting", true);
		sortType = type;
		menu.setSortType(type);	
		// On the event thread the sort is queued to run after the busy state is shown; from any
		// other thread it runs inline.
		if (SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ListModel model = leftList.getModel();
					if (model instanceof LeftListModel) {
						((LeftListModel)model).sort(type);
					}
					setBusy(" Sorting Complete", false);
					clearLeftSelection();
					leftList.setSelectedIndex(0);
				}
			});
		} else {
			ListModel model = leftList.getModel();
			if (model instanceof LeftListModel) {
				((LeftListModel)model).sort(type);
			}
			setBusy(" Sorting Complete", false);
			clearLeftSelection();
			leftList.setSelectedIndex(0);
		}
	}
	//=========================================================================================================		
	public void clearLeftSelection() {
		currentSelect = -1;
		leftList.clearSelection();
	}
	//=========================================================================================================		
	public void launchFile(File file) {
		// A file that no longer exists is ignored without a message.
		if (!file.exists()) {
			return;
		}
		try {
			// Opens the file with its associated program through the cmd.exe start command; a
			// failure is only written to standard error. The empty title and the quotes make
			// start and cmd.exe take the whole path as the file, spaces and & or | included.
			String[] str = {"cmd.exe", "/C", "start", "\"\"", "/B", "\"" + file.getAbsolutePath() + "\""};
			Runtime.getRuntime().exec(str);
			// setBusy(false) is used here only to show the status message and return the UI to its
			// idle state.
			setBusy(" Opened : " + file.getAbsolutePath(), false);
		} catch (Exception e) {
			System.err.println("FuDoop: Could not open " + file.getAbsolutePath());
		}
	
	}
	//=========================================================================================================		
	public void delete() {
		// Only files selected in the right list are deleted, and each is removed from disk through
		// RightListModel.delete.
		Object[] files = rightList.getSelectedValues();
		if (files == null || files.length == 0) {
			return;
		}
		RightListModel model = (RightListModel) rightList.getModel();
		setBusy(" Deleting : " + files.length, true);
		// The lowest selected index is saved before deletion so the selection can move to the row
		// above it afterwards.
		int i = rightList.getSelectedIndex();
		// Only the files really removed from disk are counted in the status message.
		int deleted = 0;
		for (int j = 0 ; j < files.length;j++) {
			if (model.delete((File) files[j])) {
				deleted++;
			}
		}
		// When at most one file is left, the group is no longer a duplicate: its list is emptied,
		// which brings its count to 0, and update then removes its left row.
		if (model.clearModelIfOnlyOneFileLeft()) {
			// Selection moves to the row before the removed one. For example, with index 2 the row
			// above, index 1, is selected; if index 4 was the last of 5 rows, 4 rows remain and
			// index 3 is selected.
			int index = leftList.getSelectedIndex();		
			((LeftListModel) leftList.getModel()).update(leftList.getSelectedIndex());
			// Queued so the right list is rebuilt after the left selection has changed.
			SwingUtilities.invokeLater(new UpdateRunner());
			leftList.requestFocus();
			if (index >= leftList.getModel().getSize()) {
				leftList.setSelectedIndex(leftList.getModel().getSize() -1);
			} else if (index <= 0) {
				leftList.setSelectedIndex(0);
			} else {
				leftList.setSelectedIndex(index -1);
			}
		} else {
			rightList.setSelectedIndex(i-1);
			rightList.requestFocus();
		}
		setBusy(" Deleted : " + deleted + " " + files[0].toString(), false);
	}
	//=========================================================================================================		
	public void actionPerformed(ActionEvent e) {
		// Any action event delivered to this listener opens the directory chooser.
		chooseDirectory();
	}
	//=========================================================================================================			
	public void valueChanged(ListSelectionEvent e) {
		// Deferred with invokeLater so the right list is rebuilt after the selection change has
		// been applied; it runs for every selection event.
		SwingUtilities.invokeLater(new UpdateRunner());
	}
	//=========================================================================================================			
	public void mouseEntered(MouseEvent e) {
	}
	//=========================================================================================================			
	public void mouseExited(MouseEvent e) {
	}
	//=========================================================================================================			
	public void mousePressed(MouseEvent e) {
		
	}
	//=========================================================================================================			
	public void mouseReleased(MouseEvent e) {
		
	}
	//=========================================================================================================			
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && rightList.getModel().getSize() > 0) {
			// locationToIndex returns the nearest cell, so a double-click below the last row opens
			// the last file; in an empty list a double-click opens nothing.
			int index = rightList.locationToIndex(e.getPoint());
			File f = (File) rightList.getModel().getElementAt(index);
			launchFile(f);
		}
	}
	//=========================================================================================================		
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			stop = true;
		} else if (e.getKeyCode() == KeyEvent.VK_F) {
			if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
				if (leftList.getModel().getSize() > 0) {
					SearchAction.getSingleSearchAction(this).actionPerformed(null);
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			delete();
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			leftList.requestFocus();
			// Moving focus into a list with no selection selects its first row, so the arrow and
			// Enter keys have a row to act on.
			if (leftList.getSelectedIndex() == -1) {
				leftList.setSelectedIndex(0);
			}
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			rightList.requestFocus();
			if (rightList.getSelectedIndex() == -1) {
				rightList.setSelectedIndex(0);
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (e.getSource().equals(rightList) && rightList.getSelectedValue() != null) {
				launchFile((File) rightList.getSelectedValue());
			}
		}
	}
	//=========================================================================================================		
	public void keyReleased(KeyEvent e) {
	}
	//=========================================================================================================		
	public void keyTyped(KeyEvent e) {
	}
	//=========================================================================================================
	/**
	 * Class to Set the Left and Right list data models
	 */
	public class SetDirectoryRunner implements Runnable {
		//=========================================================================================================
		public void run() {
			stop = false;
			// Focus goes to the frame, whose key listener catches ESC while the lists are
			// disabled.
			requestFocus();
			DupFileFinder dup = new DupFileFinder(file);
			dup.process(FudoopUI.this);
			// The result is installed on the event thread, after the status updates the scan has
			// queued there.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (stop) {
						setBusy(" Cancelled", false);
						FudoopUI.this.progress.setValue(0);
						return;
					}
					dp = dup;
					LeftListModel model = new LeftListModel(FudoopUI.this,dup);
					menu.enableSort(model.getSize() > 0);
					// The saved filter is applied before sorting, so a rescan keeps the current search
					// and sort order.
					if (searchString != null) {
						model.subString(searchString, false, false);
					}
					model.sort(sortType);
					menu.setSortType(sortType);
					leftList.setModel(model);	
					// The right list is emptied because its old model refers to groups from the
					// previous scan.
					rightList.setModel(new DefaultListModel());
					setBusy(" Done", false);
					if (leftList.getModel().getSize() > 0) {
						leftList.setSelectedIndex(0);
					}
				}
			});
		}
		
	}
	//=========================================================================================================	
	public class UpdateRunner implements Runnable {
		//=========================================================================================================
		public void run() {
			LeftListComponent comp = (LeftListComponent) leftList.getSelectedValue();
			if (comp == null) {
				leftList.requestFocus();
				return;
			} else {
				currentSelect = leftList.getSelectedIndex();
			}
			// The right model wraps the group's own file list, so deletions made through it change
			// the count that LeftListModel.update checks.
			RightListModel model = new RightListModel(comp.getList());
			rightList.setModel(model);
			rightList.setSelectedIndex(0);
		}
		
	}
	//=========================================================================================================	
	/**
	 * Fudoop start point
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		try {
			// If the system look-and-feel class cannot be found, a message is printed and Swing
			// keeps its default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			System.err.println("FuDoop: Could not set system look and feel : " + e.getMessage());
		} 
		FudoopUI ui = new FudoopUI();
		ui.show();
	}
	//=========================================================================================================	
	/**
	 * Update the maximum number of files to scan
	 * 
	 * @param i
	 * 		max
	 */
	public void setMaximum(int i) {
		progress.setMaximum(i);
	}
	//=========================================================================================================	
	/**
	 * Update the minimum
	 * 
	 * @param i 
	 * 		min
	 */
	public void setMinimum(int i) {
		progress.setMinimum(i);
	}
	//=========================================================================================================	
	/**
	 * Updated the status bar
	 * 
	 * @param s
	 * 		new status text
	 */
	public void setMessage(String s) {
		// Not part of ProgressIF; sets status text that does not time out, without changing the
		// busy state.
		status.setTextNoTimeout(s);
	}
	//=========================================================================================================	
	/**
	 * Update the status
	 * 
	 * @param s
	 * 		new status text
	 */
	public void setStatus(String s) {
		// Every status update from the finder also keeps the UI in busy mode; the finder runs on
		// its own thread, so the update is queued to the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setBusy(s, true);
			}
		});
	}
	//=========================================================================================================	
	/**
	 * Update the progress bar
	 * 
	 * @param i
	 * 		Current File count
	 */
	public void setValue(int i) {
		progress.setValue(i);
	}
	//=========================================================================================================	
	/**
	 * Get currently set directory for the file finder
	 * 
	 * @return
	 */
	public String getDirectory() {
		// Delegates to getCurrentDirectory, so the finder gets the user's home directory if none
		// has been chosen.
		return getCurrentDirectory();
	}
	//=========================================================================================================	
	/**
	 * If the ESC is pressed then the process will be stopped
	 */
	public boolean stop() {
		return stop;
	}
	//=========================================================================================================	
	public void complete() {
		// A value one above the maximum fills the bar completely; after about 500 ms a helper
		// thread resets it to 0.
		progress.setValue(progress.getMaximum()+1);
		Thread t = new Thread("Finished") {
			public void run() {
				try {
					sleep(500);
				} catch (Exception e) {
				}
				progress.setValue(0);
			}
		};
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
}
