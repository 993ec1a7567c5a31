/*
 * Calls doDesignAug with full file paths rather than a folder and a name, and checks the plot
 * counts and that the text report starts with its result header and holds no error.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignAugTest extends DesignTestBase {

	@Test
	public void checksInEveryBlockNewEntriesOnce() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignAug(path() + "aug.csv", path() + "aug.txt", 2, 4, 2, 1, "rcbd");

		List<Map<String, String>> rows = csv("aug");
		// 2 checks in each of 2 blocks plus 4 new entries give 8 plots.
		assertEquals(2 * 2 + 4, rows.size());
		assertEach(only(rows, "Treatment", "C"), 2 * 2, 1, "Block", "Treatment");
		assertEach(only(rows, "Treatment", "N"), 4, 1, "Treatment");
		String txt = txt("aug");
		assertTrue(txt, txt.startsWith("Result of Randomization"));
		assertFalse(txt, txt.contains("Error"));
	}
}
