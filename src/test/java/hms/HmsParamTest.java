/*
 * Checks HmsParam parsing with its status codes, the decimal separator, unit conversion, range
 * checks against metric bounds, unit labels and shared parameter rows. The decimal separator is
 * static and shared, so @After sets it back to '.' for the next test.
 */
package hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

public class HmsParamTest {

    @After
    public void restoreSeparator() {
        HmsParam.setDecimalSeparator('.');
    }

    @Test
    public void parseCountsDecimalsAndChecksTheRange() {
        // The second argument is the unit system: 1 gives the MI2 label and 2 gives KM2.
        HmsParam p = new HmsParam(Defaults.PERCENT_1, 2);
        p.setParseMode(0);
        assertEquals(0, p.parseString("12.345"));
        // Precision counts the digits typed after the separator, 3 for "12.345".
        assertEquals(3, p.getHecValue().precision());
        assertEquals("12.345", p.formatValue(3));
        // The status is 2 above the range, 1 below it and -3 for text that is not a number.
        assertEquals(2, p.parseString("100.5"));
        assertEquals(1, p.parseString("-1"));
        assertEquals(-3, p.parseString("abc"));
        assertEquals(-1.0, p.getValue(), 0);          // an unparsable text keeps the value
        // Empty text is accepted and leaves the value undefined, which prints as an empty string.
        assertEquals(0, p.parseString(""));
        assertFalse(p.isDefined());
        assertEquals("", p.toString());
    }

    @Test
    public void theChosenSeparatorReachesParsingAndDisplay() {
        HmsParam p = new HmsParam(Defaults.AREA, 2);
        HmsParam.setDecimalSeparator(',');
        assertEquals(0, p.parseString("2,50"));
        assertEquals(2.5, p.getValue(), 0);
        // toString uses the chosen comma, while formatValue(3) still gives a point.
        assertEquals("2,50", p.toString());
        assertEquals("2.50", p.formatValue(3));
    }

    @Test
    public void englishValuesAreRangeCheckedInMetric() {
        // 100 DEG F is 37.8 DEG C, inside -100..45; 120 DEG F (48.9 DEG C) is above it
        HmsParam t = new HmsParam(Defaults.TEMPERATURE, 1, 100);
        assertEquals(0, t.rangeStatus());
        t.setValue(120, 0);
        assertEquals(2, t.rangeStatus());
        // The range check is done in metric: (120 - 32) × 5 / 9 is 48.89 DEG C.
        assertEquals(48.89, t.getRangeValue().value(), 0.01);
    }

    @Test
    public void convertsBetweenUnitSystems() {
        HmsParam area = new HmsParam(Defaults.AREA, 2, 100);
        // 100 KM2 times 0.386102 is 38.6102 MI2.
        assertEquals(38.6102, area.convertUnits(1).value(), 1e-4);
        HmsParam depth = new HmsParam(Defaults.DEPTH_300, 1, 2);
        // 2 IN times 25.4 is 50.8 MM.
        assertEquals(50.8, depth.convertUnits(2).value(), 1e-9);
        // a SPECIAL kind is converted by HmsParam itself and changes the decimals
        HmsParam melt = new HmsParam(Defaults.MELT_RATE, 2);
        melt.setValue(4.572, 1);
        assertEquals(0.1, melt.convertUnits(1).value(), 1e-12);
        assertEquals(3, melt.convertUnits(1).precision());
        // GENERIC values never convert
        HmsParam generic = new HmsParam(Defaults.GENERIC, 2, 7);
        assertEquals(7, generic.convertUnits(1).value(), 0);
    }

    @Test
    public void boundsComeInTheParametersUnits() {
        HmsParam area = new HmsParam(Defaults.AREA, 1, 5);
        // The largest allowed area, 100000000 in metric, comes back in unit system 1 as square
        // miles.
        assertEquals(100000000 * 0.386102, area.copyWithMax().getValue(), 1);
    }

    @Test
    public void unitLabelsFollowTheUnitSystem() {
        assertEquals("MI2", new HmsParam(Defaults.AREA, 1).getLabel());
        assertEquals("KM2", new HmsParam(Defaults.AREA, 2).getLabel());
        // With no unit system the label is empty.
        assertEquals("", new HmsParam(Defaults.AREA).getLabel());
    }

    @Test
    public void domainNamesShareTheirRow() {
        HmsParam k4 = new HmsParam(Defaults.K4, 2);
        // K4 is stored as OXYGEN_FLUX, and both names give the same row index.
        assertEquals(Defaults.OXYGEN_FLUX, k4.getParam());
        assertEquals(HmsParam.indexOf(Defaults.OXYGEN_FLUX), HmsParam.indexOf(Defaults.K4));
    }
}
