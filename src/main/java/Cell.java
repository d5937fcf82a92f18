/**
 * A grid square whose letter is ' ' while empty. Orientation is the direction of the word that
 * first wrote the letter, and intersection marks a square a second word has crossed. Matrix builds
 * one per position. The copy constructor copies every field, so Matrix.copy can change its cells
 * without touching the source grid.
 */
class Cell {

   enum Orientation { HORIZONTAL, VERTICAL };

   public int          line, col;
   public char         letter;        // ' ' : case vide
   public Orientation  orientation;   // sens du mot de la lettre
   public boolean      intersection;  // case partagee par deux mots

   // ----------------------------------------------
   Cell(int line, int col) {
      this.line    = line;
      this.col     = col;
      letter       = ' ';
      orientation  = null;
      intersection = false;
   }

   // ----------------------------------------------
   Cell(Cell c) {
      line         = c.line;
      col          = c.col;
      letter       = c.letter;
      orientation  = c.orientation;
      intersection = c.intersection;
   }

   // ----------------------------------------------
   public int getLine() {
      return line;
   }

   // ----------------------------------------------
   public int getCol() {
      return col;
   }

   // ----------------------------------------------
   public Orientation getOrientation() {
      return orientation;
   }

   // ----------------------------------------------
   public String display() {
      return String.valueOf(letter);
   }
}
