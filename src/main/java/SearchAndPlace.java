import java.util.Vector;

class SearchAndPlace extends Thread {

	private CrossWords cross;
	private boolean stop = false;
	private int nbSuccess;
	private int nbFailure;
	private SAPSearchParameters params;

	SearchAndPlace(SAPSearchParameters p, CrossWords cross) {

		this.cross = cross;
		params = new SAPSearchParameters(p);
	}

	private boolean stopSAP() {
		boolean temp = stop;
		
		if (nbSuccess + nbFailure > 1000) {
			// After more than 1000 tries, the search also ends when failures outnumber successes
			// 500 to 1, or successes exceed half the failures.
			temp = temp || nbSuccess*500 < nbFailure
					|| nbSuccess > nbFailure/2;
		}
		
		return temp;
	}

	private void startSAP() {

		nbSuccess = 0;
		nbFailure = 0;
		String word = params.dict[0];
		
		if (word.length() > params.nbColumns)
			return;

		// _____INFORMATIONS___________________________________
		// Send some information about the Search to the GUI
		cross.sendStart(new SAPStartInformations(params.dict.length,
						params.nbLines, params.nbColumns, params.steps));
		
		
		int l = params.nbLines / 2;
		// Centers the first word; 10 columns and 4 letters give column 3.
		int c = params.nbColumns / 2 - word.length() / 2;
		
		// The first word is placed
		Matrix grid = new Matrix(params.nbLines, params.nbColumns);
		grid.put(l, c, Cell.Orientation.HORIZONTAL, word, 0);
		
		// The Search Begins
		place(1, grid);
	}

	private void place(int m, Matrix grid) {
		
		// Check the stopping condition
		if (stopSAP())
			return;

		// Recursion’s ends condition
		if (m == params.dict.length) {
			nbSuccess++;
			cross.sendResult(new ResultMatrix(grid)); // send the result to the
														// GUI
		} else {

			// Preparation
			String word = params.dict[m];
			Vector<Cell> V;
			int i, j;
			Cell.Orientation ori;

			// for each letter of the word
			for (i = 0; i < word.length() && !stopSAP(); i++) {

				// get the vector of this letter
				V = grid.getLetterVector(word.charAt(i));

				// for each position where this letter is
				for (j = 0; j < V.size() && !stopSAP(); j++) {

					// get the position and the opposite orientation
					Cell c = V.elementAt(j);
					if (c.getOrientation() == Cell.Orientation.HORIZONTAL)
						ori = Cell.Orientation.VERTICAL;
					else
						ori = Cell.Orientation.HORIZONTAL;

					// check if this word can be placed
					if (grid.check(c.getLine(), c.getCol(), ori, word, i)) {

						// it place the word
						Matrix M = grid.copy();
						M.put(c.getLine(), c.getCol(), ori, word, i);

						// and keep with the others words that can be placed
						if (M.nbIntersection() >= m + stepOf(m+1))
							place(m + 1, M);
						else {
							nbFailure++;
							cross.sendFail();
						}
					}
				}
			}
		}
	}


	/**
	 * Counts the step thresholds that are at most m, stopping at the first larger one since steps
	 * rise. With steps {4,6,8}, m=7 gives 2.
	 */
	private int stepOf(int m) {
		int result = 0;
		for (int i = 0; i < params.steps.length; i++) {
			if (m < params.steps[i])
				break;
			result++;
		}
		return result;
	}

	public void halt() {
		stop = true;
	}

	@Override
	public void run() {

		if (params.dict.length > 0) {

			for (int l = params.dict[0].length(); !stop
					&& l < params.dict.length + params.dict[0].length(); l+=5) {
				params.nbLines = l;
				params.nbColumns = l;

				int size = params.dict.length;

				for (int i = 4; i < size; i++)
					for (int j = 2; j < size - i; j++) {
						Vector<Integer> v = new Vector<Integer>();
						// Steps start at i and grow by j while below size; size 10, i=4, j=2 gives
						// {4,6,8}.
						for (int k = i; k < size; k += j)
							v.add(k);
						int[] steps = new int[v.size()];
						int ii = 0;
						for (int m : v)
							steps[ii++] = m;
						params.steps = steps;
						startSAP();
					}
			}
		}
		else cross.sendEmptyDictionary();

		cross.sendSAPEnd();
	}
}
