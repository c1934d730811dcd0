/*
 * Three fixed int constants, inlined by the compiler into any code that reads them.
 */
package app.res.ids;

public abstract class ResIdsPrimary {

    public static final int firstId = 2130968625;

    public static final int secondId = 2130969295;

    public static final int thirdId = 2130969568;
}
