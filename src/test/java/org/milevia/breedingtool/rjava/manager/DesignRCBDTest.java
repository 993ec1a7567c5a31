/*
 * Lays out a two-factor randomized complete block design over two trials and checks that each
 * block holds each treatment once.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignRCBDTest extends DesignTestBase {

	@Test
	public void everyBlockHoldsEveryTreatmentOnce() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignRCBD(path(), "rcbd", new String[] { "Variety", "Nitrogen" },
				new String[] { "V", "N" }, new Integer[] { 3, 2 }, 4, 2, 4, 2, "Serpentine");

		List<Map<String, String>> rows = csv("rcbd");
		// 3 × 2 levels give 6 treatments; 4 blocks and 2 trials make 48 plots.
		assertEquals(6 * 4 * 2, rows.size());
		assertEach(rows, 2 * 4 * 6, 1, "Trial", "Block", "Variety", "Nitrogen");
		assertLayout(txt("rcbd"), "Randomized Complete Block Design:", 2);
	}
}
