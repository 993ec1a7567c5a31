/*
 * Lays out an alpha lattice and checks the field book counts and the layout text.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignAlphaTest extends DesignTestBase {

	@Test
	public void everyRepHoldsEveryTreatmentInBlocks() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignAlpha(path(), "alpha", 12, 4, 2, 1, 1, 3, 3, "Serpentine");

		List<Map<String, String>> rows = csv("alpha");
		assertEquals(12 * 2, rows.size());
		assertEach(rows, 2 * 12, 1, "Rep", "Treatment");
		// 12 treatments in blocks of 4 give 3 blocks a rep, so 2 reps give 6 Rep–Block pairs of 4
		// plots.
		assertEach(rows, 2 * 3, 4, "Rep", "Block");
		assertLayout(txt("alpha"), "Alpha Lattice Design:", 1);
	}
}
