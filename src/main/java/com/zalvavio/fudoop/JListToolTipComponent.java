/*
 * Gives each cell of a list its own tooltip by delegating to the cell renderer. For a mouse
 * position over a cell, getToolTipText asks the renderer for that cell's component, keeps it in
 * tooltipComponent and returns the cell index as text. createToolTip then lets that stored
 * component build the tooltip. A disabled list shows no tooltip.
 */
package com.zalvavio.fudoop;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Class used to create tooltips against each node
 * in the right list.
 *
 */
public class JListToolTipComponent extends JList {
	//========================================================================
	private JComponent tooltipComponent = null;
	//========================================================================
	/*
         * (non-Javadoc)
         * 
         * @see javax.swing.JList#getToolTipText(java.awt.event.MouseEvent)
         */
	public String getToolTipText(MouseEvent event) {
		// The list is disabled while the window is busy, so no tooltips appear during a scan.
		if (!isEnabled()) {
			return null;
		}
		if (event != null) {
			Point point = event.getPoint();
			int index = locationToIndex(point);
			ListCellRenderer renderer = getCellRenderer();
			Rectangle rectangle;
			// locationToIndex picks the nearest cell even below the last row, so the bounds check
			// makes sure the pointer is really inside the cell.
			if (index != -1 && renderer != null && (rectangle = getCellBounds(index, index)) != null && rectangle.contains(point.x, point.y)) {
				ListSelectionModel selectionModel = getSelectionModel();
				Component rendererComponent = renderer.getListCellRendererComponent(this, getModel().getElementAt(index), index, selectionModel.isSelectedIndex(index), (hasFocus() && selectionModel.getLeadSelectionIndex() == index));
				if (rendererComponent instanceof JComponent) {
					tooltipComponent = (JComponent) rendererComponent;
					// Returns non-null text so Swing shows a tooltip; the text is the cell index
					// as a string.
					return String.valueOf(index);
				}
			}
		}
		// Cleared so createToolTip falls back to the list's own tooltip when the pointer is not
		// over a cell.
		tooltipComponent = null;
		return null;
	}
	//========================================================================
	/*
         * (non-Javadoc)
         * 
         * @see javax.swing.JList#getToolTipText()
         */
	public String getToolTipText() {
		if (!isEnabled()) {
			return null;
		}
		return super.getToolTipText();
	}
	//========================================================================
	/*
         *  (non-Javadoc)
         * 
         * @see javax.swing.JComponent#createToolTip()
         */
	public JToolTip createToolTip() {
		if (tooltipComponent != null) {
			return tooltipComponent.createToolTip();
		}
		return super.createToolTip();
	}
	//========================================================================
}
