/*
 * Runs a split plot on an RCBD base through STARDesignManager and checks that the R call passes
 * rowPerBlk = 1 and that the report holds no error.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class STARSplitRCBDTest extends DesignTestBase {

	@Test
	public void rcbdBuiltAtRunTimeSendsRowsPerBlock() throws Exception {
		STARDesignManager manager = new STARDesignManager(engine);
		// The design type is a new String, so it must be matched by value.
		manager.doDesignSplit(path(), "split", "Variety", "Nitrogen", null, null, new String[] { "V", "N" },
				new Integer[] { 3, 2 }, 2, 1, new String("rcbd"), 2, 1, 1, null, null, "Serpentine");

		String command = manager.getRscriptCommand().toString();
		assertTrue(command, command.contains("rowPerBlk = 1"));
		String txt = txt("split");
		assertFalse(txt, txt.contains("Error"));
	}
}
