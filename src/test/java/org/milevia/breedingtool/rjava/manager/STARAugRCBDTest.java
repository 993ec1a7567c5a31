/*
 * Runs STARDesignManager's augmented design on an RCBD base and checks that the R call carries r =
 * 3, along with the plot counts and an error-free report.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class STARAugRCBDTest extends DesignTestBase {

	@Test
	public void rcbdBuiltAtRunTimeSendsReps() throws Exception {
		STARDesignManager manager = new STARDesignManager(engine);
		// The design type is a new String, so it must be matched by value.
		manager.doDesignAug(path() + "aug.csv", path() + "aug.txt", 2, 6, 3, 1, new String("rcbd"));

		String command = manager.getRscriptCommand().toString();
		assertTrue(command, command.contains(", r = 3"));
		List<Map<String, String>> rows = csv("aug");
		// 2 checks in each of 3 blocks plus 6 new entries give 12 plots.
		assertEquals(2 * 3 + 6, rows.size());
		assertEach(only(rows, "Treatment", "C"), 2 * 3, 1, "Block", "Treatment");
		String txt = txt("aug");
		assertFalse(txt, txt.contains("Error"));
	}
}
