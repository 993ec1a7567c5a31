/*
 * Builds R calls for a family of field-design randomization functions from Java arguments and runs
 * them in the embedded JRI R engine given to the constructor. Each design method first escapes the
 * output paths and diverts R console output into a .txt report with sink. It then prints a heading
 * and runs the design call inside try(..., silent = TRUE). On failure it prints a cleaned error
 * message; on success it prints each trial's layout, which doDesignAug skips. Every design method
 * then restores console output, stores the bare design call in rscriptCommand, and clears and ends
 * the engine, so an instance's engine has been ended once its first design call returns.
 */
package org.milevia.breedingtool.rjava.manager;

import org.milevia.breedingtool.rjava.manager.api.IRJavaSTARDesignManager;
import org.milevia.breedingtool.rjava.utilities.InputTransform;
import org.rosuda.JRI.Rengine;

/**
 * Works entirely by string-building R source text. The R functions named in that text (the design
 * functions, printLayout, trim.strings, trimStrings) must already be defined in the session of the
 * engine handed to the constructor, because the calls below assume them.
 */
public class PBToolsRandomizationManager implements
		IRJavaSTARDesignManager {

	/**
	 * Supplied by the caller and shared by every method. Each design method ends it through
	 * rEngineEnd, so after one design call returns, the engine behind this instance has been
	 * ended.
	 */
	private Rengine rEngine;
	/**
	 * Turns parallel arrays of factor names, levels and IDs into the R list text used by
	 * doDesignCRD, doDesignRCBD and doDesignLSD. The other methods write their factor or treatment
	 * lists inline.
	 */
	private InputTransform inputTransform;
	/**
	 * Null until the first design call. Each design method replaces it with a fresh builder and,
	 * at the end, appends only the bare design call plus a newline. It does not hold the try
	 * wrapper, the sink lines or the printing block.
	 */
	private StringBuilder rscriptCommand;

	/**
	 * Keeps the given engine as is, without starting or checking it. The InputTransform is created
	 * once and reused by every design call on this instance.
	 */
	public PBToolsRandomizationManager(Rengine rEngine) {

		this.rEngine = rEngine;
		inputTransform = new InputTransform();

	}

	/**
	 * Removes every object in R's global environment (all=TRUE also covers names beginning with a
	 * dot) and then ends the engine. Each design method calls this last, after sink() has restored
	 * console output, so the .txt report is complete before the session is torn down.
	 */
	private void rEngineEnd() {

		// Clearing runs before end so nothing from this design call, such as result or msg, stays
		// in the workspace.
		String rm = "rm(list=ls(all=TRUE))";
		rEngine.eval(rm);

		rEngine.end();

	}

	/**
	 * Escapes text for use inside an R double-quoted literal. Backslashes are doubled before
	 * quotes are escaped, so C:\x"y becomes C:\\x\"y. In the other order the backslash added for
	 * the quote would itself be doubled, giving \\", and the R string would end early. Null is
	 * returned unchanged; when a StringBuilder later appends it, the text null is written.
	 */
	private static String rString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Quotes a factor name with backticks so R accepts it as a list element name even with spaces
	 * or symbols. My Factor becomes `My Factor`, and a`b becomes `a\`b`, because backslashes and
	 * backticks are escaped before the wrapping. Null comes back as null and is written as the
	 * text null.
	 */
	private static String rName(String name) {
		if (name == null) {
			return null;
		}
		return "`" + name.replace("\\", "\\\\").replace("`", "\\`") + "`";
	}

	/**
	 * Randomizes a completely randomized design. Take rep = 3, trial = 1, numFieldRow = 5 and a
	 * fieldOrder other than "Plot Order". The evaluated line is then result <-
	 * try(designCRD(<list>, r = 3, trial = 1, numFieldRow = 5, serpentine = TRUE, file =
	 * "<path><name>.csv"), silent = TRUE). The CSV comes from the R function's file argument, and
	 * the .txt report holds whatever R prints while the sink is open.
	 */
	@Override
	public void doDesignCRD(String path, String fieldBookName,
			String[] factorName, String[] factorID, Integer[] factorLevel,
			Integer rep, Integer trial, Integer numFieldRow, String fieldOrder) {

		// The list is passed positionally as designCRD's first argument, whereas designRCBD
		// receives the same kind of list as generate =.
		String inputList = inputTransform.createRList(factorName, factorLevel,
				factorID);

		// Reset here so getRscriptCommand reports only this call, never an earlier one.
		rscriptCommand = new StringBuilder();

		// path and fieldBookName are joined with nothing between them, so path must already end
		// with a separator: /data/out/ plus trial1 gives /data/out/trial1.csv. Escaping runs on
		// the joined text, so a quote or backslash in either part is escaped once.
		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		// The report file shares the CSV's base name and differs only in its .txt extension.
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		// Opens a sink that diverts everything R prints into the .txt report until the matching
		// sink() near the end of the method.
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		// Report heading: the title line, the value of R's date() on its own line, then two blank
		// lines. sep = "" stops cat from inserting spaces between the pieces.
		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		// With silent = TRUE, a failing design call does not stop the script or print to the
		// report. Instead result holds a try-error object whose text is the R error message.
		String funcRandomize = "result <- try(";

		String command = new StringBuilder("designCRD(").append(inputList)
				.append(", r = ").append(rep).append(", trial = ")
				.append(trial).append(", numFieldRow = ").append(numFieldRow)
				.toString();
		// Only the exact text "Plot Order" turns serpentine off. Any other value, including null,
		// gives serpentine = TRUE. Both branches also append the file argument and the parenthesis
		// that closes the designCRD call.
		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		// The trailing ", silent = TRUE)" supplies try's own argument and closing parenthesis, so
		// the two parentheses nest correctly.
		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		// Each R statement is echoed to standard output just before it is evaluated, so the
		// console shows the exact text sent to R.
		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		// These three evaluations must run in this order. The sink has to be open before the
		// heading and the design call print, or their output reaches the console instead of the
		// report.
		rEngine.eval(funcRandomize);

		// class(result) is read back as a Java string. A failed try gives "try-error", which takes
		// the error branch, and any other class takes the layout branch.
		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			// The four statements shrink R's error text to one line. They split it at colons, keep
			// the pieces in msg, take the last piece and join its lines with spaces, strip double
			// quotes, and print the result under a heading naming the design function. Because
			// only the last colon piece survives, a message that itself contains a colon keeps
			// just the text after that colon.
			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			String errorMsg4 = "cat(\"Error in designCRD:\\n\",msg, sep = \"\")";

			System.out.println(errorMsg1);
			System.out.println(errorMsg2);
			System.out.println(errorMsg3);
			System.out.println(errorMsg4);

			// These run while the sink is still open, so the cleaned message is written to the
			// .txt report.
			rEngine.eval(errorMsg1);
			rEngine.eval(errorMsg2);
			rEngine.eval(errorMsg3);
			rEngine.eval(errorMsg4);

		} else {
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// The layout block is built as one multi-line string and sent in a single eval, so R
			// parses the if and for braces as one unit. The nrow guard prints the layout only when
			// the returned fieldbook has rows.
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Completely Randomized Design:\",\"\\n\\n\")\n")
					.toString();
			// result$layout holds one entry per trial, and each is printed with a title such as
			// Trial = 2.
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// CRD passes the per-trial plot numbers result$plotNum[[i]] and no row or column
			// labels.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = NULL, ColLabel = NULL, title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			// Footnote explaining how to read a layout cell, printed once after all trials.
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		// sink() runs on both branches and before rEngineEnd, so console output is restored and
		// the report is complete before the workspace is cleared.
		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// Only the bare designCRD call is recorded, without result <- try(...), so the stored text
		// is the call itself.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		// Reached on both the error and the success path. A Java exception thrown earlier in the
		// method would skip both this and the sink() above.
		rEngineEnd();

	}

	/**
	 * Randomizes a randomized complete block design. blk is sent as r, and rowPerBlk as rows per
	 * block. With blk = 4 and trial = 2 the call reads designRCBD(generate = <list>, r = 4, trial
	 * = 2, numFieldRow = ..., rowPerBlk = ..., serpentine = ..., display = TRUE, file = "...csv").
	 */
	@Override
	public void doDesignRCBD(String path, String fieldBookName,
			String[] factorName, String[] factorID, Integer[] factorLevel,
			Integer blk, Integer trial, Integer numFieldRow, Integer rowPerBlk,
			String fieldOrder) {

		// Same list builder as doDesignCRD; here it is passed as the generate argument.
		String inputList = inputTransform.createRList(factorName, factorLevel,
				factorID);

		rscriptCommand = new StringBuilder();

		// path must end with a separator here as well, since the base name is appended directly.
		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		// The sink target is the escaped .txt path inside an R string literal.
		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		String command = new StringBuilder("designRCBD(generate = ").append(
				inputList).append(", r = ").append(blk).append(", trial = ")
				.append(trial).append(", numFieldRow = ").append(numFieldRow)
				.append(", rowPerBlk = ").append(rowPerBlk).toString();

		// Unlike doDesignCRD, the serpentine branches do not close the call, because display =
		// TRUE and the file argument are appended afterwards.
		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE")
					.toString();
		} else {
			command = new StringBuilder(command)
					.append(", serpentine = TRUE").toString();
		}

		// The closing quote and parenthesis here end the designRCBD call.
		command = new StringBuilder(command).append(
				", display = TRUE, file = \"").append(CSVOutput).append("\")")
				.toString();

		// The finished call is nested inside try exactly as in the other design methods.
		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		// Output of the design call, including anything printed because display = TRUE, goes to
		// the open sink.
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// Any class other than try-error takes the layout branch.
		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			// The heading names designRCBD so the report shows which function failed.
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// The heading sits inside the nrow guard, so it is printed only when there is a
			// fieldbook to show.
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Randomized Complete Block Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// RCBD passes the whole result$plotNum to every trial, not a per-trial entry, and
			// takes row and column labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		// Restores console output before the command is recorded and the engine ended.
		rEngine.eval(sinkOut);

		// The stored command includes display = TRUE and the CSV path exactly as sent to R.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes a Latin square design. Only the factor list, trial, serpentine and file are sent;
	 * no replicate or field-row count is passed. The call reads designLSD(<list>, trial = t,
	 * serpentine = ..., file = "...csv").
	 */
	@Override
	public void doDesignLSD(String path, String fieldBookName,
			String[] factorName, String[] factorID, Integer[] factorLevel,
			Integer trial, String fieldOrder) {

		// Same list builder as doDesignCRD, passed positionally.
		String inputList = inputTransform.createRList(factorName, factorLevel,
				factorID);

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// There is no r argument here, unlike designCRD.
		String command = new StringBuilder("designLSD(").append(inputList)
				.append(", trial = ").append(trial).toString();
		// As elsewhere, any fieldOrder other than the exact text "Plot Order" gives serpentine =
		// TRUE.
		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		// The error branch prints a message prefixed with designLSD; the success branch prints the
		// layouts.
		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// Heading for the layout section, printed only when the fieldbook has rows.
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Latin Square Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// LSD uses per-trial plot numbers result$plotNum[[i]], with labels from each layout's
			// dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		// The sink is closed on both branches before cleanup.
		rEngine.eval(sinkOut);

		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		// After this call the engine given to the constructor has been ended.
		rEngineEnd();

	}

	/**
	 * Randomizes split-plot designs at two, three or four levels. main and sub are always written,
	 * and ssub and sssub only when non-null. factorID and factorLevel are read by position, index
	 * 0 for main through 3 for sssub, so with sssub set both arrays need at least four entries.
	 * design is passed to R as a quoted string and also decides which size arguments are sent.
	 */
	@Override
	public void doDesignSplit(String path, String fieldBookName, String main,
			String sub, String ssub, String sssub, String[] factorID,
			Integer[] factorLevel, Integer rep, Integer trial, String design,
			Integer numFieldRow, Integer rowPerBlk, Integer rowPerMain,
			Integer rowPerSub, Integer rowPerSubSub, String fieldOrder) {

		// The Split method builds its factor lists inline, so inputTransform is not used here.
		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Each factor becomes a one-entry named list whose values R builds with paste. With main =
		// Variety, factorID[0] = V and factorLevel[0] = 3 this gives list(`Variety` = paste("V",
		// paste(1:3), sep = "")), which R evaluates to V1, V2, V3.
		String command = new StringBuilder("designSplit(main = list(")
				.append(rName(main)).append(" = paste(\"").append(rString(factorID[0]))
				.append("\", paste(1:").append(factorLevel[0]).append("), sep = \"\"))")
				.toString();
		// sub reads index 1 of both arrays and is written unconditionally, so both arrays need at
		// least two entries.
		command = new StringBuilder(command).append(", sub = list(")
				.append(rName(sub)).append(" = paste(\"").append(rString(factorID[1]))
				.append("\", paste(1:").append(factorLevel[1])
				.append("), sep = \"\"))").toString();

		// ssub reads index 2. When ssub is null, the third entries of the arrays are not read.
		if (ssub != null) {
			command = new StringBuilder(command).append(", ssub = list(")
					.append(rName(ssub)).append(" = paste(\"").append(rString(factorID[2]))
					.append("\", paste(1:").append(factorLevel[2])
					.append("), sep = \"\"))").toString();
		}

		// sssub reads index 3 and is added whenever it is non-null, whether or not ssub was set.
		if (sssub != null) {
			command = new StringBuilder(command).append(", sssub = list(")
					.append(rName(sssub)).append(" = paste(\"").append(rString(factorID[3]))
					.append("\", paste(1:").append(factorLevel[3])
					.append("), sep = \"\"))").toString();
		}

		// For design "lsd", both r and numFieldRow are left out. The comparison is exact and
		// case-sensitive, so "LSD" still sends them.
		if (!"lsd".equals(design)) {
			command = new StringBuilder(command).append(", r = ").append(rep)
					.toString();
		}

		// design is written inside an R string literal and escaped like the paths.
		command = new StringBuilder(command).append(", trial = ")
				.append(trial).append(", design = \"").append(rString(design))
				.append("\"").toString();

		if (!"lsd".equals(design)) {
			command = new StringBuilder(command)
					.append(", numFieldRow = ").append(numFieldRow).toString();
		}

		// rowPerBlk is sent only for design "rcbd".
		if ("rcbd".equals(design)) {
			command = new StringBuilder(command).append(", rowPerBlk = ")
					.append(rowPerBlk).toString();
		}

		// rowPerMain is sent for every design. A null value is appended as the text null.
		command = new StringBuilder(command).append(", rowPerMain = ")
				.append(rowPerMain).toString();

		// The lower row counts follow the same null tests as the ssub and sssub lists above.
		if (ssub != null) {
			command = new StringBuilder(command).append(", rowPerSub = ")
					.append(rowPerSub).toString();
		}

		if (sssub != null) {
			command = new StringBuilder(command).append(", rowPerSubSub = ")
					.append(rowPerSubSub).toString();
		}

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE")
					.toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE")
					.toString();
		}

		// The file argument and closing parenthesis end the designSplit call opened at main =
		// list(.
		command = new StringBuilder(command).append(", file = \"")
				.append(CSVOutput).append("\")").toString();

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// The heading is built from separate cat calls: "Layout for ", then the split level,
			// then the design name. Neither ssub nor sssub gives Split Plot, ssub alone gives
			// Split-Split Plot, and both give Split-Split-Split Plot. sssub without ssub matches
			// none of the three branches and adds no split level.
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for \")\n").toString();
			if (ssub == null && sssub == null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"Split Plot in \")\n").toString();
			}
			if (ssub != null && sssub == null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"Split-Split Plot in \")\n").toString();
			}
			if (ssub != null && sssub != null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"Split-Split-Split Plot in \")\n")
						.toString();
			}

			// Only crd, rcbd and lsd add a design name. Any other design value leaves the heading
			// without a name and without the blank lines that normally follow it.
			if ("crd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput)
						.append("    cat(\"Completely Randomized Design: \",\"\\n\\n\")\n")
						.toString();
			}
			if ("rcbd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput)
						.append("    cat(\"Randomized Complete Block Design: \",\"\\n\\n\")\n")
						.toString();
			}
			if ("lsd".equals(design)) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"Latin Square Design: \",\"\\n\\n\")\n")
						.toString();
			}

			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Split designs pass the whole result$plotNum to every trial, with labels from each
			// layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();

			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			// The whole block, heading pieces included, is evaluated in one call, as in the other
			// methods.
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// The recorded command reflects the optional factors and row counts chosen above.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes strip-plot designs. vertical and horizontal are always written from array indices
	 * 0 and 1, and the optional sub and ssub from indices 2 and 3. r, trial and numFieldRow are
	 * always sent. rowPerMain goes only with sub and rowPerSub only with ssub. The layout heading
	 * depends on which optional factors are set.
	 */
	@Override
	public void doDesignStrip(String path, String fieldBookName,
			String vertical, String horizontal, String sub, String ssub,
			String[] factorID, Integer[] factorLevel, Integer rep,
			Integer trial, Integer numFieldRow, Integer rowPerMain,
			Integer rowPerSub, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Factor names are backtick-quoted and ID prefixes escaped, so either may contain spaces
		// or quotes.
		String command = new StringBuilder("designStrip(vertical = list(")
				.append(rName(vertical)).append(" = paste(\"").append(rString(factorID[0]))
				.append("\", paste(1:").append(factorLevel[0])
				.append("), sep = \"\"))").toString();

		command = new StringBuilder(command).append(", horizontal = list(")
				.append(rName(horizontal)).append(" = paste(\"").append(rString(factorID[1]))
				.append("\", paste(1:").append(factorLevel[1])
				.append("), sep = \"\"))").toString();

		// A null sub leaves index 2 of both arrays unread.
		if (sub != null) {
			command = new StringBuilder(command).append(", sub = list(")
					.append(rName(sub)).append(" = paste(\"").append(rString(factorID[2]))
					.append("\", paste(1:").append(factorLevel[2])
					.append("), sep = \"\"))").toString();
		}

		// ssub reads index 3 whenever it is non-null, whether or not sub was set.
		if (ssub != null) {
			command = new StringBuilder(command).append(", ssub = list(")
					.append(rName(ssub)).append(" = paste(\"").append(rString(factorID[3]))
					.append("\", paste(1:").append(factorLevel[3])
					.append("), sep = \"\"))").toString();
		}

		// These three arguments are sent unconditionally; null Integers appear as the text null.
		command = new StringBuilder(command).append(", r = ").append(rep)
				.append(", trial = ").append(trial).append(", numFieldRow = ")
				.append(numFieldRow).toString();

		// Here rowPerMain is tied to sub, whereas doDesignSplit sends rowPerMain for every design.
		if (sub != null) {
			command = new StringBuilder(command).append(", rowPerMain = ")
					.append(rowPerMain).toString();
		}

		if (ssub != null) {
			command = new StringBuilder(command).append(", rowPerSub = ")
					.append(rowPerSub).toString();
		}

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE")
					.toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE")
					.toString();
		}

		// The closing parenthesis here ends the designStrip call.
		command = new StringBuilder(command).append(", file = \"")
				.append(CSVOutput).append("\")").toString();

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// The error heading names designStrip.
		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			// Neither optional factor gives Strip Plot, sub alone gives Strip-Split Plot, and both
			// give Strip-Split-Split Plot. ssub without sub matches none of the three, so the
			// layout prints with no heading line.
			if (sub == null && ssub == null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"\\nLayout for Strip Plot:\",\"\\n\\n\")\n")
						.toString();
			}
			if (sub != null && ssub == null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"\\nLayout for Strip-Split Plot:\",\"\\n\\n\")\n")
						.toString();
			}
			if (sub != null && ssub != null) {
				checkOutput = new StringBuilder(checkOutput).append(
						"    cat(\"\\nLayout for Strip-Split-Split Plot:\",\"\\n\\n\")\n")
						.toString();
			}

			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Strip designs pass the whole result$plotNum to every trial.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// Recorded as sent, without the try wrapper.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes a balanced incomplete block design for numTrmt treatments named T1 to TnumTrmt.
	 * For example, numTrmt = 4 builds list(Treatment = paste("T", paste(1:4), sep = "")), which R
	 * evaluates to T1, T2, T3, T4. blkSize, trial, numFieldRow and rowPerBlk are passed through,
	 * and display = TRUE comes before file as in doDesignRCBD.
	 */
	@Override
	public void doDesignBIBD(String path, String fieldBookName,
			Integer numTrmt, Integer blkSize, Integer trial,
			Integer numFieldRow, Integer rowPerBlk, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Treatment is a plain R name, so it needs no backtick quoting. Treatment labels depend
		// only on numTrmt.
		String command = new StringBuilder(
				"designBIBD(generate = list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();

		command = new StringBuilder(command).append(", blkSize = ")
				.append(blkSize).append(", trial = ").append(trial)
				.append(", numFieldRow = ").append(numFieldRow)
				.append(", rowPerBlk = ").append(rowPerBlk).toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(", serpentine = FALSE")
					.toString();
		} else {
			command = new StringBuilder(command).append(", serpentine = TRUE")
					.toString();
		}

		// Closes the designBIBD call after the display flag.
		command = new StringBuilder(command).append(
				", display = TRUE, file = \"").append(CSVOutput).append("\")")
				.toString();

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// The error heading names designBIBD.
		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Balanced Incomplete Block Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// BIBD passes the whole result$plotNum to every trial and labels rows and columns from
			// each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// The stored command carries display = TRUE and the CSV path as sent.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes an augmented design with repTrmt sent as check and unrepTrmt as newTrmt. The file
	 * names are used as given: outFileName is the sink target and dataFileName the R file
	 * argument, with no extension added. r is sent only when design is exactly "rcbd". There is no
	 * layout branch, so on success the report holds the heading and whatever designAugmented
	 * prints itself.
	 */
	@Override
	public void doDesignAug(String dataFileName, String outFileName,
			Integer repTrmt, Integer unrepTrmt, Integer rep, Integer trial,
			String design) {

		rscriptCommand = new StringBuilder();

		// outFileName is escaped but not extended, so the caller supplies the full report path
		// including its extension.
		String sinkIn = new StringBuilder("sink(\"").append(rString(outFileName))
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		String command = new StringBuilder("designAugmented(check = ")
				.append(repTrmt).append(", newTrmt = ").append(unrepTrmt)
				.toString();
		// Each branch writes the design string and closes both the file literal and the
		// designAugmented call. Only the rcbd branch includes r.
		if ("rcbd".equals(design)) {
			command = new StringBuilder(command).append(", r = ").append(rep)
					.append(", trial = ").append(trial).append(", design = \"")
					.append(rString(design)).append("\", file = \"").append(rString(dataFileName))
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(", trial = ")
					.append(trial).append(", design = \"").append(rString(design))
					.append("\", file = \"").append(rString(dataFileName))
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// Only failure prints anything further; success goes straight to sink().
		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// Recorded command includes dataFileName exactly as escaped for R.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes an augmented Latin square design. repTrmt goes out as check, unrepTrmt as newTrmt
	 * and fieldRow as numFieldRow. The paths get the usual .csv and .txt extensions, and the
	 * layout uses per-trial plot numbers.
	 */
	@Override
	public void doDesignAugLSD(String path, String fieldBookName,
			Integer repTrmt, Integer unrepTrmt, Integer fieldRow,
			Integer trial, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// The argument names check and newTrmt match those used by doDesignAug.
		String command = new StringBuilder("designAugmentedLSD(check = ")
				.append(repTrmt).append(", newTrmt = ").append(unrepTrmt)
				.toString();
		// fieldRow is sent as numFieldRow.
		command = new StringBuilder(command).append(", trial = ")
				.append(trial).append(", numFieldRow = ").append(fieldRow)
				.toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Augmented Latin Square Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Per-trial plot numbers result$plotNum[[i]] with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes an augmented randomized complete block design with blk blocks and fieldRow field
	 * rows. The layout prints per-trial plot numbers with row labels only.
	 */
	@Override
	public void doDesignAugRCB(String path, String fieldBookName,
			Integer repTrmt, Integer unrepTrmt, Integer blk,
			Integer fieldRow, Integer trial, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// blk is sent as r. The repeated-treatment count goes out as checkTrmt here, where
		// designAugmented and designAugmentedLSD receive it as check.
		String command = new StringBuilder("designAugmentedRCB(checkTrmt = ")
				.append(repTrmt).append(", newTrmt = ").append(unrepTrmt)
				.append(", r = ").append(blk).toString();
		// fieldRow is sent as numFieldRow, as in doDesignAugLSD.
		command = new StringBuilder(command).append(", trial = ")
				.append(trial).append(", numFieldRow = ").append(fieldRow)
				.toString();

		// Both branches append the file argument and close the call.
		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		// Same success test as the other methods: only the class try-error counts as failure.
		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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
			// layout

			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\nLayout for Augmented Randomized Complete Block Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Row labels come from each layout's row names, while ColLabel is NULL, so columns are
			// unlabelled.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum[[i]], RowLabel = rownames(result$layout[[i]]), ColLabel = NULL, title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// The stored command starts with checkTrmt =, the name used in this call.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes a lattice design for numTrmt treatments T1 to TnumTrmt, with rep replicates,
	 * trial trials and numFieldRow field rows. The treatment list is positional and the layout
	 * uses the whole result$plotNum.
	 */
	@Override
	public void doDesignLattice(String path, String fieldBookName,
			Integer numTrmt, Integer rep, Integer trial, Integer numFieldRow,
			String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// With numTrmt = 9 the list evaluates in R to T1 through T9.
		String command = new StringBuilder(
				"designLattice(list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();
		// No block size is sent; only r, trial and numFieldRow follow the treatments.
		command = new StringBuilder(command).append(", r = ").append(rep)
				.append(", trial = ").append(trial).append(", numFieldRow = ")
				.append(numFieldRow).toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// The error branch still uses trim.strings, like the methods above it.
		if (runSuccessCommand.equals("try-error")) {

			String errorMsg1 = "msg <- trim.strings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trim.strings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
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

			// layout
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Lattice Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Whole result$plotNum with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();

			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		// Ends the engine after the sink is closed.
		rEngineEnd();

	}

	/**
	 * Randomizes an alpha lattice. blkSize is sent as blksize, and rowPerBlk, rowPerRep and
	 * numFieldRow describe the field arrangement. The error cleanup in this method calls
	 * trimStrings, so that R function must exist in the session for the message to be printed.
	 */
	@Override
	public void doDesignAlpha(String path, String fieldBookName,
			Integer numTrmt, Integer blkSize, Integer rep, Integer trial,
			Integer rowPerBlk, Integer rowPerRep, Integer numFieldRow,
			String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Treatments T1 to TnumTrmt are passed positionally.
		String command = new StringBuilder(
				"designAlphaLattice(list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();
		// The R argument is spelled blksize, in lower case, as written here.
		command = new StringBuilder(command).append(", blksize = ")
				.append(blkSize).append(", r = ").append(rep).append(", trial = ")
				.append(trial).toString();
		// All three field-arrangement counts are sent unconditionally.
		command = new StringBuilder(command).append(", rowPerBlk = ")
				.append(rowPerBlk).append(", rowPerRep = ").append(rowPerRep)
				.append(", numFieldRow = ").append(numFieldRow).toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}
		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		if (runSuccessCommand.equals("try-error")) {

			// This branch depends on an R function named trimStrings, while the methods above it
			// call trim.strings.
			String errorMsg1 = "msg <- trimStrings(strsplit(result, \":\")[[1]])";
			String errorMsg2 = "msg <- trimStrings(paste(strsplit(msg, \"\\n\")[[length(msg)]], collapse = \" \"))";
			String errorMsg3 = "msg <- gsub(\"\\\"\", \"\", msg)";
			// The heading names designAlphaLattice, the function called above.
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

			// layout
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Alpha Lattice Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Whole result$plotNum with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// The stored command includes both row counts and blksize.
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes a row-column design for numTrmt treatments with rep replicates. rowPerRep and
	 * numFieldRow set the field arrangement. Error cleanup uses trimStrings, as in doDesignAlpha.
	 */
	@Override
	public void doDesignRowColumn(String path, String fieldBookName,
			Integer numTrmt, Integer rep, Integer trial, Integer rowPerRep,
			Integer numFieldRow, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Treatments T1 to TnumTrmt are passed positionally.
		String command = new StringBuilder(
				"designRowColumn(list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", r = ").append(rep)
				.append(", trial = ").append(trial).toString();
		// No block size is passed; rowPerRep and numFieldRow follow r and trial.
		command = new StringBuilder(command).append(", rowPerRep = ")
				.append(rowPerRep).append(", numFieldRow = ").append(numFieldRow)
				.toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// Failure prints a message under a designRowColumn heading; success prints the layouts.
		if (runSuccessCommand.equals("try-error")) {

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

			// layout
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Row-Column Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Whole result$plotNum with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		// The engine is ended whichever branch ran.
		rEngineEnd();

	}

	/**
	 * Randomizes a latinized alpha lattice. Treatments T1 to TnumTrmt go in as generate =, blkSize
	 * as blksize, then r, trial and numFieldRow. Unlike doDesignAlpha, no rows-per-block or
	 * rows-per-replicate counts are sent.
	 */
	@Override
	public void doDesignLatinizedAlpha(String path, String fieldBookName,
			Integer numTrmt, Integer blkSize, Integer rep, Integer trial,
			Integer numFieldRow, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Here the treatment list is named generate, whereas doDesignAlpha passes it positionally.
		String command = new StringBuilder(
				"designLatinizedAlpha(generate = list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();
		// The field-row count follows trial directly.
		command = new StringBuilder(command).append(", blksize = ")
				.append(blkSize).append(", r = ").append(rep).append(", trial = ")
				.append(trial).append(", numFieldRow = ")
				.append(numFieldRow).toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// Error cleanup uses trimStrings here as well.
		if (runSuccessCommand.equals("try-error")) {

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

			// layout
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Latinized Alpha Lattice Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Whole result$plotNum with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		// The stored command begins with designLatinizedAlpha(generate = .
		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		rEngineEnd();

	}

	/**
	 * Randomizes a latinized row-column design by calling designLatinizedRowCol. It takes the same
	 * arguments as doDesignRowColumn: the treatment list, r, trial, rowPerRep and numFieldRow.
	 */
	@Override
	public void doDesignLatinizedRowColumn(String path, String fieldBookName,
			Integer numTrmt, Integer rep, Integer trial, Integer rowPerRep,
			Integer numFieldRow, String fieldOrder) {

		rscriptCommand = new StringBuilder();

		String CSVOutput = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".csv").toString());
		String TxtOuptut = rString(new StringBuilder().append(path)
				.append(fieldBookName).append(".txt").toString());

		String sinkIn = new StringBuilder("sink(\"").append(TxtOuptut)
				.append("\")").toString();

		String pkgIntro = "cat(\"Result of Randomization\\n\",date(),\"\\n\\n\\n\", sep = \"\")";

		String funcRandomize = "result <- try(";

		// Treatments T1 to TnumTrmt are passed positionally.
		String command = new StringBuilder(
				"designLatinizedRowCol(list(Treatment = paste(\"T\", paste(1:")
				.append(numTrmt).append("), sep = \"\"))").toString();
		command = new StringBuilder(command).append(", r = ").append(rep)
				.append(", trial = ").append(trial).toString();
		// rowPerRep and numFieldRow are sent unconditionally.
		command = new StringBuilder(command).append(", rowPerRep = ")
				.append(rowPerRep).append(", numFieldRow = ").append(numFieldRow)
				.toString();

		if ("Plot Order".equals(fieldOrder)) {
			command = new StringBuilder(command).append(
					", serpentine = FALSE, file = \"").append(CSVOutput)
					.append("\")").toString();
		} else {
			command = new StringBuilder(command).append(
					", serpentine = TRUE, file = \"").append(CSVOutput)
					.append("\")").toString();
		}

		funcRandomize = new StringBuilder(funcRandomize).append(command)
				.append(", silent = TRUE)").toString();

		System.out.println(sinkIn);
		System.out.println(pkgIntro);
		System.out.println(funcRandomize);

		// excute command
		rEngine.eval(sinkIn);
		rEngine.eval(pkgIntro);
		rEngine.eval(funcRandomize);

		String runSuccessCommand = rEngine.eval("class(result)").asString();

		// The error heading names designLatinizedRowCol, the function called above.
		if (runSuccessCommand.equals("try-error")) {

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

			// layout
			String checkOutput = "if (nrow(result$fieldbook) != 0) {\n";
			checkOutput = new StringBuilder(checkOutput).append(
					"    cat(\"\\nLayout for Latinized Row-Column Design:\",\"\\n\\n\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"    for (i in (1:length(result$layout))) { \n").toString();
			// Whole result$plotNum with labels from each layout's dimnames.
			checkOutput = new StringBuilder(checkOutput)
					.append("          printLayout(result$layout[[i]], result$plotNum, RowLabel = rownames(result$layout[[i]]), ColLabel = colnames(result$layout[[i]]), title = paste(\"Trial = \", i, sep = \"\"))\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append(
					"          cat(\"\\n\")\n").toString();
			checkOutput = new StringBuilder(checkOutput).append("    }\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput)
					.append("    cat(\"\\n\",\"**Note: Cells contain plot numbers on top, treatments/entries below\")\n")
					.toString();
			checkOutput = new StringBuilder(checkOutput).append("}").toString();

			System.out.println(checkOutput);
			rEngine.eval(checkOutput);

		}

		String sinkOut = "sink()";
		System.out.println(sinkOut);
		rEngine.eval(sinkOut);

		rscriptCommand.append(new StringBuilder(command).append("\n")
				.toString());

		// Last step, as in every design method; the engine is cleared and ended.
		rEngineEnd();

	}

	/**
	 * Returns the field's builder itself, not a copy. It is null before any design call and
	 * otherwise holds the last design call followed by a newline. Anything appended through this
	 * reference stays until the next design method replaces the builder.
	 */
	public StringBuilder getRscriptCommand() {
		return rscriptCommand;
	}

}
