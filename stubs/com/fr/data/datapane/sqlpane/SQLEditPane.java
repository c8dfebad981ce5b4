/* Stand-in for the designer's query editor, on RSyntaxTextArea. */
package com.fr.data.datapane.sqlpane;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * A text area for query text, highlighted as SQL.
 */
public class SQLEditPane extends RSyntaxTextArea {

    public SQLEditPane() {
        this.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_SQL);
    }
}
