/*
 * Holds the nine species objects for one cell and offers two ways to reach them: list, indexed by
 * NsmSpeciesEnum ordinal, and a map keyed by AquaticSpeciesType. Both point to the same objects,
 * so a change made through one is seen through the other.
 */
package nsm;

import hms.model.basin.waterquality.AquaticSpeciesType;

import java.util.HashMap;
import java.util.Map;

public class NsmAquaticSpeciesNet 
{
	/**
	 * Cell reset loops up to this count over list, so it has to match the array length and the
	 * number of enum constants.
	 */
	protected int				numberSpecies = 9;
	protected NsmAquaticSpecies	aquatic_NO2 = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_NO3 = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_NH4 = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_ON = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_OP = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_DP = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_Alg = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_CBOD = new NsmAquaticSpecies();
	protected NsmAquaticSpecies	aquatic_DO = new NsmAquaticSpecies();
	protected NsmAquaticSpecies[] list = new NsmAquaticSpecies[9];
	
	/**
	 * Holds eight of the nine species; no AquaticSpeciesType entry points to aquatic_NO2.
	 */
	private Map speciesByType;

	public NsmAquaticSpeciesNet()
	{
		list[NsmSpeciesEnum.NSM_NO2_Enum.ordinal()] = aquatic_NO2;
		list[NsmSpeciesEnum.NSM_NO3_Enum.ordinal()] = aquatic_NO3;
		list[NsmSpeciesEnum.NSM_NH4_Enum.ordinal()] = aquatic_NH4;
		list[NsmSpeciesEnum.NSM_ORGANIC_NITROGEN_Enum.ordinal()] = aquatic_ON;
		list[NsmSpeciesEnum.NSM_ORGANIC_PHOSPHORUS_Enum.ordinal()] = aquatic_OP;
		list[NsmSpeciesEnum.NSM_DISSOLVED_PHOSPHORUS_Enum.ordinal()] = aquatic_DP;
		list[NsmSpeciesEnum.NSM_ALGAE_Enum.ordinal()] = aquatic_Alg;
		list[NsmSpeciesEnum.NSM_CBOD_Enum.ordinal()] = aquatic_CBOD;
		list[NsmSpeciesEnum.NSM_DISSOLVED_OXYGEN_Enum.ordinal()] = aquatic_DO;
		
		initSpeciesMap();
	}
	
	private void initSpeciesMap()
	{
		speciesByType = new HashMap();
		speciesByType.put(AquaticSpeciesType.NO3, aquatic_NO3);
		speciesByType.put(AquaticSpeciesType.NH4, aquatic_NH4);
		speciesByType.put(AquaticSpeciesType.ORGANIC_NITROGEN, aquatic_ON);
		speciesByType.put(AquaticSpeciesType.ORGANIC_PHOSPHORUS, aquatic_OP);
		speciesByType.put(AquaticSpeciesType.INORGANIC_PHOSPHORUS, aquatic_DP);
		speciesByType.put(AquaticSpeciesType.CHLOROPHYLL_A, aquatic_Alg);
		speciesByType.put(AquaticSpeciesType.CBOD, aquatic_CBOD);
		speciesByType.put(AquaticSpeciesType.DISSOLVED_OXYGEN, aquatic_DO);
	}
	
	/**
	 * Returns null for any type with no entry; NO2 can be reached only through list or
	 * aquatic_NO2.
	 */
	public NsmAquaticSpecies getSpecies(AquaticSpeciesType speciesType)
	{
		return (NsmAquaticSpecies)speciesByType.get(speciesType);
	}
}
