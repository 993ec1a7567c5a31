/*
 * Runs a split plot on a Latin square base through STARDesignManager and checks that the R call
 * has no reps or field-row arguments and that the report shows the Latin square layout without
 * error.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class STARSplitLSDTest extends DesignTestBase {

	@Test
	public void lsdBuiltAtRunTimeSendsNoRepsOrFieldRows() throws Exception {
		STARDesignManager manager = new STARDesignManager(engine);
		manager.doDesignSplit(path(), "split", "Variety", "Nitrogen", null, null, new String[] { "V", "N" },
				new Integer[] { 3, 2 }, 2, 1, new String("lsd"), 2, null, 1, null, null, "Serpentine");

		String command = manager.getRscriptCommand().toString();
		// The leading comma and space limit the match to an argument named exactly r.
		assertFalse(command, command.contains(", r = "));
		assertFalse(command, command.contains("numFieldRow = "));
		String txt = txt("split");
		assertFalse(txt, txt.contains("Error"));
		assertTrue(txt, txt.contains("Layout for Split Plot in Latin Square Design:"));
	}
}
