/*
 * Groups eight ConstituentData objects, one for each listed aquatic species, in a map keyed by
 * species, and applies bulk operations to all of them. Each bulk method walks the map keys and
 * gives the same arguments to every entry: labels, default descriptors, the time window, shared
 * values, the time step, the period and reset. copyFrom and mergeFrom pair entries by species with
 * another instance and call prepare on each source entry before copying or merging. HashMap
 * iteration gives no fixed species order, so dataIterator and getDataList return entries in an
 * unspecified order.
 */
package hms.model.basin.waterquality;

import hec.heclib.util.HecTime;

import hms.model.data.DataDescriptor;
import hms.model.data.StringComparators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WaterQualityConstituents {
	/**
	 * Each constituent starts with the descriptor at its own index, 64 through 71 in declaration
	 * order; applyDefaultUnits later switches them to 72 through 79.
	 */
	private ConstituentData no3Data =
   		new ConstituentData(AquaticSpeciesType.NO3, DataDescriptor.fromIndex(64));

   	private ConstituentData nh4Data =
   		new ConstituentData(AquaticSpeciesType.NH4, DataDescriptor.fromIndex(65));

   	private ConstituentData organicNitrogenData =
   		new ConstituentData(AquaticSpeciesType.ORGANIC_NITROGEN, DataDescriptor.fromIndex(66));

   	private ConstituentData organicPhosphorusData =
   		new ConstituentData(AquaticSpeciesType.ORGANIC_PHOSPHORUS, DataDescriptor.fromIndex(67));

   	private ConstituentData inorganicPhosphorusData =
   		new ConstituentData(AquaticSpeciesType.INORGANIC_PHOSPHORUS, DataDescriptor.fromIndex(68));

   	private ConstituentData chlorophyllAData =
   		new ConstituentData(AquaticSpeciesType.CHLOROPHYLL_A, DataDescriptor.fromIndex(69));

   	private ConstituentData cbodData =
   		new ConstituentData(AquaticSpeciesType.CBOD, DataDescriptor.fromIndex(70));

   	private ConstituentData dissolvedOxygenData =
   		new ConstituentData(AquaticSpeciesType.DISSOLVED_OXYGEN, DataDescriptor.fromIndex(71));
	/**
	 * Raw, package-visible map from species to ConstituentData. The constructor fills exactly
	 * eight keys, and every bulk method acts on whatever keys the map holds.
	 */
	Map dataBySpecies = new HashMap();

	public WaterQualityConstituents( ) {
	super();
	dataBySpecies.put(AquaticSpeciesType.NO3, no3Data);
	dataBySpecies.put(AquaticSpeciesType.NH4, nh4Data);
	dataBySpecies.put(AquaticSpeciesType.ORGANIC_NITROGEN, organicNitrogenData);
	dataBySpecies.put(AquaticSpeciesType.ORGANIC_PHOSPHORUS, organicPhosphorusData);
	dataBySpecies.put(AquaticSpeciesType.INORGANIC_PHOSPHORUS, inorganicPhosphorusData);
	dataBySpecies.put(AquaticSpeciesType.CHLOROPHYLL_A, chlorophyllAData);
	dataBySpecies.put(AquaticSpeciesType.CBOD, cbodData);
	dataBySpecies.put(AquaticSpeciesType.DISSOLVED_OXYGEN, dissolvedOxygenData);
	}

	/**
	 * Returns null for a species that has no entry in the map.
	 */
	public ConstituentData getData(AquaticSpeciesType aquaticSpecies) {
		return (ConstituentData)dataBySpecies.get(aquaticSpecies);
	}

	/**
	 * Only this instance's keys are visited, so src needs an entry for each of them; a missing
	 * entry gives a null srcEntry and a NullPointerException. The result is always 0.
	 */
	public int copyFrom(WaterQualityConstituents src) {
		final int result = 0;
		Map dataMap = getDataMap();
		Map srcData = src.getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			ConstituentData srcEntry = (ConstituentData)srcData.get(species);
			srcEntry.prepare();
			data.copyFrom(srcEntry);
		}
		return result;
	}

	/**
	 * Same pairing and preconditions as copyFrom, with each source entry prepared before the
	 * merge; returns 0 in every case.
	 */
	public int mergeFrom(WaterQualityConstituents src) {
		final int result = 0;
		Map dataMap = getDataMap();
		Map srcData = src.getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			ConstituentData srcEntry = (ConstituentData)srcData.get(species);
			srcEntry.prepare();
			data.mergeFrom(srcEntry);
		}
		return result;
	}


	private Map getDataMap() {
		return dataBySpecies;
	}

	/**
	 * Iterates the map's values view directly, so removing an element through this iterator also
	 * removes that species from the map.
	 */
	public Iterator dataIterator() {
		return getDataMap().values().iterator();
	}

	/**
	 * Builds a new list of each entry's getData result in map iteration order; changing the list
	 * leaves the map unchanged.
	 */
	public List getDataList() {
		List list = new ArrayList();
		for (Iterator iterator = dataIterator(); iterator.hasNext();) {
			ConstituentData element = (ConstituentData)iterator.next();
			list.add(element.getData());
		}
		return list;
	}


	/**
	 * Every entry gets the same unit label, descriptor and index, and only the species label is
	 * chosen per case. The default text is used only for a key outside the eight the constructor
	 * puts in the map.
	 */
	public void setFirstLabels(String unitLabel, String descriptor, String index) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			String label;
			switch (species) {
				case NO3:
					label = StringComparators.no3FirstLabel();
					break;
				case NH4:
					label = StringComparators.nh4FirstLabel();
					break;
				case ORGANIC_NITROGEN:
					label = StringComparators.organicNitrogenFirstLabel();
					break;
				case ORGANIC_PHOSPHORUS:
					label = StringComparators.organicPhosphorusFirstLabel();
					break;
				case INORGANIC_PHOSPHORUS:
					label = StringComparators.inorganicPhosphorusFirstLabel();
					break;
				case CHLOROPHYLL_A:
					label = StringComparators.chlorophyllAFirstLabel();
					break;
				case CBOD:
					label = StringComparators.cbodFirstLabel();
					break;
				case DISSOLVED_OXYGEN:
					label = StringComparators.dissolvedOxygenFirstLabel();
					break;
				default:
					label = "UNKOWN SPECIES";
					break;
			}
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setLabels(unitLabel, descriptor, label, index);
		}
	}

	/**
	 * Replaces every entry's descriptor with the fixed index for its species; index 0 applies only
	 * to a key outside the constructor's eight.
	 */
	public void applyDefaultUnits() {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			DataDescriptor desc;
			switch (species) {
				case NO3:
					desc = DataDescriptor.fromIndex(72);
					break;
				case NH4:
					desc = DataDescriptor.fromIndex(73);
					break;
				case ORGANIC_NITROGEN:
					desc = DataDescriptor.fromIndex(74);
					break;
				case ORGANIC_PHOSPHORUS:
					desc = DataDescriptor.fromIndex(75);
					break;
				case INORGANIC_PHOSPHORUS:
					desc = DataDescriptor.fromIndex(76);
					break;
				case CHLOROPHYLL_A:
					desc = DataDescriptor.fromIndex(77);
					break;
				case CBOD:
					desc = DataDescriptor.fromIndex(78);
					break;
				case DISSOLVED_OXYGEN:
					desc = DataDescriptor.fromIndex(79);
					break;
				default:
					desc = DataDescriptor.fromIndex(0);
					break;
			}
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setDescriptor(desc);
		}
	}

	/**
	 * Same flow as setFirstLabels, but each species gets its second label.
	 */
	public void setSecondLabels(String unitLabel, String descriptor, String index) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			String label;
			switch (species) {
				case NO3:
					label = StringComparators.no3SecondLabel();
					break;
				case NH4:
					label = StringComparators.nh4SecondLabel();
					break;
				case ORGANIC_NITROGEN:
					label = StringComparators.organicNitrogenSecondLabel();
					break;
				case ORGANIC_PHOSPHORUS:
					label = StringComparators.organicPhosphorusSecondLabel();
					break;
				case INORGANIC_PHOSPHORUS:
					label = StringComparators.inorganicPhosphorusSecondLabel();
					break;
				case CHLOROPHYLL_A:
					label = StringComparators.chlorophyllASecondLabel();
					break;
				case CBOD:
					label = StringComparators.cbodSecondLabel();
					break;
				case DISSOLVED_OXYGEN:
					label = StringComparators.dissolvedOxygenSecondLabel();
					break;
				default:
					label = "UNKOWN SPECIES";
					break;
			}
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setLabels(unitLabel, descriptor, label, index);
		}
	}

	/**
	 * Same flow as setFirstLabels, but each species gets its third label.
	 */
	public void setThirdLabels(String unitLabel, String descriptor, String index) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			String label;
			switch (species) {
				case NO3:
					label = StringComparators.no3ThirdLabel();
					break;
				case NH4:
					label = StringComparators.nh4ThirdLabel();
					break;
				case ORGANIC_NITROGEN:
					label = StringComparators.organicNitrogenThirdLabel();
					break;
				case ORGANIC_PHOSPHORUS:
					label = StringComparators.organicPhosphorusThirdLabel();
					break;
				case INORGANIC_PHOSPHORUS:
					label = StringComparators.inorganicPhosphorusThirdLabel();
					break;
				case CHLOROPHYLL_A:
					label = StringComparators.chlorophyllAThirdLabel();
					break;
				case CBOD:
					label = StringComparators.cbodThirdLabel();
					break;
				case DISSOLVED_OXYGEN:
					label = StringComparators.dissolvedOxygenThirdLabel();
					break;
				default:
					label = "UNKOWN SPECIES";
					break;
			}
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setLabels(unitLabel, descriptor, label, index);
		}
	}

	/**
	 * The same HecTime objects and step count go to every entry.
	 */
	public void setTimeRange(HecTime startTime, HecTime endTime, int numSteps) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setTimeWindow(startTime, endTime, numSteps);
		}
	}

	/**
	 * The same array reference is passed to every entry, not a separate copy per species.
	 */
	public void setValues(double[] values) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setValues(values);
		}
	}

	/**
	 * Calls reset on each entry, in map iteration order.
	 */
	public void resetAll() {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.reset();
		}
	}

	/**
	 * Every entry receives the same step, so after this call all constituents share one time step.
	 */
	public void setTimeStep(int minutes) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setTimeStep(minutes);
		}
	}

	/**
	 * Every entry receives the same period value.
	 */
	public void setPeriod(int period) {
		Map dataMap = getDataMap();
		for (Iterator iterator = dataMap.keySet().iterator(); iterator.hasNext();) {
			AquaticSpeciesType species = (AquaticSpeciesType)iterator.next();
			ConstituentData data = (ConstituentData)dataMap.get(species);
			data.setPeriod(period);
		}
	}
}
