package hms.model.meteorology;

import hms.HmsParam;

/** 
 * A stub element whose state setter does nothing.
 * @see PrecipTask
 */
public class PrecipStub extends ElementBase
{
    
  /**
   * Constructor.
   * @param parent the owner
   */
  public PrecipStub(ElementOwner parent)
  {
	  // Only the owner is passed on; setState discards its argument.
	  super(parent);
  }

  /**
   * Ignores the given state.
   * @param newState the new state
   */
  public void setState(HmsParam newState)
  {
  }

}
