/*
 * Menu action labelled Duplicate Count that passes sort code 3 to setSortType; the name sort uses
 * 2 and extension 4.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class SortByCountAction extends FudoopAbstractAction {
    public SortByCountAction(FudoopUI main) {
        super("Duplicate Count", 'D', "Sort all duplicates by the number of duplicates found", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(3);
    }
}
