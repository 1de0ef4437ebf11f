/*
 * Menu action that clears the search by calling searchByString with null, the same value
 * SearchAction sends for an empty field.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class ClearSearchAction extends FudoopAbstractAction {
    public ClearSearchAction(FudoopUI main) {
        super("Clear Search", 'C', "Clears the current search criteria and shows all duplicates", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.searchByString(null);
    }
}
