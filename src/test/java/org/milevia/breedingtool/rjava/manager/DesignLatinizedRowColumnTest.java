/*
 * Lays out a latinized row-column design over two trials and checks that each rep of each trial
 * holds each of 6 treatments once.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignLatinizedRowColumnTest extends DesignTestBase {

	@Test
	public void everyRepHoldsEveryTreatmentOnce() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignLatinizedRowColumn(path(), "latrowcol", 6, 2, 2, 2, 4, "Serpentine");

		List<Map<String, String>> rows = csv("latrowcol");
		// 6 treatments × 2 reps × 2 trials give 24 plots.
		assertEquals(6 * 2 * 2, rows.size());
		assertEach(rows, 2 * 2 * 6, 1, "Trial", "Rep", "Treatment");
		assertLayout(txt("latrowcol"), "Latinized Row-Column Design:", 2);
	}
}
