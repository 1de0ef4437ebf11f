/*
 * Menu action labelled Extension that passes sort code 4 to setSortType; the name sort uses 2 and
 * count 3.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class SortByExtensionAction extends FudoopAbstractAction {
    public SortByExtensionAction(FudoopUI main) {
        super("Extension", 'E', "Sort all duplicates by the file extension", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(4);
    }
}
