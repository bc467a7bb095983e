/*
 * Translates Language ordinals into case numbers 1 to 3 for ENGLISH, MARATHI and HINDI; any other
 * constant's slot stays 0.
 */
package app.locale;

public final class LanguageIndex {
    public static final int[] $SwitchMap$app$locale$Language = new int[Language.values().length];

    static {
        $SwitchMap$app$locale$Language[Language.ENGLISH.ordinal()] = 1;
        $SwitchMap$app$locale$Language[Language.MARATHI.ordinal()] = 2;
        $SwitchMap$app$locale$Language[Language.HINDI.ordinal()] = 3;
    }
}
