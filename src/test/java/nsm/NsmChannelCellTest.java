package nsm;

import static org.junit.Assert.assertEquals;

import hms.model.basin.waterquality.AquaticProperties;
import hms.model.basin.waterquality.AquaticSpeciesType;
import hms.model.basin.waterquality.ChemicalProperties;

import org.junit.After;
import org.junit.Test;

/** One cell's step through the native kinetics (jniNSM stand-in) with the default properties. */
public class NsmChannelCellTest {
	private static final double VOLUME = 2000.0; // m3

	@After
	public void release() {
		NsmChannelCell.destroy();
	}

	/** dC/dt in mg/L per day from the cell's dmdt (g/s). */
	private static double perDay(NsmChannelCell cell, AquaticSpeciesType type) {
		return cell.getDmdt(type) / VOLUME * 86400.0;
	}

	private static NsmChannelCell cellAfterKinetics(double stepDays) {
		NsmChannelCell cell = NsmChannelCell.create(1)[0];
		cell.loadProperties(new ChemicalProperties());
		cell.setWaterTemp(20.0);
		cell.setDepth(2.0);
		cell.setVol(VOLUME);
		// no algae, so only hydrolysis, nitrification, decay and oxygen demand act
		double[] conc = {1.0, 0.5, 1.0, 0.2, 0.1, 0.0, 5.0, 8.0};
		for (AquaticSpeciesType type : AquaticSpeciesType.values())
			cell.setConc(type, conc[type.ordinal()]);
		cell.aqSpecies.aquatic_NO2.conc = 0.1;
		NsmMetEnvironment met = new NsmMetEnvironment();
		met.setTimeStepInDays(stepDays);
		met.setAverageAirTemp(20.0);
		met.setWindSpeed(0.0);
		cell.computeKinetics(met, new NsmAquaticEnvironment(new AquaticProperties()));
		return cell;
	}

	@Test
	public void kineticsStepFollowsTheRateEquations() {
		NsmChannelCell cell = cellAfterKinetics(1.0 / 24.0);
		double inhibition = 1.0 - Math.exp(-0.6 * 8.0);
		double nitrification1 = inhibition * 0.10 * 0.5; // beta1 NH4
		double nitrification2 = inhibition * 0.20 * 0.1; // beta2 NO2
		assertEquals(-0.20 * 1.0 - 0.001 * 1.0, perDay(cell, AquaticSpeciesType.ORGANIC_NITROGEN), 1e-9);
		assertEquals(0.20 * 1.0 - nitrification1, perDay(cell, AquaticSpeciesType.NH4), 1e-9);
		assertEquals(nitrification2, perDay(cell, AquaticSpeciesType.NO3), 1e-9);
		assertEquals(0.01 * 0.2, perDay(cell, AquaticSpeciesType.INORGANIC_PHOSPHORUS), 1e-9);
		assertEquals(-0.02 * 5.0, perDay(cell, AquaticSpeciesType.CBOD), 1e-9);
		// no reaeration (K2 0, no wind): CBOD decay and nitrification oxygen demand
		assertEquals(-0.02 * 5.0 - 3.0 * nitrification1 - 1.0 * nitrification2,
				perDay(cell, AquaticSpeciesType.DISSOLVED_OXYGEN), 1e-9);
	}

	@Test
	public void lossIsCappedSoAStepNeverGoesBelowZero() {
		// over a 100-day step CBOD decay (0.1 mg/L/day) would take 10 mg/L of the 5 there are
		NsmChannelCell cell = cellAfterKinetics(100.0);
		assertEquals(-5.0 / 100.0, perDay(cell, AquaticSpeciesType.CBOD), 1e-12);
	}

	@Test
	public void partitioningSplitsBetweenWaterAndParticles() {
		NsmChannelCell cell = NsmChannelCell.create(1)[0];
		cell.loadProperties(new ChemicalProperties());
		NsmCSchemaParticleDistribution particles = new NsmCSchemaParticleDistribution(2);
		particles.setParticleConcentration(0, 0.0);
		particles.setParticleConcentration(1, 5.0e5); // mg/L
		particles.update();
		cell.computePartitioning();
		particles.destroy();
		NsmAquaticSpecies op = cell.getSpecies(AquaticSpeciesType.ORGANIC_PHOSPHORUS);
		// Kd = KOC FOC + Km (1 - FOC) with FOC 0.02, damped by the particle interaction 1.4
		double kd = 5.14156 * 0.02 + 0.056 * 0.98;
		double m = 0.5;
		double r = kd / (1 + m * kd / 1.4) * m;
		double doc = 5.14156 * 1.0 * 0.1e-6;
		assertEquals(1 / (1 + r + doc), op.getFractionDissolved(), 1e-12);
		assertEquals(0.0, op.getFractionPerSorbingParticle(0), 0.0);
		assertEquals(op.getFractionBound(), op.getFractionPerSorbingParticle(1), 0.0);
	}
}
