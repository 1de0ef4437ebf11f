/*
 * Menu action labelled Name that passes LeftListComparator.SORT_BY_NAME to setSortType.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;
import com.zalvavio.fudoop.LeftListComparator;

import java.awt.event.ActionEvent;

public class SortByNameAction extends FudoopAbstractAction {
    public SortByNameAction(FudoopUI main) {
        super("Name", 'N', "Sort all duplicates by the file name", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.setSortType(LeftListComparator.SORT_BY_NAME);
    }
}
