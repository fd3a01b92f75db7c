/*
 * Groups fixed int id values into public constant arrays, one per named set, each listing its
 * values in ascending order and holding no logic.
 */
package app.ids.styleable;

public abstract class StyleableIds {


    public static final int[] switchAttrs = {16843173, 16843551, 16844359, 2130903086, 2130903651};

    public static final int[] timerAttrs = {2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555};

    public static final int[] textAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903547, 2130903556, 2130903557, 2130903558, 2130904320};

    public static final int[] dialogAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Shares its first value with switchAttrs.
     */
    public static final int[] cardAttrs = {16843173, 16844052};


}
