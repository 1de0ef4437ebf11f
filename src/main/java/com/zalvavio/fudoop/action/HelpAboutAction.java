/*
 * Builds a modal About dialog once, in the constructor, holding a centred HTML label with the
 * product name and credits, and shows it again each time the action fires. The label overrides
 * paint to switch on antialiasing before normal painting.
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

public class HelpAboutAction extends FudoopAbstractAction {
    private JDialog d;

    public HelpAboutAction(FudoopUI main) {
        super("About ...", 'A', "Shows the help about", main);
        // Modal and owned by the main window, so setVisible in actionPerformed blocks until the
        // dialog is closed.
        this.d = new JDialog(main, FudoopUI.PROD + " About", true);
        this.d.getContentPane().setLayout(new BorderLayout());

        // The leading html tag makes JLabel render the whole string as HTML.
        JLabel label = new JLabel(
          "<html><body>" +
          "<table><tr><td>" +
          "<h1 align=center>" + FudoopUI.PROD + "</h1>" +
          "<b>Created</b> by Alex Example<br>" +
          "With help from Sam Sample<br>" +
          "See the <a href=\"http://www.project.example\">http://www.project.example</a> for more details.<br>" +
          "FuDoop is Freeware<br>" +
          "<br><b>Copyright (c) 2003 Alex Example</b><br>" +
          "</td></tr></table>" +
          "</body></html>",
          JLabel.CENTER) {
              public void paint(Graphics g) {
                  Graphics2D g2D = (Graphics2D) g;
                  // Set on the Graphics passed in, so it applies to this paint call before the
                  // label draws its text.
                  g2D.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON
                  );
                  super.paint(g2D);
              }
          };
        this.d.getContentPane().setBackground(Color.WHITE);
        this.d.getContentPane().add(label, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent evt) {
        // Packed on each show so the dialog takes the label's preferred size before being centred
        // over the main window.
        this.d.pack();
        this.d.setLocationRelativeTo(this.main);
        this.d.setVisible(true);
    }
}
