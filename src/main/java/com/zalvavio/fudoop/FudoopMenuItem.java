/*
 * Base for menu items that register themselves as both mouse and action listener. Hovering shows
 * the item's description in the main window's message line, and leaving or releasing clears it to
 * a single space. Subclasses handle the click in actionPerformed. The second constructor takes the
 * window, mnemonic, name and description from an action.
 */
package com.zalvavio.fudoop;

import com.zalvavio.fudoop.action.FudoopAbstractAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;

public abstract class FudoopMenuItem extends JMenuItem implements
		MouseListener, ActionListener {
	protected FudoopUI main;
	protected String message;

	public FudoopMenuItem(FudoopUI main, char mnemonic, String name, String message) {
		super(name, mnemonic);
		this.main = main;
		this.message = message;

		this.addMouseListener(this);
		this.addActionListener(this);
	}
	
	public FudoopMenuItem(FudoopAbstractAction action) {
        this(action.getMain(), action.getMnemonic(), action.getName(), action.getDescription());
    }

	public abstract void actionPerformed(ActionEvent e);

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		main.setMessage(" " + message);
	}

	public void mouseExited(MouseEvent e) {
		main.setMessage(" ");
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		main.setMessage(" ");
	}
}
