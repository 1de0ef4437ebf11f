/*
 * Menu action labelled Exit, mnemonic x, that asks the main window to exit.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.event.ActionEvent;

public class ExitAction extends FudoopAbstractAction {
    public ExitAction(FudoopUI main) {
        super("Exit", 'x', "Exits FuDoop", main);
    }

    public void actionPerformed(ActionEvent evt) {
        this.main.exit();
    }
}
