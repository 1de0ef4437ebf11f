/*
 * Tooltip for a file that shows its absolute path, its length in bytes and its last-modified time
 * as HTML, beside an icon. The icon is a 64x64 thumbnail of the file itself for GIF, JPG and PNG
 * names. Otherwise it is the icon IconManager returns, scaled to 32x32 when that icon is an
 * ImageIcon. setFile can be called again to show a different file.
 */
package com.zalvavio.fudoop;

import com.zalvavio.fudoop.util.IconManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

public class FileToolTip extends JToolTip {

    /**
     * Day.month.year followed by 24-hour time; a single static instance is shared by all tooltips.
     */
    public static SimpleDateFormat FORMATTER = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private JLabel right = new JLabel();
    private JLabel icon = new JLabel();
    private JPanel panel = new JPanel(new BorderLayout(0, 0));

    public FileToolTip() {
        panel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        panel.add(right, BorderLayout.CENTER);
        panel.add(icon, BorderLayout.WEST);
        // The panel takes the look-and-feel tooltip background so it matches the tooltip around
        // it.
        panel.setBackground((Color)UIManager.get("ToolTip.background"));
        
        setLayout(new BorderLayout());
        add(panel);
    }
    
    public FileToolTip(File file) {
        this();
        setFile(file);
    }
    
    public Dimension getPreferredSize() {
        // Adds 10 pixels to the panel's width and height.
        return new Dimension(panel.getPreferredSize().width + 10, panel.getPreferredSize().height + 10);
    }
    
    public void setFile(File file) {
		StringBuffer sb = new StringBuffer();
		sb.append("<html><table>");
		// & and < in the path are escaped so they show as text, not markup.
		sb.append("<tr><td><b>File</b> : ").append(file.getAbsolutePath().replace("&", "&amp;").replace("<", "&lt;"));
		sb.append("<br><b>Size</b> : ").append(file.length());
		sb.append("<br><b>Last Modified</b> : ").append(FORMATTER.format(new Date(file.lastModified())));
		sb.append("</td></tr></table></html>");
        
        right.setText(sb.toString());
        
		// Upper-casing the name makes the extension check case-insensitive.
		String name = file.getName().toUpperCase();
		if (name.endsWith(".GIF") || name.endsWith(".JPG") || name.endsWith(".PNG")) {
		    try {
				// Reads the whole image into a byte array sized from the file length.
				byte[] imageBytes = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				in.read(imageBytes);
				in.close();
				ImageIcon i = new ImageIcon(imageBytes);
                // Forced to 64 by 64 whatever the image's aspect ratio.
                i.setImage(i.getImage().getScaledInstance(64, 64, Image.SCALE_FAST));
				icon.setIcon(i);
		    } catch (IOException e) {
                e.printStackTrace();
            }
		} else {
            Icon fileIcon = IconManager.getInstance().getIconForFile(file);
            if (fileIcon instanceof ImageIcon) {
                Image image = ((ImageIcon) fileIcon).getImage().getScaledInstance(32, 32, Image.SCALE_SMOOTH);
                icon.setIcon(new ImageIcon(image));
            }else {
                icon.setIcon(fileIcon);	
            }
		}
    }
    
}
