/*
 * Single interface combining all six listener interfaces; it declares nothing itself.
 */
package app.listener;

public interface CompositeListener extends ResultListener, ConnectionListener, ScanListener, RangeListener, UpdateListener, ErrorListener {

}
