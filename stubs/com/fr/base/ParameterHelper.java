/* Stand-in for the designer's parameter analysis: finds the ${name} parameters in query texts. */
package com.fr.base;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the parameters written as {@code ${name}} in texts.
 */
public class ParameterHelper {

    private static final Pattern PARAMETER = Pattern.compile("\\$\\{([^}]+)\\}");

    private ParameterHelper() {
    }

    /**
     * A parameter with the value "" for each distinct {@code ${name}} in the texts, in order of first
     * appearance; null texts are skipped. The flag is not used here.
     */
    public static Parameter[] analyze4Parameters(String[] texts, boolean hasColumnRow) {
        return analyzeAndUnionSameParameters(texts, new Parameter[0]);
    }

    /**
     * The parameters of the texts as {@link #analyze4Parameters}, a name already in {@code old}
     * keeping its value there; old names no longer in the texts are dropped.
     */
    public static Parameter[] analyzeAndUnionSameParameters(String[] texts, Parameter[] old) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null) {
                continue;
            }
            Matcher matcher = PARAMETER.matcher(texts[i]);
            while (matcher.find()) {
                if (!values.containsKey(matcher.group(1))) {
                    values.put(matcher.group(1), "");
                }
            }
        }
        for (int i = 0; i < old.length; i++) {
            if (values.containsKey(old[i].getName())) {
                values.put(old[i].getName(), old[i].getValue());
            }
        }
        Parameter[] result = new Parameter[values.size()];
        Iterator<Map.Entry<String, Object>> it = values.entrySet().iterator();
        for (int i = 0; it.hasNext(); i++) {
            Map.Entry<String, Object> entry = it.next();
            result[i] = new Parameter(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
