/*
 * Two fixed int constants, inlined by the compiler into any code that reads them.
 */
package app.res.ids;

public abstract class ResIdsSecondary {

    public static final int firstId = 2131165281;

    public static final int secondId = 2131165282;
}
