/*
 * Empty EventListener subtype with no methods; CompositeListener extends it.
 */
package app.listener;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {

}
