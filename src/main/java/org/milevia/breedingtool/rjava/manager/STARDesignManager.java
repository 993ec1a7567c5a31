/*
 * Builds R source text for experimental-design randomization calls, runs it on a JRI Rengine, and
 * writes a randomization report to a text file next to a CSV field book. Every design method
 * follows the same order. It resets rscriptCommand, derives or takes the .txt and .csv names, and
 * opens an R sink. It prints a header and runs the design call inside try. It then prints either a
 * cleaned error message or, except in doDesignAug, the layouts. Finally it closes the sink,
 * records the bare design call in rscriptCommand and ends the engine through rEngineEnd. Each R
 * statement is also echoed to standard output before it is evaluated.
 */
package org.milevia.breedingtool.rjava.manager;

import org.milevia.breedingtool.rjava.manager.api.IRJavaSTARDesignManager;
import org.milevia.breedingtool.rjava.utilities.InputTransform;
import org.rosuda.JRI.Rengine;

/**
 * Each instance is tied to the single engine handed to its constructor.
 */
public class STARDesignManager implements IRJavaSTARDesignManager {
	/**
	 * Engine given to the constructor. Every design method evaluates its statements on it and then
	 * ends it through rEngineEnd at the close of the call.
	 */
	private Rengine rEngine;
	/**
	 * Turns factor names, levels and IDs into R list text for the CRD, RCBD and LSD calls; the
	 * other designs build their argument text inline.
	 */
	private InputTransform inputTransform;
	/**
	 * Holds the design call of the most recent run, without the try wrapper, followed by a
	 * newline. Each design method replaces it with a new builder at its start, so it never
	 * collects calls across runs. It is null until the first design method runs.
	 */
	private StringBuilder rscriptCommand;
	
	/**
	 * Keeps the engine as given and creates the InputTransform. No R code runs here, so the engine
	 * must already be started and must provide every function the generated text calls, such as
	 * designCRD, printLayout and trimStrings.
	 */
	public STARDesignManager(Rengine rEngine) {
		this.rEngine = rEngine;
		inputTransform = new InputTransform();
	}
	
	/**
	 * Clears the R workspace and then ends the engine. ls(all=TRUE) also lists names starting with
	 * a dot, so rm drops result, msg and any hidden objects left by the run. Every design method
	 * calls this last, after sink() has restored output, so the text report is already closed when
	 * the engine stops.
	 */
	private void rEngineEnd() {
		String rm = "rm(list=ls(all=TRUE))";
		rEngine.eval(rm);
		rEngine.end();
	}

	/**
	 * Completely randomized design. The factor list text from createRList becomes the first
	 * argument of designCRD; rep is sent as r, followed by trial and numFieldRow. The field book
	 * goes to path plus fieldBookName plus .csv, and the printed report to the same stem with
	 * .txt.
	 */
	@Override
	public void doDesignCRD(String path, String fieldBookName, String[] factorName, String[] factorID, Integer[] factorLevel, Integer rep, Integer trial, Integer numFieldRow, String fieldOrder) {
		// createRList builds the factor list from the three parallel arrays; this method needs it
		// to return a complete R expression that can stand as the first call argument.
		String inputList = inputTransform.createRList(factorName, factorLevel, factorID);
		
		// Reset before anything is built, so getRscriptCommand never returns a call left over from
		// an earlier run.
		rscriptCommand = new StringBuilder();
		// No separator is added between path and fieldBookName, so path must already end with one:
		// out/ and fb1 give out/fb1.csv, while out gives outfb1.csv. String.valueOf writes a null
		// path as the text null. Both names are later placed inside R double quotes without
		// escaping, so they must not contain a double quote, and R reads any backslash in them as
		// an escape.
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		// sink sends all later R console output into the .txt report until sink() runs at the end.
		// It must be evaluated before the header and the design call, or their output would go to
		// the console instead of the file.
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		// Report header: a fixed title, then R's date(), then three blank lines. sep = "" stops
		// cat from inserting spaces between the pieces.
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		// The design call is wrapped as result <- try(..., silent = TRUE). An R error then becomes
		// a value of class try-error stored in result instead of halting evaluation, and silent
		// keeps the raw error text out of the report.
		String funcRandomize = "result <- try(";
		// Builds the bare designCRD call text. Numbers are appended as Java text, so a null
		// Integer appears as the word null in the R source. For example, rep 3, trial 1 and
		// numFieldRow 4 give r = 3, trial = 1, numFieldRow = 4 after the factor list.
		String command = new StringBuilder("designCRD(").append(inputList).append(", r = ").append(rep).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).toString();
		// Only the exact string Plot Order selects serpentine = FALSE; any other value, null
		// included, selects serpentine = TRUE. The file argument and the closing parenthesis of
		// the call are added in the same step.
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		// Only this copy carries the try wrapper; command stays bare so it can be recorded in
		// rscriptCommand.
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		// Echoes each statement to standard output so the console shows the exact R text that
		// runs; the eval calls below use the same strings in the same order.
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		// The class of result picks the branch: try yields try-error when designCRD failed, and
		// otherwise result holds the returned object. asString takes the first class name, so an
		// object with several classes is judged by its first one.
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			// Error branch. The try-error text is split at every colon. For Error in f(x) : bad
			// value, the pieces are Error in f(x) and bad value, each then passed through
			// trimStrings.
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			// Keeps only the last colon piece, splits it at newlines and rejoins the lines with
			// single spaces, giving a one-line message such as bad value. Because only the last
			// piece survives, any message text before a colon of its own is dropped.
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			// Removes every double quote from the message before it is printed.
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			// Prints the cleaned message under an Error in designCRD heading. The sink is still
			// open, so this text goes into the .txt report rather than the console.
			String errorMsg4 = "cat(\"Error in designCRD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			// Success branch. This is one R if block, built line by line, that prints only when
			// the returned fieldbook has rows. An empty fieldbook leaves the report with the
			// header alone.
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Completely Randomized Design:\",\"\\n\\n\")\n").toString();
			// result$layout holds one entry per trial. The loop prints each entry with a Trial = i
			// title, with i counting from 1.
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// For CRD the plot numbers are indexed per trial with plotNum[[i]], and no row or
			// column labels are printed.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = NULL, ColLabel = NULL, title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			// Footnote describing the cell format that printLayout produces: plot number on top,
			// treatment or entry below.
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		// Restores console output and closes the .txt report. It runs on both branches and must
		// come before rEngineEnd so the file is complete when the engine stops.
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		// Records the bare call text, ending in a newline, for getRscriptCommand. The try wrapper
		// and the sink and header statements are not included.
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		// Clears the workspace and stops the engine as the last step of the run.
		rEngineEnd();
	}

	/**
	 * Randomized complete block design, run in the same order as doDesignCRD. The factor list is
	 * passed as the named argument generate, blk goes to r, and rowPerBlk is added as an extra
	 * layout argument.
	 */
	@Override
	public void doDesignRCBD(String path, String fieldBookName, String[] factorName, String[] factorID, Integer[] factorLevel, Integer blk, Integer trial, Integer numFieldRow, Integer rowPerBlk, String fieldOrder) {
		String inputList = inputTransform.createRList(factorName, factorLevel, factorID);
		
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// With blk 4, trial 2, numFieldRow 8 and rowPerBlk 2, the text after the factor list reads
		// r = 4, trial = 2, numFieldRow = 8, rowPerBlk = 2. The serpentine, display and file
		// arguments follow.
		String command = new StringBuilder("designRCBD(generate = ").append(inputList).append(", r = ").append(blk).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).append(", rowPerBlk = "+rowPerBlk).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE").toString();
		}
		// display = TRUE is passed here, unlike in CRD and LSD. The file argument then closes the
		// call, using the same path-plus-name rule as the report.
		command = new StringBuilder(command).append(", display = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designRCBD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Randomized Complete Block Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// Unlike CRD, the whole result$plotNum is passed for every trial, and the layout's own
			// row and column names become the labels.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Latin square design. The call carries the factor list, trial, serpentine and file only; no
	 * replication or field-row arguments are sent.
	 */
	@Override
	public void doDesignLSD(String path, String fieldBookName, String[] factorName, String[] factorID, Integer[] factorLevel, Integer trial, String fieldOrder) {
		String inputList = inputTransform.createRList(factorName, factorLevel, factorID);
		
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// The factor list is positional here, and trial is the only numeric argument before
		// serpentine and file.
		String command = new StringBuilder("designLSD(").append(inputList).append(", trial = "+trial).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designLSD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Latin Square Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// LSD indexes plot numbers per trial, like CRD, but labels rows and columns with the
			// layout's dimnames.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Split-plot family. main and sub are always present; ssub adds one more level and sssub
	 * another. Position k of factorID and factorLevel belongs to main, sub, ssub and sssub in that
	 * order, so both arrays need an entry up to the highest level used. design decides which
	 * layout arguments are sent.
	 */
	@Override
	public void doDesignSplit(String path, String fieldBookName, String main, String sub, String ssub, String sssub, String[] factorID, Integer[] factorLevel, Integer rep, Integer trial, String design, Integer numFieldRow, Integer rowPerBlk, Integer rowPerMain, Integer rowPerSub, Integer rowPerSubSub, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// Each level is written as a one-factor R list whose values are the ID followed by 1 to
		// the level count. For main Variety, factorID[0] V and factorLevel[0] 3, the text is main
		// = list(Variety = paste("V", paste(1:3), sep = "")), which R evaluates to V1, V2, V3. The
		// name is inserted bare, so it must be a valid R name.
		String command = new StringBuilder("designSplit(main = list(").append(main).append(" = paste(\"").append(factorID[0]).append("\", paste(1:").append(factorLevel[0]).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", sub = list(").append(sub).append(" = paste(\"").append(factorID[1]).append("\", paste(1:").append(factorLevel[1]).append("), sep = \"\"))").toString();
		// ssub and sssub are checked separately. sssub is added whenever it is non-null, even if
		// ssub is null, and it then reads factorID[3] and factorLevel[3].
		if(ssub != null) {
			command = new StringBuilder(command).append(", ssub = list(").append(ssub).append(" = paste(\"").append(factorID[2]).append("\", paste(1:").append(factorLevel[2]).append("), sep = \"\"))").toString();
		}
		if(sssub != null) {
			command = new StringBuilder(command).append(", sssub = list(").append(sssub).append(" = paste(\"").append(factorID[3]).append("\", paste(1:").append(factorLevel[3]).append("), sep = \"\"))").toString();
		}
		// Only lsd leaves out the r argument. Any other design string, including an unrecognized
		// one, gets r = rep.
		if(!"lsd".equals(design)) {
			command = new StringBuilder(command).append(", r = ").append(rep).toString();
		}
		// design is passed quoted, exactly as given. The comparisons in this method only recognize
		// lowercase crd, rcbd and lsd.
		command = new StringBuilder(command).append(", trial = "+trial).append(", design = \"").append(design).append("\"").toString();
		// numFieldRow is likewise left out only for lsd.
		if(!"lsd".equals(design)) {
			command = new StringBuilder(command).append(", numFieldRow = "+numFieldRow).toString();
		}
		// rowPerBlk is sent only for rcbd.
		if("rcbd".equals(design)) {
			command = new StringBuilder(command).append(", rowPerBlk = "+rowPerBlk).toString();
		}
		// rowPerMain is always sent, while rowPerSub and rowPerSubSub are sent only when ssub and
		// sssub are present.
		command = new StringBuilder(command).append(", rowPerMain = "+rowPerMain).toString();
		if(ssub != null) {
			command = new StringBuilder(command).append(", rowPerSub = "+rowPerSub).toString();
		}
		if(sssub != null) {
			command = new StringBuilder(command).append(", rowPerSubSub = "+rowPerSubSub).toString();
		}
		// Plot Order again selects serpentine = FALSE, and anything else selects TRUE.
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE").toString();
		}
		// The file argument comes last, after serpentine, and closes the designSplit call.
		command = new StringBuilder(command).append(", file = \"").append(CSVOutput).append("\")").toString();
		
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designSplit:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for \")\n").toString();
			// The plot-type words depend on which extra levels were given: neither gives Split
			// Plot, ssub alone gives Split-Split Plot, and both give Split-Split-Split Plot. With
			// sssub but no ssub, none of the three matches, and the heading runs straight from
			// Layout for into the design name.
			if(ssub == null && sssub == null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Split Plot in \")\n").toString();
			}
			if(ssub != null && sssub == null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Split-Split Plot in \")\n").toString();
			}
			if(ssub != null && sssub != null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Split-Split-Split Plot in \")\n").toString();
			}
			// The design name follows the plot-type words. For a design string other than crd,
			// rcbd or lsd, no name is printed and no blank lines end the heading.
			if("crd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Completely Randomized Design: \",\"\\n\\n\")\n").toString();
			}
			if("rcbd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Randomized Complete Block Design: \",\"\\n\\n\")\n").toString();
			}
			if("lsd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"Latin Square Design: \",\"\\n\\n\")\n").toString();
			}
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// Every split variant passes the whole result$plotNum, with the layout's dimnames as
			// labels.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Strip-plot family. vertical and horizontal are always present and use positions 0 and 1 of
	 * factorID and factorLevel; sub and ssub use positions 2 and 3. r, trial and numFieldRow are
	 * always sent, and unlike designSplit no design argument is passed.
	 */
	@Override
	public void doDesignStrip(String path, String fieldBookName, String vertical, String horizontal, String sub, String ssub, String[] factorID, Integer[] factorLevel, Integer rep, Integer trial, Integer numFieldRow, Integer rowPerMain, Integer rowPerSub, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// Follows the same one-factor list pattern as designSplit. For vertical Nitrogen,
		// factorID[0] N and factorLevel[0] 2, the values are N1 and N2.
		String command = new StringBuilder("designStrip(vertical = list(").append(vertical).append(" = paste(\"").append(factorID[0]).append("\", paste(1:").append(factorLevel[0]).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", horizontal = list(").append(horizontal).append(" = paste(\"").append(factorID[1]).append("\", paste(1:").append(factorLevel[1]).append("), sep = \"\"))").toString();
		// As in doDesignSplit, sub and ssub are checked independently; ssub alone still reads
		// factorID[3] and factorLevel[3].
		if(sub != null) {
			command = new StringBuilder(command).append(", sub = list(").append(sub).append(" = paste(\"").append(factorID[2]).append("\", paste(1:").append(factorLevel[2]).append("), sep = \"\"))").toString();
		}
		if(ssub != null) {
			command = new StringBuilder(command).append(", ssub = list(").append(ssub).append(" = paste(\"").append(factorID[3]).append("\", paste(1:").append(factorLevel[3]).append("), sep = \"\"))").toString();
		}
		command = new StringBuilder(command).append(", r = ").append(rep).toString();
		command = new StringBuilder(command).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).toString();
		// rowPerMain is sent only with sub, and rowPerSub only with ssub. With neither,
		// numFieldRow is the only field-shape argument.
		if(sub != null) {
			command = new StringBuilder(command).append(", rowPerMain = "+rowPerMain).toString();
		}
		if(ssub != null) {
			command = new StringBuilder(command).append(", rowPerSub = "+rowPerSub).toString();
		}
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE").toString();
		}
		command = new StringBuilder(command).append(", file = \"").append(CSVOutput).append("\")").toString();
		
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designStrip:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// The heading depends on the extra levels: none gives Strip Plot, sub alone gives
			// Strip-Split Plot, and both give Strip-Split-Split Plot. With ssub but no sub, no
			// heading is printed, but the layouts still are.
			if(sub == null && ssub == null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Strip Plot:\",\"\\n\\n\")\n").toString();
			}
			if(sub != null && ssub == null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Strip-Split Plot:\",\"\\n\\n\")\n").toString();
			}
			if(sub != null && ssub != null) {
				checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Strip-Split-Split Plot:\",\"\\n\\n\")\n").toString();
			}
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Balanced incomplete block design on numTrmt generated treatments in blocks of blkSize plots.
	 * The treatment list is built in place rather than through InputTransform, so this method
	 * takes no factor arrays.
	 */
	@Override
	public void doDesignBIBD(String path, String fieldBookName, Integer numTrmt, Integer blkSize, Integer trial, Integer numFieldRow, Integer rowPerBlk, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// Treatments are named T followed by 1 to numTrmt, so numTrmt 5 gives T1 to T5. The factor
		// is always named Treatment.
		String command = new StringBuilder("designBIBD(generate = list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", blkSize = "+blkSize).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).append(", rowPerBlk = "+rowPerBlk).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE").toString();
		}
		// As in RCBD, display = TRUE comes before the file argument.
		command = new StringBuilder(command).append(", display = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designBIBD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Balanced Incomplete Block Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// Passes the whole plotNum with dimnames labels, as for RCBD.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Augmented design whose file names come straight from the caller. dataFileName becomes the
	 * CSV file argument and outFileName the sink target, with no path or extension added. repTrmt
	 * is sent as check and unrepTrmt as newTrmt.
	 */
	@Override
	public void doDesignAug(String dataFileName, String outFileName, Integer repTrmt, Integer unrepTrmt, Integer rep, Integer trial, String design) {
		rscriptCommand = new StringBuilder();
		// outFileName is placed inside R double quotes without escaping, so the same quoting and
		// backslash rules as the other report paths apply.
		String sinkIn = new StringBuilder("sink(\"").append(outFileName).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designAugmented(check = ").append(repTrmt).append(", newTrmt = ").append(unrepTrmt).toString();
		// Only rcbd sends r = rep. For any other design string rep is unused, and the call carries
		// only trial, design and file.
		if("rcbd".equals(design)) {
			command = new StringBuilder(command).append(", r = ").append(rep).append(", trial = "+trial).append(", design = \"").append(design).append("\", file = \"").append(dataFileName).append("\")").toString();
		} else {
			// design is still passed quoted in this branch, so its exact value reaches
			// designAugmented.
			command = new StringBuilder(command).append(", trial = "+trial).append(", design = \"").append(design).append("\", file = \"").append(dataFileName).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		// Unlike the other methods, there is no layout block on success. The report then holds the
		// header plus any output produced inside the design call.
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designAugmented:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		}
		
		// Closes the report on both outcomes, as in the other designs.
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		// Recorded as in every method; the caller's data file name appears inside the recorded
		// call.
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Augmented Latin square. repTrmt is passed as check, unrepTrmt as newTrmt and fieldRow as
	 * numFieldRow; no replication argument is sent.
	 */
	@Override
	public void doDesignAugLSD(String path, String fieldBookName, Integer repTrmt, Integer unrepTrmt, Integer fieldRow, Integer trial, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designAugmentedLSD(check = ").append(repTrmt).append(", newTrmt = ").append(unrepTrmt).toString();
		command = new StringBuilder(command).append(", trial = "+trial).append(", numFieldRow = "+fieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designAugmentedLSD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Augmented Latin Square Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// Plot numbers are indexed per trial, and the layout's dimnames serve as labels.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Augmented randomized complete block. Here repTrmt goes to the R argument checkTrmt, while
	 * the other augmented calls name it check. unrepTrmt goes to newTrmt, blk to r and fieldRow to
	 * numFieldRow.
	 */
	@Override
	public void doDesignAugRCB(String path, String fieldBookName, Integer repTrmt, Integer unrepTrmt, Integer blk, Integer fieldRow, Integer trial, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// Argument names must match the R function exactly, since R matches named arguments by
		// name.
		String command = new StringBuilder("designAugmentedRCB(checkTrmt = ").append(repTrmt).append(", newTrmt = ").append(unrepTrmt).append(", r = ").append(blk).toString();
		command = new StringBuilder(command).append(", trial = "+trial).append(", numFieldRow = "+fieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designAugmentedRCBD:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Augmented Randomized Complete Block Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			// Uses per-trial plot numbers and row names as labels, with no column labels.
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = NULL, title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Lattice design on numTrmt generated treatments T1 to Tn, passed positionally, with r, trial
	 * and numFieldRow. No block-size argument is sent.
	 */
	@Override
	public void doDesignLattice(String path, String fieldBookName, Integer numTrmt, Integer rep, Integer trial, Integer numFieldRow, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designLattice(list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", r = ").append(rep).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designLattice:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Lattice Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Alpha lattice on generated treatments. numTrmt, blkSize, rep, trial, rowPerBlk, rowPerRep
	 * and numFieldRow are passed straight into designAlphaLattice.
	 */
	@Override
	public void doDesignAlpha(String path, String fieldBookName, Integer numTrmt, Integer blkSize, Integer rep, Integer trial, Integer rowPerBlk, Integer rowPerRep, Integer numFieldRow, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designAlphaLattice(generate = list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		// The R argument is spelled blksize here, all lowercase, while the BIBD call uses blkSize.
		// R argument names are case sensitive, so each spelling must match its own function.
		command = new StringBuilder(command).append(", blksize = "+blkSize).append(", r = ").append(rep).append(", trial = "+trial).toString();
		// rowPerBlk, rowPerRep and numFieldRow are appended in that order; R matches named
		// arguments by name, so the order does not change the call.
		command = new StringBuilder(command).append(", rowPerBlk = "+rowPerBlk).append(", rowPerRep = "+rowPerRep).append(", numFieldRow = "+numFieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designAlphaLattice:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Alpha Lattice Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Row-column design on generated treatments. After r and trial, rowPerRep and numFieldRow are
	 * the only layout arguments.
	 */
	@Override
	public void doDesignRowColumn(String path, String fieldBookName, Integer numTrmt, Integer rep, Integer trial, Integer rowPerRep, Integer numFieldRow, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designRowColumn(list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", r = ").append(rep).append(", trial = "+trial).toString();
		command = new StringBuilder(command).append(", rowPerRep = "+rowPerRep).append(", numFieldRow = "+numFieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designRowColumn:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Row-Column Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Latinized alpha lattice: generated treatments, blksize, r, trial and numFieldRow. Unlike
	 * doDesignAlpha, no rowPerBlk or rowPerRep is sent.
	 */
	@Override
	public void doDesignLatinizedAlpha(String path, String fieldBookName, Integer numTrmt, Integer blkSize, Integer rep, Integer trial, Integer numFieldRow, String fieldOrder) { 
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		String command = new StringBuilder("designLatinizedAlpha(generate = list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", blksize = "+blkSize).append(", r = ").append(rep).append(", trial = "+trial).append(", numFieldRow = "+numFieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designAlphaLattice:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Latinized Alpha Lattice Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}

	/**
	 * Latinized row-column design, built like doDesignRowColumn but calling designLatinizedRowCol;
	 * its layout block prints a Latinized Row-Column heading.
	 */
	@Override
	public void doDesignLatinizedRowColumn(String path, String fieldBookName, Integer numTrmt, Integer rep, Integer trial, Integer rowPerRep, Integer numFieldRow, String fieldOrder) {
		rscriptCommand = new StringBuilder();
		String CSVOutput = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".csv").toString();
		String TxtOuptut = new StringBuilder(String.valueOf(path)).append(fieldBookName).append(".txt").toString();
		
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut).append("\")").toString();
		String pkgIntro = "cat(\"Statistical Tool for Agricultural Research (STAR)\\nResult of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";
		String funcRandomize = "result <- try(";
		// The treatment list is positional, as in the designRowColumn call.
		String command = new StringBuilder("designLatinizedRowCol(list(Treatment = paste(\"T\", paste(1:").append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", r = ").append(rep).append(", trial = "+trial).toString();
		command = new StringBuilder(command).append(", rowPerRep = "+rowPerRep).append(", numFieldRow = "+numFieldRow).toString();
		if("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE, file = \"").append(CSVOutput).append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE, file = \"").append(CSVOutput).append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command).append(", silent = TRUE)").toString();
		
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);
		
		String runSuccessCommand = rEngine.eval("class(result)").asString();
		if(runSuccessCommand.equals("try-error")) {
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designLatinizedRowCol:\\n\",msg, sep = \"\")";
			
			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);
		} else {
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\nLayout for Latinized Row-Column Design:\",\"\\n\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    for (i in (1:length(result$layout))) { \n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();
			
			System.out.println(checkOutput);
			rEngine.eval(checkOutput);
		}
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);
		
		rscriptCommand.append(new StringBuilder(command).append("\n").toString());
		
		rEngineEnd();
	}
	
	/**
	 * Returns the builder itself rather than a copy, so anything a caller appends stays visible
	 * until the next design method replaces it. It is null before any design method runs; after a
	 * run it holds the last design call followed by a newline.
	 */
	public StringBuilder getRscriptCommand(){
		return rscriptCommand;
	}

}
