/*
 * State for one modeled constituent: its concentration, mass and rate of change, plus how it
 * splits between dissolved and bound forms.
 */
package nsm;

public class NsmAquaticSpecies 
{	
	protected double	conc;
	protected double	mass;
	protected double	dmdt;
	
	protected double	fractionDissolved;
	protected double	fractionBound;
	protected int		numberSorbingParticles = 0;
	protected double[]	fractionPerSorbingParticle = null;
	protected double	fsum;
	protected double	KOC;
	protected double	Km;
	
	public double getFractionBound() 
	{
		return fractionBound;
	}
	
	public double getFractionDissolved() 
	{
		return fractionDissolved;
	}

	/**
	 * Throws if the array is still null, as it is after a cell reset, or if i is out of range.
	 */
	public double getFractionPerSorbingParticle(int i) 
	{
		return fractionPerSorbingParticle[i];
	}
}
