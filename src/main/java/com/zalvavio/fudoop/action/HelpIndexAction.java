/*
 * Builds a modal help dialog once, in the constructor, containing a single HTML label that
 * explains scanning, the two file lists and the keyboard controls, and shows it whenever the
 * action fires. The label's paint override enables antialiasing so the long HTML text draws
 * smoothly.
 */
package com.zalvavio.fudoop.action;

import com.zalvavio.fudoop.FudoopUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class HelpIndexAction extends FudoopAbstractAction {
    private JDialog d;

    public HelpIndexAction(FudoopUI main) {
        super("Index ...", 'I', "Shows the help page", main);
        // Modal dialog owned by the main window; the title appends Help to the product name.
        this.d = new JDialog(main, FudoopUI.PROD + " Help", true);
        this.d.getContentPane().setLayout(new BorderLayout());

        // Only text: the key table lists behaviour handled by the list components, not by this
        // class, so it must be edited by hand when those keys change.
        JLabel label = new JLabel(
          "<html><body>" +
          "<h1 align=center>" + FudoopUI.PROD + " Help</h1>" +
          "<table><tr><td>" +
          "FuDoop is a small client that allows duplicate files to be found within a certain directory.<br>" +
          "<br>FuDoop allows the user to select a directory to scan, after the scanning has complete, <br>" +
          "the left hand side will show all files where duplicates have been found and the right hand<br>" +
          "side will show all the duplicates for each file as it is selected on the left.<br>" +
          "<br>You can then navigate through the files using the cursor keys.<br>" +
          "<table>" +
          "<tr><td><b>Key</b></td><td><b>Usage</b></td></tr>" +
          "<tr><td>Up</td><td>Select the next file up in the selected list.</td></tr>" +
          "<tr><td>Down</td><td>Select the next file down in the selected list.<td></td></tr>" +
          "<tr><td>Right</td><td>Make the right list active.<td></td></tr>" +
          "<tr><td>Left</td><td>Make the left list active.<td></td></tr>" +
          "<tr><td>Delete</td><td>Deletes the selected files (only works on the right list).<td></td></tr>" +
          "<tr><td>Enter</td><td>Lauches the file as though it was double clicked (only works on the right list)</td></tr>" +
          "</table>" +
          "Use of tooltips within FuDoop allow extra information to be accessed while keeping <br>" +
          "the UI clean and quick.<br><br>" +
          "</body></html>",
          JLabel.CENTER) {
              // Turns on antialiasing on the supplied Graphics, then lets JLabel paint the HTML as
              // usual.
              public void paint(Graphics g) {
                  Graphics2D g2D = (Graphics2D) g;
                  g2D.setRenderingHint(
                            RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON
                          );
                  super.paint(g2D);
              }
          };

        // The label sits in the centre region of the BorderLayout, so it fills the whole content
        // area.
        this.d.getContentPane().setBackground(Color.WHITE);
        this.d.getContentPane().add(label, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent evt) {
        // Packing before each show sizes the dialog to the label's preferred size, and
        // setLocationRelativeTo then centres it over the main window; setVisible blocks until the
        // user closes it.
        this.d.pack();
        this.d.setLocationRelativeTo(this.main);
        this.d.setVisible(true);
    }

}
