/*
 * Runs a CRD with plot-order numbering and checks both the generated R call and the printed grid
 * of plot numbers.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlotOrderTest extends DesignTestBase {

	@Test
	public void plotOrderRunsEveryFieldRowLeftToRight() throws Exception {
		PBToolsRandomizationManager manager = new PBToolsRandomizationManager(engine);
		// A new String equal to "Plot Order", not the literal, so the option only takes effect if
		// it is compared by value.
		manager.doDesignCRD(path(), "crd", new String[] { "Variety" }, new String[] { "V" },
				new Integer[] { 3 }, 2, 1, 2, new String("Plot Order"));

		assertTrue(manager.getRscriptCommand().toString().contains("serpentine = FALSE"));
		// The grid rows of plot numbers, in the order printed.
		List<String> numberRows = new ArrayList<String>();
		for (String line : txt("crd").split("\n")) {
			if (line.trim().matches("[0-9 ]+")) {
				numberRows.add(line.trim().replaceAll(" +", " "));
			}
		}
		// 3 treatments × 2 reps in 2 field rows: the second row also runs left to right, 4 5 6.
		assertEquals("1 2 3", numberRows.get(0));
		assertEquals("4 5 6", numberRows.get(1));
	}
}
