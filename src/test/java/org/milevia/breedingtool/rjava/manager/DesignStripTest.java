/*
 * Lays out a strip plot of Variety against Nitrogen over two trials and checks that each rep holds
 * each crossing once.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignStripTest extends DesignTestBase {

	@Test
	public void everyCrossingOncePerRep() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignStrip(path(), "strip", "Variety", "Nitrogen", null, null,
				new String[] { "V", "N" }, new Integer[] { 3, 2 }, 2, 2, 4, null, null, "Serpentine");

		List<Map<String, String>> rows = csv("strip");
		// 3 × 2 crossings, 2 reps and 2 trials give 24 plots.
		assertEquals(3 * 2 * 2 * 2, rows.size());
		assertEach(rows, 2 * 2 * 3 * 2, 1, "Trial", "Rep", "Variety", "Nitrogen");
		assertLayout(txt("strip"), "Strip Plot:", 2);
	}
}
