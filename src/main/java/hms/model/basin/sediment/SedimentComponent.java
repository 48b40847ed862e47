/*
 * Sediment component that passes its context to ComponentBase. It gives every lifecycle hook, from
 * onCreate to onDispose, an empty body, so each call returns without effect.
 */
package hms.model.basin.sediment;

import hms.HmsParam;

public class SedimentComponent extends ComponentBase {
  public SedimentComponent(ComponentContext context) {
    super(context);
  }

  public void onCreate(HmsParam param) {

  }

  public void onUpdate(HmsParam param) {

  }

  public void onReset(HmsParam param) {

  }

  public void onStart(HmsParam param) {

  }

  public void onStop(HmsParam param) {

  }

  public void onSave(HmsParam param) {

  }

  public void onLoad(HmsParam param) {

  }

  public void onClear(HmsParam param) {

  }

  public void onDispose(HmsParam param) {

  }
}
