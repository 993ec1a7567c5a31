package org.milevia.breedingtool.rjava.example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.milevia.breedingtool.rjava.manager.PBToolsRandomizationManager;
import org.rosuda.JRI.Rengine;

/**
 * Lays out a randomized complete block design of two factors into the folder given as the first
 * argument, which must end with a separator, and prints the .txt file and the R call.
 */
public class RCBDExample {

	public static void main(String[] args) throws Exception {

		Rengine rEngine = new Rengine(new String[] { "--vanilla", "--quiet" }, false, null);
		if (!rEngine.waitForR()) {
			throw new IllegalStateException("R did not start");
		}
		// The R design functions must be loaded before a manager runs.
		rEngine.eval("source(\"stubs/R/designs.R\")");
		new File(args[0]).mkdirs();

		PBToolsRandomizationManager manager = new PBToolsRandomizationManager(rEngine);
		manager.doDesignRCBD(args[0], "rcbd", new String[] { "Variety", "Nitrogen" },
				new String[] { "V", "N" }, new Integer[] { 3, 2 }, 4, 1, 4, 2, "Serpentine");

		System.out.println(new String(Files.readAllBytes(new File(args[0] + "rcbd.txt").toPath()),
				StandardCharsets.UTF_8));
		System.out.println(manager.getRscriptCommand());

	}

}
