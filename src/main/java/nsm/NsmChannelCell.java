/*
 * Per-cell water-quality state for a channel, handed whole to a native library that computes
 * kinetics and sorption partitioning. Cells are built in a batch by create, which also sets up the
 * native side, and torn down together by destroy; both work on the static instances array under
 * the class lock. A caller sets temperature, depth, volume and species masses or concentrations,
 * then calls computeKinetics or computePartitioning with the cell.
 */
package nsm;

import hms.model.basin.waterquality.AquaticSpeciesType;
import hms.model.basin.waterquality.ChemicalProperties;

public class NsmChannelCell
{
	//// VARIABLES
	protected double					waterTemp; // (degrees C)
	protected double					depth; // Water depth (m)
	protected double				    vol; // water volume (m^3)
	protected NsmAquaticSpeciesNet		aqSpecies = new NsmAquaticSpeciesNet();	
	protected double					dissolvedOrganicCarbon; // mg/l
	protected double					dissolvedOrganicCarbon_FOC; 
	
	//// STATICS
	private static NsmChannelCell[] instances;
	
	//// CONSTRUCTOR
	public NsmChannelCell()
	{
		reset();
	}
	
	/**
	 * Sets the fields in the instance to default initialization values
	 */
	public void reset()
	{
		this.waterTemp = 0.0;
		this.depth = 0.0;
		this.vol = 0.0;
	
		// Default KOC and Km of 1.0 apply to all nine species; after a reset, loadProperties has
		// to run again to bring back the loaded values for the six nutrients.
		for(int i=0; i<aqSpecies.numberSpecies; i++)
		{
			aqSpecies.list[i].conc = 0.0;
			aqSpecies.list[i].mass = 0.0;
			aqSpecies.list[i].dmdt = 0.0;
			aqSpecies.list[i].fractionDissolved = 0.0;
			aqSpecies.list[i].fractionBound = 0.0;
			aqSpecies.list[i].fractionPerSorbingParticle = null;
			aqSpecies.list[i].numberSorbingParticles = 0;
			aqSpecies.list[i].KOC = 1.0;
			aqSpecies.list[i].Km = 1.0;
		}
		
		// Dissolved organic carbon defaults to 0.1 mg/l with an FOC of 1.0; nothing in this class
		// changes them later.
		this.dissolvedOrganicCarbon = 0.1;		
		this.dissolvedOrganicCarbon_FOC = 1.0;
	}
	
	//// METHODS
	public void loadProperties(ChemicalProperties chemicalProperties)
	{
		// Only the six nutrient species get KOC and Km here; algae, CBOD and dissolved oxygen keep
		// the 1.0 that reset gives them.
		aqSpecies.aquatic_NO2.KOC = chemicalProperties.getNitriteSorption().getHecValue().value();
		aqSpecies.aquatic_NO3.KOC = chemicalProperties.getNitrateSorption().getHecValue().value();
		aqSpecies.aquatic_NH4.KOC = chemicalProperties.getAmmoniumSorption().getHecValue().value();
		aqSpecies.aquatic_ON.KOC = chemicalProperties.getOrganicNitrogenSorption().getHecValue().value();
		aqSpecies.aquatic_OP.KOC = chemicalProperties.getOrganicPhosphorusSorption().getHecValue().value();
		aqSpecies.aquatic_DP.KOC = chemicalProperties.getDissolvedPhosphorusSorption().getHecValue().value();
		aqSpecies.aquatic_NO2.Km = chemicalProperties.getNitriteTransfer().getHecValue().value();
		aqSpecies.aquatic_NO3.Km = chemicalProperties.getNitrateTransfer().getHecValue().value();
		aqSpecies.aquatic_NH4.Km = chemicalProperties.getAmmoniumTransfer().getHecValue().value();
		aqSpecies.aquatic_ON.Km = chemicalProperties.getOrganicNitrogenTransfer().getHecValue().value();
		aqSpecies.aquatic_OP.Km = chemicalProperties.getOrganicPhosphorusTransfer().getHecValue().value();
		aqSpecies.aquatic_DP.Km = chemicalProperties.getDissolvedPhosphorusTransfer().getHecValue().value();
	}
	
	public static synchronized NsmChannelCell[] create(int numberOfCells)
	{
		instances = new NsmChannelCell[numberOfCells];
		
		for(int i=0; i<numberOfCells; i++)
		{
			instances[i] = new NsmChannelCell();
		}
		jniCreateChannelCell();
		
		return instances;
	}
	
	public static synchronized void destroy()
	{
		jniDestroyChannelCell();
		instances = null;
	}
	
	public NsmAquaticSpecies getSpecies(AquaticSpeciesType speciesType)
	{
		return aqSpecies.getSpecies(speciesType);
	}

	/**
	 * This getter and the ones after it look the species up by type, so a type with no map entry
	 * throws a NullPointerException instead of returning a value.
	 */
	public double getDmdt(AquaticSpeciesType speciesType)
	{
		return aqSpecies.getSpecies(speciesType).dmdt;
	}
	
	public double getMass(AquaticSpeciesType speciesType)
	{
		return aqSpecies.getSpecies(speciesType).mass;
	}

	public double getConc(AquaticSpeciesType speciesType)
	{
		return aqSpecies.getSpecies(speciesType).conc;
	}

	public void setConc(AquaticSpeciesType speciesType, double conc)
	{
		aqSpecies.getSpecies(speciesType).conc = conc;
	}

	public void setMass(AquaticSpeciesType speciesType, double mass)
	{
		aqSpecies.getSpecies(speciesType).mass = mass;
	}
	

	public void setWaterTemp(double waterTemp)
	{
		this.waterTemp = waterTemp;
	}

	public void setDepth(double depth)
	{
		this.depth = depth;
	}

	public void setVol(double vol)
	{
		this.vol = vol;
	}

	public double getVol()
	{
		return vol;
	}

	/**
	 * Synchronized on this cell, so kinetics and partitioning for one cell never run at the same
	 * time, while different cells can run in parallel.
	 */
	public synchronized void computeKinetics(NsmMetEnvironment metEnvironment, NsmAquaticEnvironment aqEnvironment)
	{
		jniComputeKinetics(this, metEnvironment, aqEnvironment);
	}

	public synchronized void computePartitioning()
	{
		jniComputePartitioning(this);
	}
	
	/**
	 * Loads jniNSM at class initialization, before any native method here can be called.
	 */
	static 
	{
		System.loadLibrary("jniNSM");
	}

	private native static void jniCreateChannelCell();
	private native static void jniDestroyChannelCell();
	private native static void jniComputeKinetics(NsmChannelCell channelCell,
											NsmMetEnvironment metEnv,
											NsmAquaticEnvironment aqEnv);
	private native static void jniComputePartitioning(NsmChannelCell channelCell);
	
}
