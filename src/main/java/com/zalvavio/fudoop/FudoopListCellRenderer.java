/*
 * Cell renderer shared by both lists. A left row (LeftListComponent) shows the group's name and
 * its count of duplicate files, a right row (File) shows the file's absolute path, and each row
 * takes its icon from IconManager. The file of the row rendered last is kept, so createToolTip,
 * which JListToolTipComponent calls on the rendered component, returns a FileToolTip for it.
 */
package com.zalvavio.fudoop;

import com.zalvavio.fudoop.util.IconManager;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JToolTip;

public class FudoopListCellRenderer extends DefaultListCellRenderer {

	/**
	 * File of the row rendered last; null for an emptied group.
	 */
	private File file;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof LeftListComponent) {
			LeftListComponent comp = (LeftListComponent) value;
			file = comp.getAFile();
			setText(comp.getName() + " (" + comp.getCount() + ")");
		} else {
			file = (File) value;
			setText(file.getAbsolutePath());
		}
		if (file != null) {
			setIcon(IconManager.getInstance().getIconForFile(file));
		}
		return this;
	}

	public JToolTip createToolTip() {
		return new FileToolTip(file);
	}
}
