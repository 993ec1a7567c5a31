/*
 * Runs STARDesignManager's Latin square with plot order given as a new String and checks that
 * serpentine is turned off and that the report opens with a title ending in (STAR), then the
 * result header.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class STARPlotOrderTest extends DesignTestBase {

	@Test
	public void plotOrderBuiltAtRunTimeTurnsSerpentineOff() throws Exception {
		STARDesignManager manager = new STARDesignManager(engine);
		manager.doDesignLSD(path(), "lsd", new String[] { "Variety" }, new String[] { "V" }, new Integer[] { 4 }, 1,
				new String("Plot Order"));

		assertTrue(manager.getRscriptCommand().toString().contains("serpentine = FALSE"));
		String[] lines = txt("lsd").split("\n");
		assertTrue(lines[0], lines[0].endsWith("(STAR)"));
		assertEquals("Result of Randomization", lines[1]);
	}
}
