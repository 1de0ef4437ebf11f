/*
 * Shows a popup menu with a single "Delete Selected" item for the right list. Every mouse event is
 * checked with isPopupTrigger, because the trigger can come on a press or on a release depending
 * on the platform. Choosing the item calls the window's delete.
 */
package com.zalvavio.fudoop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class RightClickMenu extends JPopupMenu 
	implements MouseListener, ActionListener {

	private FudoopUI main;
	public RightClickMenu(FudoopUI main) {
		super();
		this.main = main;
		JMenuItem item = this.add("Delete Selected");
		item.addActionListener(this);
	}
	
	public void mouseClicked(MouseEvent e) {
		popup(e);	
	}
	
	public void mouseEntered(MouseEvent e) {
		popup(e);
	}
	
	public void mouseExited(MouseEvent e) {
		popup(e);
	}
	
	public void mousePressed(MouseEvent e) {
		popup(e);
	}
	
	public void mouseReleased(MouseEvent e) {
		popup(e);
	}
	
	private void popup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			show((JComponent)e.getSource(),e.getX(),e.getY());
		}
	}

	public void actionPerformed(ActionEvent e) {
		main.delete();
	}

}
