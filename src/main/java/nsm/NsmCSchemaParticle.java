/*
 * Describes one sorbing particle, with its aquatic concentration, organic-carbon fraction and
 * interaction parameter; the native library sets the fields when the object is built.
 */
package nsm;

public class NsmCSchemaParticle 
{
	protected double	aquaticConcentration;
	protected double	FOC;
	protected double	particleInteractionParameter;

	public NsmCSchemaParticle() 
	{
		initParticle();
	}

	private void initParticle()
	{
		NSMCSchemaParticle_Init(this);
	}
	
	public void setAquaticConcentration(double aquaticConcentration) 
	{
		this.aquaticConcentration = aquaticConcentration;
	}

	private native static void NSMCSchemaParticle_Init(NsmCSchemaParticle p);
}
