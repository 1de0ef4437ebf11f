/*
 * Builds a temporary tree with two identical files and two files that each differ from them by a
 * single byte. It then scans the tree with DupFileFinder and checks which files end up in a group.
 * An empty directory must give no groups at all.
 */
package com.zalvavio.fudoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * What DupFileFinder counts as duplicates.
 */
public class DupFileFinderTest {

	/**
	 * Progress sink that drops every report and never asks the scan to stop, so process runs to
	 * the end.
	 */
	private static final ProgressIF QUIET = new ProgressIF() {
		public void setMaximum(int i) {
		}

		public void setMinimum(int i) {
		}

		public void setValue(int i) {
		}

		public void setStatus(String s) {
		}

		public String getDirectory() {
			return "";
		}

		public boolean stop() {
			return false;
		}

		public void complete() {
		}
	};

	@Test
	public void onlyFilesWithTheSameWholeContentAreGrouped() throws Exception {
		File dir = Files.createTempDirectory("fudoop-dup").toFile();
		byte[] content = new byte[4096];
		Arrays.fill(content, (byte) 'x');
		File copy = write(dir, "copy", content);
		File otherCopy = write(dir, "sub/copy", content);
		// Same length as the copies and differing only at byte 4000, near the end of the 4096
		// bytes, so it checks a difference late in the content.
		byte[] laterByte = content.clone();
		laterByte[4000] = 'y';
		write(dir, "later", laterByte);
		// Differs at byte 0 instead, so a difference at the very start is checked too.
		byte[] firstByte = content.clone();
		firstByte[0] = 'y';
		write(dir, "first", firstByte);

		DupFileFinder finder = new DupFileFinder(dir);
		finder.process(QUIET);
		Collection<List<File>> groups = finder.getDupFiles().values();
		// Only copy and sub/copy form a group. The order of files inside the group is not checked,
		// hence the comparison of sets.
		assertEquals(1, groups.size());
		assertEquals(Set.of(copy, otherCopy), new HashSet<>(groups.iterator().next()));
	}

	@Test
	public void emptyDirectoryHasNoGroups() throws Exception {
		DupFileFinder finder = new DupFileFinder(Files.createTempDirectory("fudoop-empty").toFile());
		finder.process(QUIET);
		assertTrue(finder.getDupFiles().isEmpty());
	}

	private static File write(File dir, String name, byte[] content) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
		return f;
	}
}
