/*
 * Starts one visible FudoopUI from a FuDoop.props written into a temporary home, then drives it as
 * a user would. It covers scanning, rescanning, recent directories, sorting, search, deletion,
 * opening files, cancelling, help dialogs, exit and keyboard focus. Each test that scans first
 * scans a fresh groups() tree, so what the shared window showed before does not decide the result.
 * Actions go in through menu items, key listeners or mouse events queued on the event thread. The
 * test thread then polls Swing state through onEdt until the expected rows, selection or dialog
 * appear or TIMEOUT passes.
 */
package com.zalvavio.fudoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavio.fudoop.util.FudoopProps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListModel;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives one FudoopUI, built as main builds it, through each of its jobs. user.home points at a
 * temporary directory, so the window reads and writes a FuDoop.props of the test's own.
 */
public class FudoopUITest {

	/**
	 * Longest wait for any polled condition: 20000 ms, that is 20 seconds.
	 */
	private static final long TIMEOUT = 20000;

	/**
	 * home holds the test's FuDoop.props; recent is the scan directory that the props name under
	 * DIR and FILES.
	 */
	private static File home, recent;
	private static FudoopUI ui;
	/**
	 * left shows one row per duplicate group, and right shows the files of the group selected on
	 * the left.
	 */
	private static JList left, right;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("fudoop-home").toFile();
		System.setProperty("user.home", home.getPath());
		recent = groups();
		// FILES names recent, so the File menu starts with an item carrying its absolute path,
		// which recentDirectoryRescansAndSurvivesRestart clicks.
		writeProps(home, "WIDTH", "640", "HEIGHT", "480", "XLOC", "30", "YLOC", "40", "DIV", "250",
				"DIR", recent.getPath(), "FILES", recent.getPath() + ",");
		ui = onEdt(() -> {
			FudoopUI f = new FudoopUI();
			f.setVisible(true);
			return f;
		});
		// Both lists are JLists. The right one is the JListToolTipComponent, so left is the first
		// JList found that is not one.
		left = find(ui.getContentPane(), JList.class, l -> !(l instanceof JListToolTipComponent));
		right = find(ui.getContentPane(), JListToolTipComponent.class, l -> true);
	}

	@Test
	public void startRestoresSavedLayoutWithLogo() throws Exception {
		// These are the values written in start(). exitAndClosingTheWindowSaveTheProps puts the
		// location back to 30,40 afterwards, so this test does not depend on the order the tests
		// run in.
		assertEquals(new Dimension(640, 480), onEdt(ui::getSize));
		assertEquals(new Point(30, 40), onEdt(ui::getLocation));
		assertEquals(250, (int) onEdt(ui::getScrollBarLocation));
		assertNotNull(onEdt(ui::getIconImage));
	}

	@Test
	public void scanShowsOneRowPerGroupWithItsCount() throws Exception {
		File dir = groups();
		// Installed before the scan starts, so a selection set from a worker thread during the
		// scan is caught.
		AtomicBoolean offEdt = watchSelectionOffEdt();
		ListModel before = onEdt(left::getModel);
		click("Scan ...");
		// Waits for the chooser's modal dialog, then picks dir and approves it on the event
		// thread, as a user would.
		JDialog chooser = awaitDialog("Select Directory to Scan");
		onEdt(() -> {
			JFileChooser fc = find(chooser, JFileChooser.class, c -> true);
			fc.setSelectedFile(dir);
			fc.approveSelection();
			return null;
		});
		awaitScan(before);
		// Name order with counts: a.zip has 3 copies, b.txt and c have 2 each, and the lone u.dat
		// gives no row.
		awaitRows("a.zip (3)", "b.txt (2)", "c (2)");
		assertFalse("left selection changed off the event thread", offEdt.get());
	}

	@Test
	public void selectingGroupListsItsFilesWithFileToolTips() throws Exception {
		File dir = groups();
		scan(dir);
		// Row 1 in name order is the b.txt group.
		showGroup(1, "b.txt");
		assertEquals(Set.of(new File(dir, "d1/b.txt"), new File(dir, "d2/b.txt")),
				onEdt(() -> Set.of(right.getModel().getElementAt(0), right.getModel().getElementAt(1))));
		File second = onEdt(() -> (File) right.getModel().getElementAt(1));
		JToolTip tip = onEdt(() -> {
			// Asking for tool tip text at a point inside row 1 makes the list render that row. The
			// tip created right after is therefore for row 1's file, not for whichever row was
			// drawn last.
			Rectangle cell = right.getCellBounds(1, 1);
			assertNotNull(right.getToolTipText(new MouseEvent(right, MouseEvent.MOUSE_MOVED, 0, 0,
					cell.x + 2, cell.y + 2, 0, false)));
			return right.createToolTip();
		});
		assertTrue(tip instanceof FileToolTip);
		// The tip's first label must show the path of the row under the mouse.
		assertTrue(find(tip, JLabel.class, l -> true).getText().contains(second.getAbsolutePath()));
	}

	@Test
	public void rescanFindsDuplicatesAddedSinceTheLastScan() throws Exception {
		File dir = groups();
		scan(dir);
		// Two new equal files written after the first scan. Rescan must find them as a fourth
		// group, d.bin (2).
		write(dir, "new copy", "d1/d.bin", "d3/d.bin");
		ListModel before = onEdt(left::getModel);
		// Rescan scans the current directory again, which scan(dir) set just before.
		click("Rescan");
		awaitScan(before);
		awaitRows("a.zip (3)", "b.txt (2)", "c (2)", "d.bin (2)");
	}

	@Test
	public void recentDirectoryRescansAndSurvivesRestart() throws Exception {
		// Scanning another tree first means that clicking the recent directory installs a new
		// model, which awaitScan waits for.
		scan(groups());
		ListModel before = onEdt(left::getModel);
		click(recent.getAbsolutePath());
		awaitScan(before);
		awaitRows("a.zip (3)", "b.txt (2)", "c (2)");
		assertEquals(recent.getAbsolutePath(), onEdt(ui::getCurrentDirectory));
		List<File> saved = recentFiles(ui);
		// After the scan, recent is the newest entry and therefore the last one in the recent
		// list.
		assertEquals(recent.getAbsoluteFile(), saved.get(saved.size() - 1));
		FudoopUI restarted = onEdt(() -> {
			// save writes FuDoop.props. A window built afterwards must read back the same list in
			// the same order.
			FudoopProps.getInstance().save(ui);
			return new FudoopUI();
		});
		assertEquals(saved, recentFiles(restarted));
	}

	@Test
	public void sortByExtensionCountAndNameReorderGroups() throws Exception {
		scan(groups());
		AtomicBoolean offEdt = watchSelectionOffEdt();
		click("Extension");
		// Extension order: c has no extension and comes first, then txt before zip.
		awaitRowsAndFirstGroupFiles("c (2)", "b.txt (2)", "a.zip (3)");
		click("Duplicate Count");
		// Count order puts a.zip (3) first. Among the two-copy groups the test expects c before
		// b.txt.
		awaitRowsAndFirstGroupFiles("a.zip (3)", "c (2)", "b.txt (2)");
		click("Name");
		// Name order brings back the order of the scan.
		awaitRowsAndFirstGroupFiles("a.zip (3)", "b.txt (2)", "c (2)");
		assertFalse("left selection changed off the event thread", offEdt.get());
	}

	@Test
	public void searchKeepsMatchingGroupsAndClearSearchRestoresAll() throws Exception {
		scan(groups());
		// Ctrl+F handed to the left list's key listeners opens the search dialog.
		press(left, KeyEvent.VK_F, KeyEvent.CTRL_MASK);
		JDialog d = awaitDialog(FudoopUI.PROD + " Search");
		// Worked cases: searching zip leaves only a.zip, an empty search shows all three groups,
		// and txt leaves only b.txt.
		search(d, "zip");
		awaitRowsAndFirstGroupFiles("a.zip (3)");
		search(d, "");
		awaitRowsAndFirstGroupFiles("a.zip (3)", "b.txt (2)", "c (2)");
		search(d, "txt");
		awaitRowsAndFirstGroupFiles("b.txt (2)");
		onEdt(() -> {
			button(d, "Close").doClick(0);
			return null;
		});
		// Clear Search is clicked only after the dialog is gone, and it must undo the txt filter
		// still in effect.
		waitFor("search dialog closed", () -> !d.isVisible());
		click("Clear Search");
		awaitRowsAndFirstGroupFiles("a.zip (3)", "b.txt (2)", "c (2)");
	}

	@Test
	public void deleteRemovesSelectedFilesFromDiskAndList() throws Exception {
		File dir = groups();
		scan(dir);
		File gone = showGroup(1, "b.txt");
		// Delete removes the selected right-hand file, the first b.txt listed. With one copy left,
		// the b.txt group drops off the left list.
		press(right, KeyEvent.VK_DELETE, 0);
		awaitRows("a.zip (3)", "c (2)");
		assertFalse(gone.exists());
		// Exactly one of the two copies is still on disk, whichever of them was listed first.
		assertTrue(new File(dir, "d1/b.txt").exists() != new File(dir, "d2/b.txt").exists());

		File alsoGone = showGroup(0, "a.zip");
		RightClickMenu popup = null;
		// The popup is picked out of the right list's mouse listeners; if there were several, the
		// last RightClickMenu found would be used.
		for (MouseListener l : right.getMouseListeners()) {
			if (l instanceof RightClickMenu) {
				popup = (RightClickMenu) l;
			}
		}
		RightClickMenu menu = popup;
		onEdt(() -> {
			// A right-button press at 5,5, flagged as a popup trigger, shows the menu. Delete
			// Selected then removes the a.zip selected by showGroup.
			right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			assertTrue(menu.isVisible());
			find(menu, JMenuItem.class, i -> i.getText().equals("Delete Selected")).doClick(0);
			return null;
		});
		// a.zip drops from 3 copies to 2 and keeps its row, since two copies still match.
		awaitRows("a.zip (2)", "c (2)");
		assertFalse(alsoGone.exists());
		assertEquals(2, (int) onEdt(() -> right.getModel().getSize()));

		// A file already gone from disk is not counted as deleted and stays listed.
		File missing = showGroup(1, "c");
		// Deleted from disk outside the app before Delete is pressed.
		assertTrue(missing.delete());
		press(right, KeyEvent.VK_DELETE, 0);
		StatusLabel status = find(ui.getContentPane(), StatusLabel.class, l -> true);
		// The status text is built as " Deleted : 0 " followed by the file's path.
		assertEquals(" Deleted : 0 " + missing, onEdt(status::getText));
		awaitRows("a.zip (2)", "c (2)");

		// The group removed above does not come back when the search is cleared.
		press(left, KeyEvent.VK_F, KeyEvent.CTRL_MASK);
		JDialog d = awaitDialog(FudoopUI.PROD + " Search");
		// An empty search rebuilds the rows from what is left: a.zip with 2 copies and c with 2,
		// without b.txt.
		search(d, "");
		awaitRowsAndFirstGroupFiles("a.zip (2)", "c (2)");
		onEdt(() -> {
			button(d, "Close").doClick(0);
			return null;
		});
	}

	@Test
	public void doubleClickAndEnterOpenTheFileThroughTheShellStandIn() throws Exception {
		// Writes an xdg-open shell script into target/fake-bin that records its first argument in
		// a file named opened beside it. This lets the test see which path was handed to the
		// shell.
		File bin = new File("target/fake-bin");
		bin.mkdirs();
		File opened = new File(bin, "opened");
		File xdgOpen = new File(bin, "xdg-open");
		Files.writeString(xdgOpen.toPath(), "#!/bin/sh\necho \"$1\" > \"$(dirname \"$0\")/opened\"\n");
		xdgOpen.setExecutable(true);
		scan(groups());
		// Row 1 of the right list is the second file of the first group.
		File clicked = onEdt(() -> (File) right.getModel().getElementAt(1));
		// The record is deleted before each action, so a record left from an earlier action cannot
		// satisfy the wait.
		opened.delete();
		onEdt(() -> {
			Rectangle cell = right.getCellBounds(1, 1);
			// A click count of 2 with button 1 inside row 1 makes a double click on that row.
			right.dispatchEvent(new MouseEvent(right, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
			return null;
		});
		waitFor("stand-in opened " + clicked, () -> opened(opened, clicked));
		// Enter is checked against whatever is selected at this point, not against the clicked
		// file.
		File selected = onEdt(() -> (File) right.getSelectedValue());
		opened.delete();
		press(right, KeyEvent.VK_ENTER, 0);
		waitFor("stand-in opened " + selected, () -> opened(opened, selected));
	}

	/**
	 * Whether the recording xdg-open has written the file's path.
	 */
	private static boolean opened(File record, File file) throws IOException {
		// trim removes the newline that echo appends.
		return record.exists() && Files.readString(record.toPath()).trim().equals(file.getAbsolutePath());
	}

	@Test
	public void escapeCancelsScanAndLeavesBusyMode() throws Exception {
		scan(groups());
		ListModel before = onEdt(left::getModel);
		AtomicBoolean sent = new AtomicBoolean();
		// Sends one Escape to the window's key listeners the first time the progress bar reports a
		// value strictly between 0 and its maximum, that is, while the scan is under way.
		ChangeListener escape = e -> {
			int value = ui.progress.getValue();
			if (value > 0 && value < ui.progress.getMaximum() && !sent.getAndSet(true)) {
				KeyEvent key = new KeyEvent(ui, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
				for (KeyListener l : ui.getKeyListeners()) {
					l.keyPressed(key);
				}
			}
		};
		File dir = groups();
		onEdt(() -> {
			ui.progress.addChangeListener(escape);
			// Starts a scan of a fresh tree directly, bypassing the menu, with the listener
			// already in place.
			ui.setCurrentDirectory(dir.getPath());
			ui.refresh();
			return null;
		});
		try {
			StatusLabel status = find(ui.getContentPane(), StatusLabel.class, s -> true);
			// A cancelled scan leaves busy mode: the lists are enabled again, the status reads "
			// Cancelled", the old left model is kept and the default cursor is back.
			waitFor("scan cancelled", () -> left.isEnabled() && status.getText().equals(" Cancelled"));
			assertTrue(sent.get());
			assertSame(before, onEdt(left::getModel));
			assertTrue(onEdt(right::isEnabled));
			assertEquals(Cursor.DEFAULT_CURSOR, (int) onEdt(() -> ui.getCursor().getType()));
		} finally {
			// Removed so the shared progress bar keeps no listener into later tests.
			ui.progress.removeChangeListener(escape);
		}
	}

	@Test
	public void helpIndexAndAboutOpenTheirDialogs() throws Exception {
		// Each pair is a menu item's text and the title suffix that follows PROD in the dialog it
		// opens.
		for (String[] help : new String[][] {{"Index ...", " Help"}, {"About ...", " About"}}) {
			click(help[0]);
			JDialog d = awaitDialog(FudoopUI.PROD + help[1]);
			assertTrue(find(d, JLabel.class, l -> true).getText().contains(FudoopUI.PROD));
			onEdt(() -> {
				d.setVisible(false);
				return null;
			});
		}
	}

	@Test
	public void exitAndClosingTheWindowSaveTheProps() throws Exception {
		File props = new File(home, FudoopProps.NAME);
		List<Runnable> ways = List.of(() -> item("Exit").doClick(0),
				() -> ui.dispatchEvent(new WindowEvent(ui, WindowEvent.WINDOW_CLOSING)));
		// Allows every permission except System.exit, which becomes a SecurityException. Thrown on
		// the event thread, that exception reaches onEdt wrapped in the InvocationTargetException
		// from invokeAndWait.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			int x = 70;
			for (Runnable close : ways) {
				// Deleted first, so the file read below can only have been written by this way of
				// closing.
				props.delete();
				// A different x for each way, 70 then 71, shows which close wrote the file.
				int place = x++;
				try {
					onEdt(() -> {
						ui.setLocation(place, 80);
						close.run();
						return null;
					});
					// Reached only if close returned without calling System.exit.
					fail("System.exit was not called");
				} catch (InvocationTargetException e) {
					assertTrue(e.getCause() instanceof SecurityException);
				}
				Properties saved = new Properties();
				try (InputStream in = new FileInputStream(props)) {
					saved.load(in);
				}
				assertEquals(String.valueOf(place), saved.getProperty("XLOC"));
				assertEquals("80", saved.getProperty("YLOC"));
				// Width and divider are unchanged from the props written in start().
				assertEquals("640", saved.getProperty("WIDTH"));
				assertEquals("250", saved.getProperty("DIV"));
			}
		} finally {
			// Removes the security manager and restores the location that
			// startRestoresSavedLayoutWithLogo expects.
			System.setSecurityManager(null);
			onEdt(() -> {
				ui.setLocation(30, 40);
				return null;
			});
		}
	}

	@Test
	public void leftAndRightKeysMoveFocusBetweenTheLists() throws Exception {
		scan(groups());
		onEdt(() -> {
			// With nothing selected, the arrow key must both move focus and select row 0 of the
			// other list.
			left.clearSelection();
			right.clearSelection();
			return null;
		});
		press(left, KeyEvent.VK_RIGHT, 0);
		waitFor("right list focused", () -> right.isFocusOwner() && right.getSelectedIndex() == 0);
		press(right, KeyEvent.VK_LEFT, 0);
		waitFor("left list focused", () -> left.isFocusOwner() && left.getSelectedIndex() == 0);
	}

	/**
	 * Records whether the left list's selection changes on any thread but the event thread.
	 */
	private static AtomicBoolean watchSelectionOffEdt() throws Exception {
		AtomicBoolean offEdt = new AtomicBoolean();
		onEdt(() -> {
			// compareAndSet only replaces false, so once a change off the event thread is seen the
			// flag stays true. The listener stays on left for the rest of the run.
			left.addListSelectionListener(e -> offEdt.compareAndSet(false, !SwingUtilities.isEventDispatchThread()));
			return null;
		});
		return offEdt;
	}

	/**
	 * A directory with three groups of identical files, a.zip (3), b.txt (2) and c (2), in
	 * subdirectories, and one file without a copy.
	 */
	static File groups() throws IOException {
		// Each group gets its own content string, so files in different groups never match.
		File dir = Files.createTempDirectory("fudoop-scan").toFile();
		write(dir, "zip archive", "d1/a.zip", "d2/a.zip", "d3/a.zip");
		write(dir, "text file", "d1/b.txt", "d2/b.txt");
		write(dir, "no extension", "d1/c", "d3/c");
		write(dir, "only one", "d2/u.dat");
		return dir;
	}

	/**
	 * Writes the same text to every named path under dir, creating parent directories as needed.
	 * All names passed in one call therefore become duplicates of each other.
	 */
	static void write(File dir, String content, String... names) throws IOException {
		for (String name : names) {
			File f = new File(dir, name);
			f.getParentFile().mkdirs();
			Files.writeString(f.toPath(), content);
		}
	}

	/**
	 * pairs alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	static void writeProps(File dir, String... pairs) throws IOException {
		Properties p = new Properties();
		for (int i = 0; i < pairs.length; i += 2) {
			p.setProperty(pairs[i], pairs[i + 1]);
		}
		try (OutputStream out = new FileOutputStream(new File(dir, FudoopProps.NAME))) {
			p.store(out, null);
		}
	}

	/**
	 * Runs task on the event thread and waits for its result. It must be called from another
	 * thread, since invokeAndWait throws when called on the event thread.
	 */
	@SuppressWarnings("unchecked")
	static <T> T onEdt(Callable<T> task) throws Exception {
		// A one-element array carries the result out of the Runnable; invokeAndWait returns only
		// after the Runnable has run.
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return (T) result[0];
	}

	/**
	 * Checks the condition on the event thread until it holds or the timeout passes.
	 */
	private static boolean poll(Callable<Boolean> condition) throws Exception {
		// The condition is read on the event thread every 50 ms. false is returned once TIMEOUT
		// has passed, and the caller decides how to report it.
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}

	/**
	 * Fails with what in the message if condition does not hold within TIMEOUT.
	 */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		assertTrue("timed out waiting for " + what, poll(condition));
	}

	/**
	 * Depth-first search of the component tree. Each component is tested before its children and
	 * the first match wins; the result is null if nothing matches.
	 */
	static <T> T find(Container root, Class<T> type, Predicate<T> match) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<File> recentFiles(FudoopUI f) throws Exception {
		return onEdt(() -> {
			List<File> files = new ArrayList<>();
			// getFileMenus gives the recent-directory items in the order the menu holds them.
			for (Object item : ((FudoopMenu) f.getJMenuBar()).getFileMenus()) {
				files.add(((FudoopFileMenu) item).getFile());
			}
			return files;
		});
	}

	private static void scan(File dir) throws Exception {
		// The model is taken before refresh, so awaitScan can tell the new result from the old
		// one.
		ListModel before = onEdt(left::getModel);
		onEdt(() -> {
			ui.setCurrentDirectory(dir.getPath());
			ui.refresh();
			return null;
		});
		awaitScan(before);
	}

	/**
	 * Waits until a new left model is in place, the UI has left busy mode and the first group's
	 * files are on the right.
	 */
	private static void awaitScan(ListModel before) throws Exception {
		// A new model means the scan's result is installed, and an enabled left list means busy
		// mode is over. Row 0 selected with files on the right means the first group is shown.
		waitFor("scan", () -> left.getModel() != before && left.isEnabled() && left.getSelectedIndex() == 0
				&& right.getModel().getSize() > 0);
	}

	/**
	 * Selects a left row and waits for its files on the right; returns the selected right file.
	 */
	private static File showGroup(int row, String name) throws Exception {
		onEdt(() -> {
			left.setSelectedIndex(row);
			return null;
		});
		// Row 0 on the right is selected once the chosen group's files have replaced the previous
		// ones, checked here by the file name.
		waitFor(name + " files on the right", () -> right.getSelectedIndex() == 0
				&& ((File) right.getSelectedValue()).getName().equals(name));
		return onEdt(() -> (File) right.getSelectedValue());
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<>();
		// Renders each element unselected through the left list's own renderer and reads the label
		// text, for example a.zip (3).
		for (int i = 0; i < left.getModel().getSize(); i++) {
			Component c = left.getCellRenderer().getListCellRendererComponent(left,
					left.getModel().getElementAt(i), i, false, false);
			rows.add(((JLabel) c).getText());
		}
		return rows;
	}

	private static void awaitRows(String... expected) throws Exception {
		List<String> want = List.of(expected);
		// poll's result is ignored: on timeout the assertEquals below fails and shows the actual
		// rows.
		poll(() -> left.isEnabled() && want.equals(rows()));
		assertEquals(want, onEdt(FudoopUITest::rows));
	}

	/**
	 * Waits for the rows, then for row 0 to be selected with its group's files on the right, also
	 * when row 0 was already selected before the action.
	 */
	private static void awaitRowsAndFirstGroupFiles(String... expected) throws Exception {
		awaitRows(expected);
		waitFor("first group's files on the right", () -> {
			List<Object> shown = new ArrayList<>();
			for (int i = 0; i < right.getModel().getSize(); i++) {
				shown.add(right.getModel().getElementAt(i));
			}
			// Row 0 selected alone is not enough, since it may already have been selected before
			// the action. The right list must also hold exactly that group's files, in the same
			// order.
			return left.getSelectedIndex() == 0
					&& shown.equals(((LeftListComponent) left.getSelectedValue()).getList());
		});
	}

	private static JDialog awaitDialog(String title) throws Exception {
		Callable<JDialog> shown = () -> {
			// Scans every open window for a visible JDialog with exactly this title.
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && title.equals(((JDialog) w).getTitle())) {
					return (JDialog) w;
				}
			}
			return null;
		};
		waitFor("dialog " + title, () -> shown.call() != null);
		return onEdt(shown);
	}

	/**
	 * Depth-first walk from a menu element through its sub elements. Returns the first JMenuItem
	 * whose text equals text exactly, or null.
	 */
	private static JMenuItem item(MenuElement e, String text) {
		if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
			return (JMenuItem) e;
		}
		for (MenuElement sub : e.getSubElements()) {
			JMenuItem found = item(sub, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JMenuItem item(String text) {
		return item(ui.getJMenuBar(), text);
	}

	/**
	 * Clicks a menu item later on the event thread, as its action may open a modal dialog.
	 */
	private static void click(String text) throws Exception {
		JMenuItem found = onEdt(() -> item(text));
		assertNotNull(text, found);
		// Fails at once if the item is missing or disabled, rather than timing out later.
		assertTrue(text + " enabled", onEdt(found::isEnabled));
		SwingUtilities.invokeLater(() -> found.doClick(0));
	}

	/**
	 * Hands a key press to the component's key listeners later on the event thread.
	 */
	private static void press(Component c, int keyCode, int modifiers) {
		SwingUtilities.invokeLater(() -> {
			KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode,
					KeyEvent.CHAR_UNDEFINED);
			// The key goes straight to the KeyListeners, so only listeners added with
			// addKeyListener see it, whether or not the component has focus.
			for (KeyListener l : c.getKeyListeners()) {
				l.keyPressed(e);
			}
		});
	}

	private static JButton button(JDialog d, String text) {
		return find(d.getContentPane(), JButton.class, b -> text.equals(b.getText()));
	}

	private static void search(JDialog d, String text) throws Exception {
		onEdt(() -> {
			// The first text field in the dialog takes the query, and Find applies it.
			find(d.getContentPane(), JTextField.class, t -> true).setText(text);
			button(d, "Find").doClick(0);
			return null;
		});
	}
}
