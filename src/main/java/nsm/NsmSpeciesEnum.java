/*
 * Ordinals index NsmAquaticSpeciesNet.list, so reordering the constants moves species between
 * slots.
 */
package nsm;

public enum NsmSpeciesEnum
{
	NSM_NO2_Enum,
	NSM_NO3_Enum,
	NSM_NH4_Enum,
	NSM_ORGANIC_NITROGEN_Enum,
	NSM_ORGANIC_PHOSPHORUS_Enum,
	NSM_DISSOLVED_PHOSPHORUS_Enum,
	NSM_ALGAE_Enum,
	NSM_CBOD_Enum,
	NSM_DISSOLVED_OXYGEN_Enum
}
