/*
 * Checks that a CRD request R cannot lay out ends with the R error text in the .txt file, no
 * layout and no .csv.
 */
package org.milevia.breedingtool.rjava.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class DesignErrorTest extends DesignTestBase {

	@Test
	public void anRErrorIsWrittenToTheTxtFile() throws Exception {
		new PBToolsRandomizationManager(engine).doDesignCRD(path(), "crd", new String[] { "Variety" },
				new String[] { "V" }, new Integer[] { 3 }, 4, 1, 5, "Serpentine");

		String txt = txt("crd");
		// The expected message names 12 plots, 3 levels times 4, against 5 field rows.
		assertTrue(txt, txt.contains("Error in designCRD:\nthe 12 plots of a trial cannot be laid in 5 field rows"));
		assertFalse(txt, txt.contains("Layout for"));
		assertFalse(new File(path() + "crd.csv").exists());
	}
}
