/*
 * Holds one constant int array of id values, kept in ascending order.
 */
package app.ids.theme;

public abstract class ThemeIds {


    public static final int[] themeAttrs = {16842948, 16842987, 16842993, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903661, 2130903972, 2130904074, 2130904102};


}
