/*
 * Lays out a row-column design of 6 treatments in one trial and checks the reps and the row sizes.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DesignRowColumnTest extends DesignTestBase {

	@Test
	public void everyRepHoldsEveryTreatmentOnce() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignRowColumn(path(), "rowcol", 6, 2, 1, 2, 2, "Serpentine");

		List<Map<String, String>> rows = csv("rowcol");
		// 6 treatments × 2 reps give 12 plots, and each rep holds each treatment once.
		assertEquals(6 * 2, rows.size());
		assertEach(rows, 2 * 6, 1, "Rep", "Treatment");
		// A rep is two rows of three columns.
		assertEach(rows, 2 * 2, 3, "Rep", "Row");
		assertLayout(txt("rowcol"), "Row-Column Design:", 1);
	}
}
