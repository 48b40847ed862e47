/*
 * Water state and nine species for an overland cell, reset to the same defaults as a channel cell:
 * zeroed state, KOC and Km of 1.0, and dissolved organic carbon of 0.1 with an FOC of 1.0. Unlike
 * the channel cell it makes no native calls and loads no properties.
 */
package nsm;

public class NsmOverlandCell
{
	protected double					waterTemp; // (degrees C)
	protected double					depth; // Water depth (m)
	protected double				    vol; // water volume (m^3)
	protected NsmAquaticSpeciesNet		aqSpecies = new NsmAquaticSpeciesNet();	
	protected double					dissolvedOrganicCarbon; // mg/l
	protected double					dissolvedOrganicCarbon_FOC; 

	public NsmOverlandCell()
	{
		reset();
	}

	public void reset()
	{
		this.waterTemp = 0.0;
		this.depth = 0.0;
		this.vol = 0.0;
	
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
		
		this.dissolvedOrganicCarbon = 0.1;		
		this.dissolvedOrganicCarbon_FOC = 1.0;
	}
}
