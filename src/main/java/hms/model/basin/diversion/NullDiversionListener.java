/*
 * Listener whose onEvent callback ignores every event name.
 */
package hms.model.basin.diversion;

public class NullDiversionListener
    extends DiversionListener {
  public void onEvent(String eventName) {
  }
}
