/*
 * Feeds eleven real directories, a repeat and a path that does not exist to the File menu's recent
 * list. It then checks which entries remain and in what order, with the newest last.
 */
package com.zalvavio.fudoop;

import static com.zalvavio.fudoop.FudoopUITest.onEdt;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The recent-directories part of the File menu.
 */
public class FudoopMenuTest {

	@Test
	public void recentDirectoriesKeepTheNewestTenWithoutRepeats() throws Exception {
		// A fresh home, so no earlier FuDoop.props adds recent entries of its own.
		System.setProperty("user.home", Files.createTempDirectory("fudoop-home").toString());
		FudoopUI ui = onEdt(FudoopUI::new);
		FudoopMenu menu = (FudoopMenu) ui.getJMenuBar();
		List<File> dirs = new ArrayList<>();
		for (int i = 0; i < 11; i++) {
			dirs.add(Files.createTempDirectory("fudoop-recent").toFile());
		}
		List<File> shown = onEdt(() -> {
			dirs.forEach(menu::addFile);
			// Adding dirs[5] again is expected to move it to the end rather than list it twice.
			menu.addFile(dirs.get(5));
			// This path is not on disk, and the expected list leaves it out.
			menu.addFile(new File(dirs.get(0), "missing"));
			List<File> files = new ArrayList<>();
			for (Component c : menu.getMenu(0).getMenuComponents()) {
				if (c instanceof FudoopFileMenu) {
					files.add(((FudoopFileMenu) c).getFile());
				}
			}
			return files;
		});
		// Worked case: after 11 adds the oldest, dirs[0], drops to keep 10. That leaves dirs[1] to
		// dirs[10], and the repeat then moves dirs[5] from the middle to the end.
		List<File> expected = new ArrayList<>(dirs.subList(1, 11));
		expected.remove(dirs.get(5));
		expected.add(dirs.get(5));
		assertEquals(expected, shown);
		assertEquals(10, menu.getFileMenus().size());
	}
}
