# Stand-in for the R package of design functions that the design managers call. That package
# cannot be had here, so this file does the same work in plain base R, written from the Java
# callers: source it into the engine before a manager runs. Every call draws a fresh random
# layout with sample(), writes the field book of all trials to 'file' and returns
# list(fieldbook, layout, plotNum).

trim.strings <- function(x) gsub("^[[:space:]]+|[[:space:]]+$", "", x)
trimStrings <- trim.strings

# All combinations of the levels of the factors in 'generate', a named list; one column each.
trmtGrid <- function(generate) {
	expand.grid(generate, stringsAsFactors = FALSE, KEEP.OUT.ATTRS = FALSE)
}

atLeast1 <- function(x, name) if (x < 1) stop(name, " must be at least 1")

# A t x t Latin square: a cyclic square with rows, columns and labels permuted at random.
latin <- function(t) {
	square <- outer(seq_len(t), seq_len(t), function(i, j) (i + j) %% t + 1)
	matrix(sample(t)[square[sample(t), sample(t)]], t)
}

# One part of the field to cut: k pieces of rowsPer field rows each (NULL: the first that fits).
part <- function(k, rowsPer, name) list(k = k, rowsPer = rowsPer, name = name)

# Row indices (of plots in random order) inside each unit: every level randomized afresh inside
# every unit of the level above.
nestIdx <- function(sizes) {
	if (length(sizes) == 0) return(matrix(integer(0), 1, 0))
	do.call(rbind, lapply(sample(sizes[1]), function(i) cbind(i, nestIdx(sizes[-1]))))
}

# The plots of one trial: 'top' indexes the rows of grids[[1]] in field order, one per top
# unit, with 'struct' its structure columns; each further grid is laid inside the unit above.
plots <- function(struct, top, grids) {
	idx <- do.call(rbind, lapply(top, function(m) cbind(m, nestIdx(vapply(grids[-1], nrow, 1L)))))
	each <- nrow(idx) / length(top)
	list(s = struct[rep(seq_along(top), each = each), , drop = FALSE],
		f = do.call(cbind, lapply(seq_along(grids), function(j) grids[[j]][idx[, j], , drop = FALSE])))
}

# Cuts the field cells (a matrix of cell indices) into the pieces of each part in turn: pieces
# lie in bands of rowsPer rows from the top, left to right in a band. Returns the cells in the
# order of the pieces, row by row inside the smallest piece.
cutField <- function(cells, parts) {
	if (length(parts) == 0) return(as.vector(t(cells)))
	h <- nrow(cells); w <- ncol(cells); k <- parts[[1]]$k; rp <- parts[[1]]$rowsPer
	fits <- function(x) h %% x == 0 && k %% (h / x) == 0 && w %% (k / (h / x)) == 0
	if (is.null(rp)) rp <- Find(fits, seq_len(h))
	if (is.null(rp) || !fits(rp)) {
		stop("cannot lay ", k, " pieces (", parts[[1]]$name, " = ", deparse(rp), ") in ", h,
			" field rows of ", w, " plots")
	}
	per <- k / (h / rp); pw <- w / per
	unlist(lapply(seq_len(k) - 1, function(j) {
		cutField(cells[(j %/% per) * rp + seq_len(rp), (j %% per) * pw + seq_len(pw), drop = FALSE], parts[-1])
	}))
}

# Lays out 'trial' trials of N plots in numFieldRow field rows, numbered row by row (every
# second row right to left when serpentine), draws each trial's plots from units() in the order
# of cutField, and writes the field book to file.
layOut <- function(units, parts, N, trial, numFieldRow, serpentine, file, perTrial = FALSE,
		rowCol = FALSE, note = NULL) {
	atLeast1(trial, "trial")
	if (N %% numFieldRow != 0) stop("the ", N, " plots of a trial cannot be laid in ", numFieldRow, " field rows")
	w <- N / numFieldRow
	plotNum <- matrix(seq_len(N), numFieldRow, w, byrow = TRUE,
		dimnames = list(paste0("Row", seq_len(numFieldRow)), paste0("Col", seq_len(w))))
	if (serpentine) for (i in which(seq_len(numFieldRow) %% 2 == 0)) plotNum[i, ] <- rev(plotNum[i, ])
	at <- cutField(matrix(seq_len(N), numFieldRow, w), parts)
	if (!is.null(note)) cat(note, "\n")
	layout <- list()
	fieldbook <- NULL
	for (i in seq_len(trial)) {
		u <- units()
		layout[[i]] <- plotNum
		layout[[i]][at] <- do.call(paste, c(u$f, sep = "-"))
		rc <- if (rowCol) data.frame(Row = row(plotNum)[at], Column = col(plotNum)[at])
		b <- do.call(cbind, Filter(length, list(data.frame(Trial = i, Plot = plotNum[at]), u$s, rc, u$f)))
		fieldbook <- rbind(fieldbook, b[order(b$Plot), ])
	}
	rownames(fieldbook) <- NULL
	if (!is.null(file)) write.csv(fieldbook, file, row.names = FALSE)
	list(fieldbook = fieldbook, layout = layout, plotNum = if (perTrial) rep(list(plotNum), trial) else plotNum)
}

# Prints the field grid: each cell's plot number on top and its treatment below.
printLayout <- function(trmt, plotNum, RowLabel = NULL, ColLabel = NULL, title = NULL) {
	if (!is.null(title)) cat(title, "\n\n")
	width <- max(nchar(c(trmt, plotNum, ColLabel)))
	label <- if (is.null(RowLabel)) rep("", nrow(trmt)) else RowLabel
	pad <- formatC("", width = max(nchar(label)))
	line <- function(head, x) cat(head, paste(formatC(x, width = width), collapse = " "), "\n")
	if (!is.null(ColLabel)) line(pad, ColLabel)
	for (i in seq_len(nrow(trmt))) {
		line(formatC(label[i], width = -nchar(pad)), plotNum[i, ])
		line(pad, trmt[i, ])
	}
}

designCRD <- function(generate, r = 1, trial = 1, numFieldRow = 1, serpentine = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	atLeast1(r, "r")
	layOut(function() plots(NULL, sample(rep(seq_len(nrow(trmt)), r)), list(trmt)), list(),
		nrow(trmt) * r, trial, numFieldRow, serpentine, file, perTrial = TRUE)
}

designRCBD <- function(generate, r = 1, trial = 1, numFieldRow = 1, rowPerBlk = NULL, serpentine = FALSE,
		display = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	atLeast1(r, "r")
	note <- if (display) paste("Randomized Complete Block Design with", t, "treatments,", r, "blocks and", t * r, "plots per trial")
	layOut(function() plots(data.frame(Block = rep(seq_len(r), each = t)), as.vector(replicate(r, sample(t))), list(trmt)),
		list(part(r, rowPerBlk, "rowPerBlk")), t * r, trial, numFieldRow, serpentine, file, note = note)
}

designLSD <- function(generate, trial = 1, serpentine = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	layOut(function() plots(NULL, as.vector(t(latin(t))), list(trmt)), list(), t * t, trial, t,
		serpentine, file, perTrial = TRUE, rowCol = TRUE)
}

# Main plots by design, then sub levels randomized afresh inside each main plot, ssub levels
# inside each sub plot, sssub levels inside each ssub plot.
designSplit <- function(main, sub, ssub = NULL, sssub = NULL, r = 1, trial = 1, design = "crd",
		numFieldRow = 1, rowPerBlk = NULL, rowPerMain = 1, rowPerSub = NULL, rowPerSubSub = NULL,
		serpentine = FALSE, file = NULL) {
	grids <- lapply(Filter(length, list(main, sub, ssub, sssub)), trmtGrid)
	a <- nrow(grids[[1]])
	rowPer <- list(rowPerSub, rowPerSubSub)
	inner <- lapply(seq_len(length(grids) - 2), function(j) {
		part(nrow(grids[[j + 1]]), rowPer[[j]], c("rowPerSub", "rowPerSubSub")[j])
	})
	if (design == "lsd") {
		r <- a
		numFieldRow <- a * rowPerMain
		units <- function() plots(data.frame(Row = rep(seq_len(a), each = a), Column = rep(seq_len(a), a)),
			as.vector(t(latin(a))), grids)
		top <- list(part(a * a, rowPerMain, "rowPerMain"))
	} else if (design == "rcbd") {
		units <- function() plots(data.frame(Block = rep(seq_len(r), each = a)), as.vector(replicate(r, sample(a))), grids)
		top <- list(part(r, rowPerBlk, "rowPerBlk"), part(a, rowPerMain, "rowPerMain"))
	} else if (design == "crd") {
		units <- function() {
			m <- sample(rep(seq_len(a), r))
			plots(data.frame(Rep = ave(m, m, FUN = seq_along)), m, grids)
		}
		top <- list(part(a * r, rowPerMain, "rowPerMain"))
	} else {
		stop("design must be crd, rcbd or lsd")
	}
	atLeast1(r, "r")
	layOut(units, c(top, inner), r * prod(vapply(grids, nrow, 1L)), trial, numFieldRow, serpentine, file)
}

# In each rep the vertical levels are strips across the rows, the horizontal levels strips
# across the columns; sub levels are randomized inside each crossing, ssub inside each sub plot.
designStrip <- function(vertical, horizontal, sub = NULL, ssub = NULL, r = 1, trial = 1, numFieldRow = 1,
		rowPerMain = 1, rowPerSub = NULL, serpentine = FALSE, file = NULL) {
	V <- trmtGrid(vertical); H <- trmtGrid(horizontal)
	a <- nrow(V); b <- nrow(H)
	inner <- lapply(Filter(length, list(sub, ssub)), trmtGrid)
	atLeast1(r, "r")
	rowsCross <- if (is.null(sub)) 1 else rowPerMain
	units <- function() {
		cross <- do.call(rbind, replicate(r, expand.grid(v = sample(a), h = sample(b)), simplify = FALSE))
		plots(data.frame(Rep = rep(seq_len(r), each = a * b)), seq_len(r * a * b),
			c(list(cbind(V[cross$v, , drop = FALSE], H[cross$h, , drop = FALSE])), inner))
	}
	parts <- list(part(r, b * rowsCross, "rows per rep"), part(a * b, rowsCross, "rowPerMain"))
	if (!is.null(ssub)) parts <- c(parts, list(part(nrow(inner[[1]]), rowPerSub, "rowPerSub")))
	layOut(units, parts, r * a * b * prod(vapply(inner, nrow, 1L)), trial, numFieldRow, serpentine, file)
}

# The blocks are all blkSize-subsets of the treatments, so every pair meets equally often.
designBIBD <- function(generate, blkSize, trial = 1, numFieldRow = 1, rowPerBlk = NULL, serpentine = FALSE,
		display = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	if (blkSize < 2 || blkSize >= t) stop("blkSize must be at least 2 and below the number of treatments")
	blocks <- combn(t, blkSize)
	b <- ncol(blocks)
	note <- if (display) paste("Balanced Incomplete Block Design with", t, "treatments,", b, "blocks of", blkSize, "and", b * blkSize, "plots per trial")
	layOut(function() plots(data.frame(Block = rep(seq_len(b), each = blkSize)),
			as.vector(apply(blocks[, sample(b), drop = FALSE], 2, function(x) x[sample(blkSize)])), list(trmt)),
		list(part(b, rowPerBlk, "rowPerBlk")), b * blkSize, trial, numFieldRow, serpentine, file, note = note)
}

# Checks C1..Cc once in every block and new entries N1..Nn once in the trial, shared out among
# the blocks as evenly as possible; with lsd the checks of block i keep the order of row i of a
# random Latin square, and the blocks are the row blocks.
augmented <- function(check, newTrmt, nBlk, lsd, trial, numFieldRow, serpentine, file) {
	atLeast1(nBlk, if (lsd) "check" else "r")
	trmt <- data.frame(Treatment = c(paste0("C", seq_len(check)), paste0("N", seq_len(newTrmt))))
	share <- newTrmt %/% nBlk + (seq_len(nBlk) <= newTrmt %% nBlk)
	units <- function() {
		checks <- if (lsd) latin(check) else t(replicate(nBlk, sample(check)))
		news <- split(check + sample(newTrmt), factor(rep(seq_len(nBlk), share), seq_len(nBlk)))
		top <- unlist(lapply(seq_len(nBlk), function(i) {
			x <- integer(check + share[i])
			at <- sample(length(x), check)
			x[sort(at)] <- checks[i, ]
			x[-at] <- news[[i]]
			x
		}))
		plots(data.frame(Block = rep(seq_len(nBlk), check + share)), top, list(trmt))
	}
	layOut(units, list(), check * nBlk + newTrmt, trial, numFieldRow, serpentine, file, perTrial = TRUE)
}

designAugmentedLSD <- function(check, newTrmt, trial = 1, numFieldRow = check, serpentine = FALSE, file = NULL) {
	augmented(check, newTrmt, check, TRUE, trial, numFieldRow, serpentine, file)
}

designAugmentedRCB <- function(checkTrmt, newTrmt, r = 1, trial = 1, numFieldRow = r, serpentine = FALSE, file = NULL) {
	augmented(checkTrmt, newTrmt, r, FALSE, trial, numFieldRow, serpentine, file)
}

# One field row per block.
designAugmented <- function(check, newTrmt, r = 1, trial = 1, design = "rcbd", file = NULL) {
	if (design == "rcbd") return(designAugmentedRCB(check, newTrmt, r, trial, r, TRUE, file))
	if (design == "lsd") return(designAugmentedLSD(check, newTrmt, trial, check, TRUE, file))
	stop("design must be rcbd or lsd")
}

# k x k treatments: rep 1's blocks are the rows of a random k x k array of them, rep 2's its
# columns, each further rep the letter groups of a cyclic Latin square with its own shift.
designLattice <- function(generate, r = 2, trial = 1, numFieldRow = 1, serpentine = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	k <- round(sqrt(t))
	if (k * k != t) stop("the number of treatments must be a square")
	if (r < 2 || r > k + 1) stop("r must be from 2 to ", k + 1)
	units <- function() {
		A <- matrix(sample(t), k)
		group <- list(row(A), col(A))
		top <- unlist(lapply(seq_len(r), function(j) {
			g <- if (j <= 2) group[[j]] else (row(A) + (j - 2) * col(A)) %% k
			unlist(lapply(sample(unique(as.vector(g))), function(v) sample(A[g == v])))
		}))
		plots(data.frame(Rep = rep(seq_len(r), each = t), Block = rep(seq_len(k), each = k)), top, list(trmt))
	}
	layOut(units, list(part(r, NULL, "reps"), part(k, NULL, "blocks")), r * t, trial, numFieldRow, serpentine, file)
}

# Each rep holds every treatment once, cut into blocks of blksize, drawn afresh per rep.
designAlphaLattice <- function(generate, blksize, r = 2, trial = 1, rowPerBlk = NULL, rowPerRep = NULL,
		numFieldRow = 1, serpentine = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	if (t %% blksize != 0) stop("the number of treatments must be a multiple of blksize")
	atLeast1(r, "r")
	layOut(function() plots(data.frame(Rep = rep(seq_len(r), each = t), Block = rep(seq_len(t / blksize), each = blksize)),
			as.vector(replicate(r, sample(t))), list(trmt)),
		list(part(r, rowPerRep, "rowPerRep"), part(t / blksize, rowPerBlk, "rowPerBlk")), r * t, trial, numFieldRow,
		serpentine, file)
}

# Laid out as an alpha lattice: this stand-in does not latinize the columns.
designLatinizedAlpha <- function(generate, blksize, r = 2, trial = 1, numFieldRow = 1, serpentine = FALSE, file = NULL) {
	designAlphaLattice(generate, blksize, r, trial, NULL, NULL, numFieldRow, serpentine, file)
}

# Each rep is a rowPerRep x t/rowPerRep array holding every treatment once.
designRowColumn <- function(generate, r = 2, trial = 1, rowPerRep = 1, numFieldRow = 1, serpentine = FALSE, file = NULL) {
	trmt <- trmtGrid(generate)
	t <- nrow(trmt)
	if (t %% rowPerRep != 0) stop("the number of treatments must be a multiple of rowPerRep")
	atLeast1(r, "r")
	layOut(function() plots(data.frame(Rep = rep(seq_len(r), each = t)), as.vector(replicate(r, sample(t))), list(trmt)),
		list(part(r, rowPerRep, "rowPerRep")), r * t, trial, numFieldRow, serpentine, file, rowCol = TRUE)
}

# Laid out as a row-column design: this stand-in does not latinize the columns.
designLatinizedRowCol <- function(generate, r = 2, trial = 1, rowPerRep = 1, numFieldRow = 1, serpentine = FALSE, file = NULL) {
	designRowColumn(generate, r, trial, rowPerRep, numFieldRow, serpentine, file)
}
