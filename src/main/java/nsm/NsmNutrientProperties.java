/*
 * Holds the transfer (Km) and sorption (KOC) values for six nutrient species, which the native
 * library sets when the object is built.
 */
package nsm;

public class NsmNutrientProperties
{
	protected double NO2_Km;
	protected double NO3_Km;
	protected double NH4_Km;
	protected double ON_Km;
	protected double OP_Km;
	protected double DP_Km;
	
	protected double NO2_KOC;
	protected double NO3_KOC;
	protected double NH4_KOC;
	protected double ON_KOC;
	protected double OP_KOC;
	protected double DP_KOC;

	public NsmNutrientProperties()
	{
		initialize();
	}

	private void initialize()
	{
		jniInitialize(this);
	}
	
	private native static void jniInitialize(NsmNutrientProperties np);
}
