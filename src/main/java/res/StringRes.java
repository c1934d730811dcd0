/*
 * Holds four integer constants used as ids, written as literals rather than read from a generated
 * R class.
 */
package res;

public abstract class StringRes
{
    public static final int STRING_ID_ONE = 2132017156;
    public static final int STRING_ID_TWO = 2132017716;
    public static final int STRING_ID_THREE = 2132017728;
    public static final int STRING_ID_FOUR = 2132017729;
}
