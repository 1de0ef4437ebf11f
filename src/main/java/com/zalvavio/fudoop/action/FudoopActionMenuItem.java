/*
 * Menu item built from an action that forwards every actionPerformed event it receives straight to
 * that same action.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopMenuItem;

import java.awt.event.ActionEvent;

public class FudoopActionMenuItem extends FudoopMenuItem
{
	private FudoopAbstractAction action;

	public FudoopActionMenuItem(FudoopAbstractAction action)
	{
		super(action);
		this.action = action;
	}

	public void actionPerformed(ActionEvent evt)
	{
		action.actionPerformed(evt);
	}
}
