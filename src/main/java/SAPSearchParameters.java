/**
 * Holds a search's input: the word array, the grid size and the steps; the one-argument
 * constructor leaves size zero and steps null, and the copy constructor shares the same arrays.
 */
class SAPSearchParameters {
   public String[] dict;
   public int  nbLines, nbColumns;
   public int[]  steps;

   SAPSearchParameters(String[] dic) {
      dict = dic;
      steps = null;
      nbLines = nbColumns = 0;
   }

   SAPSearchParameters(String[] dic, int nbL, int nbC, int[] steps) {
      dict = dic;
      nbLines = nbL;
      nbColumns = nbC;
      this.steps = steps;
   }

   SAPSearchParameters(SAPSearchParameters p) {
      dict= p.dict;
      nbLines = p.nbLines;
      nbColumns = p.nbColumns;
      steps = p.steps;
   }
}
