/*
 * Starts FudoopUI under a temporary home and checks the window layout read from FuDoop.props. With
 * no file the defaults apply; with a file that has every key but FILES, the saved values apply and
 * no recent directories appear.
 */
package com.zalvavio.fudoop;

import static com.zalvavio.fudoop.FudoopUITest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Reading ~/FuDoop.props when the window starts, with the file missing or without recent
 * directories.
 */
public class FudoopPropsTest {

	@Test
	public void missingFileFallsBackToDefaultLayout() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("fudoop-home").toString());
		FudoopUI ui = onEdt(FudoopUI::new);
		// Defaults without a props file: a 400 by 300 window with the divider at 200.
		assertEquals(new Dimension(400, 300), ui.getSize());
		assertEquals(200, ui.getScrollBarLocation());
	}

	@Test
	public void fileWithoutRecentDirectoriesRestoresTheLayoutOnly() throws Exception {
		File home = Files.createTempDirectory("fudoop-home").toFile();
		System.setProperty("user.home", home.getPath());
		// DIR is set but FILES is absent, so the saved layout and current directory come back
		// without any recent list.
		FudoopUITest.writeProps(home, "WIDTH", "500", "HEIGHT", "350", "XLOC", "5", "YLOC", "6", "DIV", "120",
				"DIR", home.getPath());
		FudoopUI ui = onEdt(FudoopUI::new);
		assertEquals(new Dimension(500, 350), ui.getSize());
		assertEquals(new Point(5, 6), ui.getLocation());
		assertEquals(120, ui.getScrollBarLocation());
		assertEquals(home.getAbsolutePath(), ui.getCurrentDirectory());
		// With no FILES key, the recent-directory part of the menu stays empty.
		assertTrue(((FudoopMenu) ui.getJMenuBar()).getFileMenus().isEmpty());
	}
}
