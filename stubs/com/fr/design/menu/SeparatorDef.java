/* Stand-in for the designer's separator definition in menus and toolbars. */
package com.fr.design.menu;

/**
 * A separator between the shortcuts of a toolbar.
 */
public class SeparatorDef {

    public static final SeparatorDef DEFAULT = new SeparatorDef();

    private SeparatorDef() {
    }
}
