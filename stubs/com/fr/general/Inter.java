/* Stand-in for the designer's localisation: texts from one properties file on the class path. */
package com.fr.general;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The texts of the user interface, read once (as UTF-8) from
 * {@code /com/fr/data/tabledata/gui/text.properties}.
 */
public class Inter {

    private static final Properties TEXTS = new Properties();

    static {
        InputStream in = Inter.class.getResourceAsStream("/com/fr/data/tabledata/gui/text.properties");
        if (in != null) {
            try {
                TEXTS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                in.close();
            } catch (IOException e) {
                FRLogger.getLogger().error(e.getMessage(), e);
            }
        }
    }

    private Inter() {
    }

    /**
     * The text of the key, or the key itself where there is none.
     */
    public static String getLocText(String key) {
        return TEXTS.getProperty(key, key);
    }

    /**
     * The texts of the keys joined with one space.
     */
    public static String getLocText(String[] keys) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(getLocText(keys[i]));
        }
        return text.toString();
    }
}
