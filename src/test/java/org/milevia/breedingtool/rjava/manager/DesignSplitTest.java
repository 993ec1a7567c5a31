/*
 * Lays out a split plot of Variety and Nitrogen on a randomized complete block base in one trial
 * and checks each crossing per block.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignSplitTest extends DesignTestBase {

	@Test
	public void mainPlotsInBlocksAndSubPlotsInMainPlots() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignSplit(path(), "split", "Variety", "Nitrogen", null, null,
				new String[] { "V", "N" }, new Integer[] { 3, 2 }, 2, 1, "rcbd", 2, 1, 1, null, null, "Serpentine");

		List<Map<String, String>> rows = csv("split");
		// 3 varieties × 2 nitrogen levels × 2 blocks give 12 plots, each crossing once in each
		// block.
		assertEquals(3 * 2 * 2, rows.size());
		assertEach(rows, 2 * 3 * 2, 1, "Block", "Variety", "Nitrogen");
		assertLayout(txt("split"), "Split Plot in Randomized Complete Block Design:", 1);
	}
}
