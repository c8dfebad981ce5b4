/* Stand-in for the designer's rounded border. */
package com.fr.design.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.LineBorder;

/**
 * A line border with rounded corners of the given radius.
 */
public class UIRoundedBorder extends LineBorder {

    private int radius;

    public UIRoundedBorder(Color color, int thickness, int radius) {
        super(color, thickness, true);
        this.radius = radius;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(lineColor);
        for (int i = 0; i < thickness; i++) {
            g2.drawRoundRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1, radius, radius);
        }
        g2.dispose();
    }
}
