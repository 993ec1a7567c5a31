/*
 * Lays out a lattice of 9 treatments in 3 reps and checks the treatment and block counts.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignLatticeTest extends DesignTestBase {

	@Test
	public void everyRepHoldsEveryTreatmentInBlocksOfK() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignLattice(path(), "lattice", 9, 3, 1, 3, "Serpentine");

		List<Map<String, String>> rows = csv("lattice");
		assertEquals(9 * 3, rows.size());
		assertEach(rows, 3 * 9, 1, "Rep", "Treatment");
		// 9 treatments in blocks of 3 give 3 blocks a rep, so 9 Rep–Block pairs of 3 plots.
		assertEach(rows, 3 * 3, 3, "Rep", "Block");
		assertLayout(txt("lattice"), "Lattice Design:", 1);
	}
}
