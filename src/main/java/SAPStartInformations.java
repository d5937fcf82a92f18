/**
 * Values sent when a search starts; displayStart shows the grid size, word count and steps.
 */
class SAPStartInformations {
   public int dictionaryLength;
   public int nbLines, nbColumns;
   public int[] steps;

   SAPStartInformations(int length, int nbL, int nbC, int[] s) {
      dictionaryLength = length;
      nbLines          = nbL;
      nbColumns        = nbC;
      steps            = s;
   }
}
