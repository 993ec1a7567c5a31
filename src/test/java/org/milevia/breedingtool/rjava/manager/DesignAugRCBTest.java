/*
 * Lays out an augmented block design in one trial and checks that checks repeat in every block
 * while new entries appear once.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignAugRCBTest extends DesignTestBase {

	@Test
	public void checksOnceInEveryBlock() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignAugRCB(path(), "augrcb", 3, 5, 2, 1, 1, "Serpentine");

		List<Map<String, String>> rows = csv("augrcb");
		// 3 checks in each of 2 blocks plus 5 new entries give 11 plots.
		assertEquals(3 * 2 + 5, rows.size());
		assertEach(only(rows, "Treatment", "C"), 2 * 3, 1, "Block", "Treatment");
		assertEach(only(rows, "Treatment", "N"), 5, 1, "Treatment");
		assertLayout(txt("augrcb"), "Augmented Randomized Complete Block Design:", 1);
	}
}
