/*
 * Holds the twelve nitrogen and phosphorus transfer and sorption parameters of a water quality
 * model, each as an HmsParam, and keeps a changed flag and a set of listeners in step with them.
 * Values arrive through readChemicalProperties, which passes parsed records to the per-parameter
 * setters. Each setter ignores a value equal to the current one; otherwise it stores the value and
 * calls its notify method, which marks the object changed and gives a copy to every registered
 * listener. writeChemicalProperties prints the block and clears the flag, and validate reports
 * undefined or out-of-range parameters through ErrorProcessor. Setters, getters, setDigits and the
 * writer lock the instance, while the listener list is guarded by its own monitor.
 */
package hms.model.basin.waterquality;

import hec.heclib.util.HecDouble;

import hms.Defaults;
import hms.HmsParam;
import hms.ErrorDestination;
import hms.ErrorLevel;
import hms.ErrorProcessor;
import hms.loader.ParamRecord;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChemicalProperties {

  //
  // Data Members
  //
  
  private HmsParam nitriteTransfer;
  private HmsParam nitrateTransfer;
  private HmsParam ammoniumTransfer;
  private HmsParam organicNitrogenTransfer;
  private HmsParam dissolvedPhosphorusTransfer;
  private HmsParam organicPhosphorusTransfer;
  private HmsParam nitriteSorption;
  private HmsParam nitrateSorption;
  private HmsParam ammoniumSorption;
  private HmsParam organicNitrogenSorption;
  private HmsParam dissolvedPhosphorusSorption;
  private HmsParam organicPhosphorusSorption;

  /**
   * Guarded by synchronizing on the list object itself, not on this instance, so adding or
   * removing a listener never waits for a setter that holds the instance lock.
   */
  protected List listeners;  // ArrayList of OwnedListeners
  /**
   * Set to true by every notify method, and set to false by the constructors and after a read or a
   * write; setDefaults leaves it alone.
   */
  private boolean changed;


  //
  // Constructors
  //
  
  public ChemicalProperties() {
	// modeled
	nitriteTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	nitrateTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	ammoniumTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	organicNitrogenTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	dissolvedPhosphorusTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	organicPhosphorusTransfer = new HmsParam(Defaults.CHEMICAL_TRANSFER);
	nitriteSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	nitrateSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	ammoniumSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	organicNitrogenSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	dissolvedPhosphorusSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	organicPhosphorusSorption = new HmsParam(Defaults.CHEMICAL_SORPTION);
	
	// setDefaults replaces the Defaults-based values with fixed values at precision 2. It uses
	// parseString rather than the setters, so no notify method runs; that matters here because
	// listeners is still null, and a setter call at this point would throw a NullPointerException
	// when the notify method synchronizes on it.
	setDefaults();

    // unmodeled
    listeners = new ArrayList();
    // A new object starts out unchanged even though setDefaults has just written every parameter.
    changed = false;
  }
  
  
  ///////////////////////////////////////////////////////////////////////////
  // Name: ChemicalProperties
  //
  // Purpose: A ChemicalProperties copy constructor.
  //
  // Notes: Copies the parameter values; listeners are not copied.
  ///////////////////////////////////////////////////////////////////////////

  public ChemicalProperties(ChemicalProperties chemicalProperties) {
	// modeled
	nitriteTransfer =
	  new HmsParam(chemicalProperties.nitriteTransfer);
	nitrateTransfer =
	  new HmsParam(chemicalProperties.nitrateTransfer);
	ammoniumTransfer =
	  new HmsParam(chemicalProperties.ammoniumTransfer);
	organicNitrogenTransfer =
	  new HmsParam(chemicalProperties.organicNitrogenTransfer);
	dissolvedPhosphorusTransfer =
	  new HmsParam(chemicalProperties.dissolvedPhosphorusTransfer);
	organicPhosphorusTransfer =
	  new HmsParam(chemicalProperties.organicPhosphorusTransfer);
	nitriteSorption =
	  new HmsParam(chemicalProperties.nitriteSorption);
	nitrateSorption =
	  new HmsParam(chemicalProperties.nitrateSorption);
	ammoniumSorption =
	  new HmsParam(chemicalProperties.ammoniumSorption);
	organicNitrogenSorption =
	  new HmsParam(chemicalProperties.organicNitrogenSorption);
	dissolvedPhosphorusSorption =
	  new HmsParam(chemicalProperties.dissolvedPhosphorusSorption);
	organicPhosphorusSorption =
	  new HmsParam(chemicalProperties.organicPhosphorusSorption);

    // unmodeled
    listeners = new ArrayList();
    // The copy always starts out unchanged, whatever the source's flag is.
    changed = false;
  }

  /**
   * Not synchronized; callers use it to mark or clear unsaved edits, and each notify method calls
   * it with true before informing listeners.
   */
  public void setChanged(boolean changed)
  {
    this.changed = changed;
  }

  public boolean isChanged()
  {
    return changed;
  }

  /**
   * ArrayList.add does not check for duplicates, so a listener registered twice is called twice
   * for each change.
   */
  public void addListener(OwnedListener listener)
  {
    synchronized(listeners)
    {
      listeners.add(listener);
    }
  }

  /**
   * ArrayList.remove(Object) removes only the first equal entry and does nothing if the listener
   * is absent.
   */
  public void removeListener(OwnedListener listener)
  {
    synchronized(listeners)
    {
      listeners.remove(listener);
    }
  }

  /**
   * Applies one precision to all twelve parameters; setDefaults calls it with 2.
   */
  public synchronized void setDigits(int digits) {
    // modeled
	nitriteTransfer.setPrecision(digits);
	nitrateTransfer.setPrecision(digits);
	ammoniumTransfer.setPrecision(digits);
	organicNitrogenTransfer.setPrecision(digits);
	dissolvedPhosphorusTransfer.setPrecision(digits);
	organicPhosphorusTransfer.setPrecision(digits);
	nitriteSorption.setPrecision(digits);
	nitrateSorption.setPrecision(digits);
	ammoniumSorption.setPrecision(digits);
	organicNitrogenSorption.setPrecision(digits);
	dissolvedPhosphorusSorption.setPrecision(digits);
	organicPhosphorusSorption.setPrecision(digits);
  }

  /**
   * Prints a header, one line per parameter indented by five spaces with its label and
   * formatValue(3), then a footer. It does not flush or close out; the caller owns the writer.
   */
  public synchronized void writeChemicalProperties(PrintWriter out) {
    // header
	out.println("     Chemical Properties: ");
	
    // modeled
	out.println("     " + "Nitrite Transfer: " + nitriteTransfer.formatValue(3));
	out.println("     " + "Nitrate Transfer: " + nitrateTransfer.formatValue(3));
	out.println("     " + "Ammonium Transfer: " + ammoniumTransfer.formatValue(3));
	out.println("     " + "Organic Nitrogen Transfer: " + organicNitrogenTransfer.formatValue(3));
	out.println("     " + "Dissolved Phosphorus Transfer: " + dissolvedPhosphorusTransfer.formatValue(3));
	out.println("     " + "Organic Phosphorus Transfer: " + organicPhosphorusTransfer.formatValue(3));
	out.println("     " + "Nitrite Sorption: " + nitriteSorption.formatValue(3));
	out.println("     " + "Nitrate Sorption: " + nitrateSorption.formatValue(3));
	out.println("     " + "Ammonium Sorption: " + ammoniumSorption.formatValue(3));
	out.println("     " + "Organic Nitrogen Sorption: " + organicNitrogenSorption.formatValue(3));
	out.println("     " + "Dissolved Phosphorus Sorption: " + dissolvedPhosphorusSorption.formatValue(3));
	out.println("     " + "Organic Phosphorus Sorption: " + organicPhosphorusSorption.formatValue(3));

    // footer
	out.println("     " + "End Chemical Properties: ");
	// Clearing the flag after writing means isChanged reports only edits made since this save.
	setChanged(false);
  }
  
  /**
   * Walks the records in order and skips any already marked used. Names are matched without regard
   * to case, each matched record is marked used, and its text is parsed and handed to the matching
   * setter. Reading stops at EndChemicalProperties. Records with other names stay unused so other
   * readers can still claim them. For example, a record named "nitrateTransfer" with value "0.2"
   * matches NitrateTransfer and goes to setNitrateTransfer, which notifies listeners only if the
   * stored value differs.
   */
  public void readChemicalProperties(List lines) {
	String name;
	// One scratch parameter at precision 3 is reused for every record, so each parse overwrites
	// the previous one.
	HmsParam d = new HmsParam();
	d.setPrecision(3);

    int size = lines.size();
    for(int i = 0; i < size; ++i) {
      ParamRecord pr = (ParamRecord)lines.get(i);
	  // Records that another reader has already consumed are passed over, even when their name
	  // would match here.
	  if(!pr.used) {
        name = pr.name;
        if(name.equalsIgnoreCase("NitriteTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setNitriteTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("NitrateTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setNitrateTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("AmmoniumTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setAmmoniumTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("OrganicNitrogenTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setOrganicNitrogenTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("DissolvedPhosphorusTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setDissolvedPhosphorusTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("OrganicPhosphorusTransfer")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setOrganicPhosphorusTransfer(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("NitriteSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setNitriteSorption(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("NitrateSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setNitrateSorption(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("AmmoniumSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setAmmoniumSorption(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("OrganicNitrogenSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setOrganicNitrogenSorption(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("DissolvedPhosphorusSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setDissolvedPhosphorusSorption(d.getHecValue());
        }
        else if(name.equalsIgnoreCase("OrganicPhosphorusSorption")) {
		  // modeled
          pr.used = true;
		  d.parseString(pr.value);
          setOrganicPhosphorusSorption(d.getHecValue());
        }
		else if(name.equalsIgnoreCase("EndChemicalProperties")) {
		  // Indicates end of data for this object
		  pr.used = true;
		  // Stopping here leaves the records after the terminator unused, for whatever section
		  // follows.
		  break;
		}
	  }
    } // end for each parameter

	// Setters that changed a value have set the flag through their notify methods; clearing it
	// makes a freshly loaded object count as unchanged.
	setChanged(false);
  }

  /**
   * Checks each parameter in a fixed order: first whether it is defined, and only if so whether
   * rangeStatus is nonzero. So each parameter adds at most one error, and the result is between 0
   * and 12. Parameter k (counting from 0) reports code 44200+2k when undefined and 44200+2k+1 when
   * out of range. For example, ammoniumTransfer is third (k=2), so it reports 44204 or 44205.
   */
  public int validate() {
    int numInvalid = 0;
    // Every notification passes null arguments, so none of these messages carries values.
    Object[] args = null;
    
    if (!nitriteTransfer.isDefined()) {
      // Invalid NitriteTransfer
      ErrorProcessor.notifyError(44200, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (nitriteTransfer.rangeStatus() != 0) {
	  // Invalid NitriteTransfer
      ErrorProcessor.notifyError(44201, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }
    
    if (!nitrateTransfer.isDefined()) {
      // Invalid NitrateTransfer
      ErrorProcessor.notifyError(44202, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (nitrateTransfer.rangeStatus() != 0) {
	  // Invalid NitrateTransfer
      ErrorProcessor.notifyError(44203, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!ammoniumTransfer.isDefined()) {
      // Invalid AmmoniumTransfer
      ErrorProcessor.notifyError(44204, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (ammoniumTransfer.rangeStatus() != 0) {
	  // Invalid AmmoniumTransfer
      ErrorProcessor.notifyError(44205, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!organicNitrogenTransfer.isDefined()) {
      // Invalid OrganicNitrogenTransfer
      ErrorProcessor.notifyError(44206, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (organicNitrogenTransfer.rangeStatus() != 0) {
	  // Invalid OrganicNitrogenTransfer
      ErrorProcessor.notifyError(44207, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!dissolvedPhosphorusTransfer.isDefined()) {
      // Invalid DissolvedPhosphorusTransfer
      ErrorProcessor.notifyError(44208, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (dissolvedPhosphorusTransfer.rangeStatus() != 0) {
	  // Invalid DissolvedPhosphorusTransfer
      ErrorProcessor.notifyError(44209, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!organicPhosphorusTransfer.isDefined()) {
      // Invalid OrganicPhosphorusTransfer
      ErrorProcessor.notifyError(44210, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (organicPhosphorusTransfer.rangeStatus() != 0) {
	  // Invalid OrganicPhosphorusTransfer
      ErrorProcessor.notifyError(44211, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!nitriteSorption.isDefined()) {
      // Invalid NitriteSorption
      ErrorProcessor.notifyError(44212, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (nitriteSorption.rangeStatus() != 0) {
	  // Invalid NitriteSorption
      ErrorProcessor.notifyError(44213, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!nitrateSorption.isDefined()) {
      // Invalid NitrateSorption
      ErrorProcessor.notifyError(44214, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (nitrateSorption.rangeStatus() != 0) {
	  // Invalid NitrateSorption
      ErrorProcessor.notifyError(44215, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!ammoniumSorption.isDefined()) {
      // Invalid AmmoniumSorption
      ErrorProcessor.notifyError(44216, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (ammoniumSorption.rangeStatus() != 0) {
	  // Invalid AmmoniumSorption
      ErrorProcessor.notifyError(44217, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!organicNitrogenSorption.isDefined()) {
      // Invalid OrganicNitrogenSorption
      ErrorProcessor.notifyError(44218, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (organicNitrogenSorption.rangeStatus() != 0) {
	  // Invalid OrganicNitrogenSorption
      ErrorProcessor.notifyError(44219, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!dissolvedPhosphorusSorption.isDefined()) {
      // Invalid DissolvedPhosphorusSorption
      ErrorProcessor.notifyError(44220, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (dissolvedPhosphorusSorption.rangeStatus() != 0) {
	  // Invalid DissolvedPhosphorusSorption
      ErrorProcessor.notifyError(44221, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    if (!organicPhosphorusSorption.isDefined()) {
      // Invalid OrganicPhosphorusSorption
      ErrorProcessor.notifyError(44222, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
	}
    else if (organicPhosphorusSorption.rangeStatus() != 0) {
	  // Invalid OrganicPhosphorusSorption
      ErrorProcessor.notifyError(44223, args, ErrorLevel.ERROR, 
          ErrorDestination.DISPLAYLIST);
      numInvalid++;  	
    }

    // Zero means every parameter is defined and in range; errors have already gone to the display
    // list.
    return numInvalid;
  }

  /**
   * Sets precision 2 first, then parses fixed text values directly into the fields. Because no
   * setter runs, listeners are not told and the changed flag is not touched, so calling this on a
   * live object updates values silently.
   */
  public void setDefaults() {
	int digits = 2;
	setDigits(digits);
	nitriteTransfer.parseString("0.12121212");
	nitrateTransfer.parseString("0.13131313");
	ammoniumTransfer.parseString("0.14141414");
	organicNitrogenTransfer.parseString("0.056");
	dissolvedPhosphorusTransfer.parseString("0.056");
	organicPhosphorusTransfer.parseString("0.056");
	nitriteSorption.parseString("0.00314156");
	nitrateSorption.parseString("0.0314156");
	ammoniumSorption.parseString("0.314156");
	organicNitrogenSorption.parseString("3.14156");
	dissolvedPhosphorusSorption.parseString("4.14156");
	organicPhosphorusSorption.parseString("5.14156");
  }

  //
  // Accessor Methods
  // Values returned to caller are clones, so caller cannot change values internally
  //
  
  public synchronized HmsParam getNitriteTransfer() {
	// Each getter builds its copy under the instance lock, so it never reads a field while a
	// setter is midway through changing it.
	return new HmsParam(nitriteTransfer);
  }

  public synchronized HmsParam getNitrateTransfer() {
	return new HmsParam(nitrateTransfer);
  }

  public synchronized HmsParam getAmmoniumTransfer() {
	return new HmsParam(ammoniumTransfer);
  }

  public synchronized HmsParam getOrganicNitrogenTransfer() {
	return new HmsParam(organicNitrogenTransfer);
  }

  public synchronized HmsParam getDissolvedPhosphorusTransfer() {
	return new HmsParam(dissolvedPhosphorusTransfer);
  }

  public synchronized HmsParam getOrganicPhosphorusTransfer() {
	return new HmsParam(organicPhosphorusTransfer);
  }

  public synchronized HmsParam getNitriteSorption() {
	return new HmsParam(nitriteSorption);
  }

  public synchronized HmsParam getNitrateSorption() {
	return new HmsParam(nitrateSorption);
  }

  public synchronized HmsParam getAmmoniumSorption() {
	return new HmsParam(ammoniumSorption);
  }

  public synchronized HmsParam getOrganicNitrogenSorption() {
	return new HmsParam(organicNitrogenSorption);
  }

  public synchronized HmsParam getDissolvedPhosphorusSorption() {
	return new HmsParam(dissolvedPhosphorusSorption);
  }

  public synchronized HmsParam getOrganicPhosphorusSorption() {
	return new HmsParam(organicPhosphorusSorption);
  }


  ///////////////////////////////////////////////////////////////////////////
  // Name: setXXX
  //
  // Purpose: Sets various data fields and notifies listeners on change.
  //
  // Returns: 0 if the value is unchanged; otherwise the result of setting it
  ///////////////////////////////////////////////////////////////////////////

  public synchronized int setNitriteTransfer(HecDouble nitriteTransfer) {
	// modeled
	if (this.nitriteTransfer.getHecValue().equals(nitriteTransfer)) {
	  // An equal value returns 0 without storing, notifying or touching the changed flag, so
	  // re-reading identical data triggers no events.
	  return 0;
	}

	int ind = 0;
	// The value returned by setHecValue becomes this setter's result.
	ind = this.nitriteTransfer.setHecValue(nitriteTransfer);
	// Listeners are notified whatever ind holds. The call happens while the instance lock is still
	// held, so listener callbacks run inside that lock.
	notifyNitriteTransfer();
	return ind;
  }

  public synchronized int setNitrateTransfer(HecDouble nitrateTransfer) {
	// modeled
	if (this.nitrateTransfer.getHecValue().equals(nitrateTransfer)) {
	  // Same rule as the other setters: an unchanged value returns 0 with no notification.
	  return 0;
	}

	int ind = 0;
	ind = this.nitrateTransfer.setHecValue(nitrateTransfer);
	// Runs under the instance lock, as in every setter.
	notifyNitrateTransfer();
	return ind;
  }

  public synchronized int setAmmoniumTransfer(HecDouble ammoniumTransfer) {
	// modeled
	if (this.ammoniumTransfer.getHecValue().equals(ammoniumTransfer)) {
	  return 0;
	}

	int ind = 0;
	ind = this.ammoniumTransfer.setHecValue(ammoniumTransfer);
	notifyAmmoniumTransfer();
	return ind;
  }

  public synchronized int setOrganicNitrogenTransfer(HecDouble organicNitrogenTransfer) {
	// modeled
	if (this.organicNitrogenTransfer.getHecValue().equals(organicNitrogenTransfer)) {
	  // An equal value is a no-op and returns 0.
	  return 0;
	}

	int ind = 0;
	ind = this.organicNitrogenTransfer.setHecValue(organicNitrogenTransfer);
	notifyOrganicNitrogenTransfer();
	return ind;
  }

  public synchronized int setDissolvedPhosphorusTransfer(HecDouble dissolvedPhosphorusTransfer) {
	// modeled
	if (this.dissolvedPhosphorusTransfer.getHecValue().equals(dissolvedPhosphorusTransfer)) {
	  return 0;
	}

	int ind = 0;
	ind = this.dissolvedPhosphorusTransfer.setHecValue(dissolvedPhosphorusTransfer);
	notifyDissolvedPhosphorusTransfer();
	return ind;
  }

  public synchronized int setOrganicPhosphorusTransfer(HecDouble organicPhosphorusTransfer) {
	// modeled
	if (this.organicPhosphorusTransfer.getHecValue().equals(organicPhosphorusTransfer)) {
	  // An equal value is a no-op and returns 0.
	  return 0;
	}

	int ind = 0;
	ind = this.organicPhosphorusTransfer.setHecValue(organicPhosphorusTransfer);
	notifyOrganicPhosphorusTransfer();
	return ind;
  }

  public synchronized int setNitriteSorption(HecDouble nitriteSorption) {
	// modeled
	if (this.nitriteSorption.getHecValue().equals(nitriteSorption)) {
	  // An equal value is a no-op and returns 0.
	  return 0;
	}

	int ind = 0;
	ind = this.nitriteSorption.setHecValue(nitriteSorption);
	notifyNitriteSorption();
	return ind;
  }

  public synchronized int setNitrateSorption(HecDouble nitrateSorption) {
	// modeled
	if (this.nitrateSorption.getHecValue().equals(nitrateSorption)) {
	  return 0;
	}

	int ind = 0;
	ind = this.nitrateSorption.setHecValue(nitrateSorption);
	notifyNitrateSorption();
	return ind;
  }

  public synchronized int setAmmoniumSorption(HecDouble ammoniumSorption) {
	// modeled
	if (this.ammoniumSorption.getHecValue().equals(ammoniumSorption)) {
	  // An equal value is a no-op and returns 0.
	  return 0;
	}

	int ind = 0;
	ind = this.ammoniumSorption.setHecValue(ammoniumSorption);
	notifyAmmoniumSorption();
	return ind;
  }

  public synchronized int setOrganicNitrogenSorption(HecDouble organicNitrogenSorption) {
	// modeled
	if (this.organicNitrogenSorption.getHecValue().equals(organicNitrogenSorption)) {
	  return 0;
	}

	int ind = 0;
	ind = this.organicNitrogenSorption.setHecValue(organicNitrogenSorption);
	notifyOrganicNitrogenSorption();
	return ind;
  }

  public synchronized int setDissolvedPhosphorusSorption(HecDouble dissolvedPhosphorusSorption) {
	// modeled
	if (this.dissolvedPhosphorusSorption.getHecValue().equals(dissolvedPhosphorusSorption)) {
	  // An equal value is a no-op and returns 0.
	  return 0;
	}

	int ind = 0;
	ind = this.dissolvedPhosphorusSorption.setHecValue(dissolvedPhosphorusSorption);
	notifyDissolvedPhosphorusSorption();
	return ind;
  }

  public synchronized int setOrganicPhosphorusSorption(HecDouble organicPhosphorusSorption) {
	// modeled
	if (this.organicPhosphorusSorption.getHecValue().equals(organicPhosphorusSorption)) {
	  return 0;
	}

	int ind = 0;
	ind = this.organicPhosphorusSorption.setHecValue(organicPhosphorusSorption);
	// The last notify call; it follows the same pattern as the others.
	notifyOrganicPhosphorusSorption();
	return ind;
  }


  /**
   * Called only from setNitriteTransfer, after the new value has been stored.
   */
  private void notifyNitriteTransfer()
  {
    // Set before any callback, so a listener that checks isChanged during the callback already
    // sees true.
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // Listeners are called on a snapshot, so a callback can add or remove listeners without a
      // ConcurrentModificationException, and the list lock is not held during callbacks.
      cl = new ArrayList(listeners);
    }

    // One copy is made per change and the same instance goes to every listener in this round.
    HmsParam v = new HmsParam(nitriteTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        // The cast is inside the try, so an entry that is not an OwnedListener is skipped. Any
        // other exception from a listener leaves this method and the setter, and the remaining
        // listeners are not called.
        l = (OwnedListener)it.next();

        l.onNitriteTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyNitrateTransfer()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      cl = new ArrayList(listeners);
    }

    // As in every notify method, a single copy of the new value is shared by all listeners.
    HmsParam v = new HmsParam(nitrateTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onNitrateTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyAmmoniumTransfer()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(ammoniumTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onAmmoniumTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyOrganicNitrogenTransfer()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(organicNitrogenTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onOrganicNitrogenTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyDissolvedPhosphorusTransfer()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(dissolvedPhosphorusTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onDissolvedPhosphorusTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyOrganicPhosphorusTransfer()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(organicPhosphorusTransfer);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onOrganicPhosphorusTransferChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyNitriteSorption()
  {
    // The flag is raised before listeners run, as in every notify method.
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(nitriteSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onNitriteSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyNitrateSorption()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(nitrateSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onNitrateSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyAmmoniumSorption()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(ammoniumSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onAmmoniumSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyOrganicNitrogenSorption()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      // A snapshot of the list, so listeners may change registrations during callbacks.
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(organicNitrogenSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onOrganicNitrogenSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyDissolvedPhosphorusSorption()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      cl = new ArrayList(listeners);
    }

    // A single copy of the new value is shared by all listeners in this round.
    HmsParam v = new HmsParam(dissolvedPhosphorusSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        l = (OwnedListener)it.next();

        l.onDissolvedPhosphorusSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }

  private void notifyOrganicPhosphorusSorption()
  {
    setChanged(true);

    List cl;

    synchronized(listeners)
    {
      cl = new ArrayList(listeners);
    }

    HmsParam v = new HmsParam(organicPhosphorusSorption);
    Iterator it = cl.iterator();
    while(it.hasNext())
    {
      OwnedListener l = null;
      try
      {
        // Entries of the wrong type are skipped; an exception thrown by a listener ends the loop.
        l = (OwnedListener)it.next();

        l.onOrganicPhosphorusSorptionChanged(v);
      }
      catch(ClassCastException cce)
      {
        // entries that are not listeners are ignored
      }
    }
  }
}
