/*
 * Recent-directory menu item. Choosing it makes the directory current and refreshes the window,
 * then passes the directory back to FudoopMenu.addFile, which moves it to the newest position.
 */
package com.zalvavio.fudoop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuBar;

public class FudoopFileMenu extends FudoopMenuItem implements ActionListener {

	private File file;

	public FudoopFileMenu(FudoopUI main, File file) {
		// The mnemonic is the first character of the absolute path.
		super(main, file.getAbsolutePath().charAt(0), file.getAbsolutePath(), "Rescan the directory [" + file.getAbsolutePath() + "]");
		this.file = file;
	}

	public void actionPerformed(ActionEvent e) {
		main.setCurrentDirectory(file.getAbsolutePath());

		main.refresh();

		JMenuBar jmb = main.getJMenuBar();
		if (jmb instanceof FudoopMenu) {
			((FudoopMenu) jmb).addFile(file);
		}
	}

	public File getFile() {
		return file;
	}
}
