/*
 * Parses chemical and aquatic property blocks through ParameterReader, validates them, writes them
 * back and compares the text. The error messages that validation sends to ErrorProcessor are
 * turned into their numeric codes. A last case opens a basin whose reach keeps its own property
 * sets and counts the change events that a listener on the reach's water quality model receives.
 * Messages pile up in one static list, so each check clears it first or reads it through codes,
 * which clears it.
 */
package hms.model.basin.waterquality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hec.heclib.util.HecDouble;
import hms.ErrorProcessor;
import hms.loader.ParameterReader;
import hms.model.basin.BasinModel;
import hms.model.basin.Reach;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Property sets of the basin file: read, validated (a code per bad value) and written back. */
public class WaterQualityPropertiesTest {
	/**
	 * Filled by the display that the static block registers and emptied by codes; every test of
	 * the class shares it.
	 */
	private static final List<String> messages = new ArrayList<>();

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	static {
		// Registered once, when the class loads, since a static block runs a single time.
		ErrorProcessor.addDisplay((level, line) -> messages.add(line));
	}

	static List records(String text) {
		List lines = new ArrayList();
		ParameterReader.readRecords(new BufferedReader(new StringReader(text)), lines, true, false);
		return lines;
	}

	/**
	 * Asserts validate's count, then cuts each message to the number after its first word, so
	 * "ERROR 44205: text" becomes 44205; a message not of that form stays whole. The list is
	 * cleared so the next check starts empty.
	 */
	static String codes(int expectedCount, int count) {
		assertEquals(expectedCount, count);
		StringBuilder s = new StringBuilder();
		for (String m : messages)
			s.append(m.replaceAll("^\\w+ (\\d+).*", "$1")).append(' ');
		messages.clear();
		return s.toString().trim();
	}

	/**
	 * The spacing and trailing spaces must match what writeChemicalProperties prints, since the
	 * round trip compares the text exactly.
	 */
	static final String CHEMICAL = "     Chemical Properties: \n"
			+ "     Nitrite Transfer: 0.121\n     Nitrate Transfer: 0.131\n     Ammonium Transfer: 0.141\n"
			+ "     Organic Nitrogen Transfer: 0.056\n     Dissolved Phosphorus Transfer: 0.056\n"
			+ "     Organic Phosphorus Transfer: 0.056\n     Nitrite Sorption: 0.003\n     Nitrate Sorption: 0.031\n"
			+ "     Ammonium Sorption: 0.314\n     Organic Nitrogen Sorption: 3.142\n"
			+ "     Dissolved Phosphorus Sorption: 4.142\n     Organic Phosphorus Sorption: 5.142\n"
			+ "     End Chemical Properties: \n";

	@Test
	public void chemicalPropertiesRoundTripAndRangeCodes() {
		ChemicalProperties chemical = new ChemicalProperties();
		chemical.readChemicalProperties(records(CHEMICAL));
		// Drops whatever reading reported, so only validate's messages are counted.
		messages.clear();
		assertEquals("", codes(0, chemical.validate()));
		StringWriter out = new StringWriter();
		chemical.writeChemicalProperties(new PrintWriter(out, true));
		assertEquals(CHEMICAL, out.toString().replace(System.lineSeparator(), "\n"));

		// ammonium transfer above its range, organic phosphorus sorption below it
		chemical.readChemicalProperties(records(CHEMICAL.replace("Transfer: 0.141", "Transfer: 0.9")
				.replace("Phosphorus Sorption: 5.142", "Phosphorus Sorption: 0.0001")));
		// "Transfer: 0.141" occurs only on the ammonium line and "Phosphorus Sorption: 5.142" only
		// on the organic phosphorus one, so just those two values change and two codes come back
		// in that order.
		assertEquals("44205 44223", codes(2, chemical.validate()));
	}

	@Test
	public void aquaticPropertiesRoundTripAndRangeCodes() {
		StringWriter defaults = new StringWriter();
		// The defaults as written serve as the template, so the replacements below depend on that
		// text containing "Alpha 2: 0.01", "Alpha 0: 10.00" and "Beta 1: 0.10".
		new AquaticProperties().writeProperties(new PrintWriter(defaults, true));
		String text = defaults.toString().replace(System.lineSeparator(), "\n");

		AquaticProperties aquatic = new AquaticProperties();
		aquatic.readProperties(records(text.replace("Alpha 2: 0.01", "Alpha 2: 0.02")));
		messages.clear();
		assertEquals("", codes(0, aquatic.validate()));
		StringWriter out = new StringWriter();
		aquatic.writeProperties(new PrintWriter(out, true));
		assertEquals(text.replace("Alpha 2: 0.01", "Alpha 2: 0.02"), out.toString().replace(System.lineSeparator(), "\n"));

		// alpha 0 without a value, beta 1 above its range
		aquatic.readProperties(records(text.replace("Alpha 0: 10.00", "Alpha 0:").replace("Beta 1: 0.10", "Beta 1: 5")));
		assertEquals("44000 44029", codes(2, aquatic.validate()));
	}

	@Test
	public void reachOnItsOwnPropertiesTellsItsListenersOfTheirEditsNotTheBasins() throws Exception {
		File file = dir.newFile("b.basin");
		Files.writeString(file.toPath(), "Basin: B\n  Version: 4.0\n  Unit System: Metric\nEnd:\n"
				+ "Reach: R\n  Route: Lag\n  Lag: 60\n  Water Quality:\n  Use Basin Aquatic Properties: No\n"
				+ "  Use Basin Chemical Properties: No\n  End Water Quality:\nEnd:\n");
		// Both Use Basin settings are No, so the reach's model holds property sets of its own.
		BasinModel basin = BasinModel.open("B", file);
		WaterQualityModel model = ((Reach) basin.getElement("R")).getWaterQuality();
		int[] heard = new int[2];
		model.addComponent(new WaterQualityListenerAdapter() {
			@Override
			public void aquaticPropertiesChanged(AquaticProperties v) {
				heard[0]++;
			}

			@Override
			public void chemicalPropertiesChanged(ChemicalProperties v) {
				heard[1]++;
			}
		});
		model.getAquaticProperties().setK1(new HecDouble(2.0));
		model.getChemicalProperties().setNitriteTransfer(new HecDouble(0.2));
		assertArrayEquals(new int[] {1, 1}, heard);
		basin.getAquaticProperties().setK1(new HecDouble(3.0));
		basin.getChemicalProperties().setNitriteTransfer(new HecDouble(0.3));
		// The counts stay at one each after the basin's sets change, so the reach's listener hears
		// only of its own sets.
		assertArrayEquals(new int[] {1, 1}, heard);
	}
}
