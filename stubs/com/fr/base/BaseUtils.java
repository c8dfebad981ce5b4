/* Stand-in for the designer's resource utilities: icons and streams from the class path. */
package com.fr.base;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Reads icons and resources from the class path.
 */
public class BaseUtils {

    private BaseUtils() {
    }

    /**
     * The icon at a class path location, with or without a leading "/"; a blank 16x16 icon where
     * there is no image.
     */
    public static Icon readIcon(String path) {
        URL url = BaseUtils.class.getClassLoader().getResource(strip(path));
        if (url == null) {
            return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }

    /**
     * A stream on the resource at a class path location, or null where there is none.
     */
    public static InputStream readResource(String path) {
        return BaseUtils.class.getClassLoader().getResourceAsStream(strip(path));
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
