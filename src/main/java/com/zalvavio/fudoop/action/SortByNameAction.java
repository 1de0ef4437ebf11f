/*
 * Menu action labelled Name that passes sort code 2 to setSortType; count uses 3 and extension 4.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class SortByNameAction extends FudoopAbstractAction {
    public SortByNameAction(FudoopUI main) {
        super("Name", 'N', "Sort all duplicates by the file name", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(2);
    }
}
