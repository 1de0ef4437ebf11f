/*
 * Menu action labelled Rescan that scans the current directory again by calling refresh on the
 * main window.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class RescanAction extends FudoopAbstractAction {
    public RescanAction(FudoopUI main) {
        super("Rescan", 'R', "Rescan the current directory for duplicates", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.refresh();
    }
}
