/*
 * Listener subclass whose record and name callbacks all do nothing; its only work is passing the
 * owner to the base-class constructor.
 */
package hms.model.basin.diversion;

import hms.HmsParam;

public class DiversionHandler
    extends DiversionListenerBase {
  public DiversionHandler(DiversionOwner _owner) {
    super(_owner);
  }

  public void onRecordAdded(HmsParam parm) {
  }

  public void onRecordChanged(HmsParam parm) {
  }

  public void onRecordRemoved(HmsParam parm) {
  }

  public void onNameAdded(String parmName) {
  }

  public void onNameRemoved(String parmName) {
  }

}
