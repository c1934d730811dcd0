/*
 * Exposes one integer id taken from a boolean resource in the generated R class.
 */
package res;

import com.normevo.larchmont.R;

public abstract class IdRes {
    public static final int PRIMARY_ID = R.bool.abc_action_bar_embed_tabs; 
}
