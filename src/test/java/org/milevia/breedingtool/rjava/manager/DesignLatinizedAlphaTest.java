/*
 * Lays out a latinized alpha lattice in one trial and checks the treatments per rep and the block
 * sizes.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignLatinizedAlphaTest extends DesignTestBase {

	@Test
	public void everyRepHoldsEveryTreatmentInBlocks() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignLatinizedAlpha(path(), "latalpha", 6, 3, 2, 1, 2, "Serpentine");

		List<Map<String, String>> rows = csv("latalpha");
		assertEquals(6 * 2, rows.size());
		assertEach(rows, 2 * 6, 1, "Rep", "Treatment");
		// 6 treatments in blocks of 3 give 2 blocks a rep, so 4 Rep–Block pairs of 3 plots.
		assertEach(rows, 2 * 2, 3, "Rep", "Block");
		assertLayout(txt("latalpha"), "Latinized Alpha Lattice Design:", 1);
	}
}
