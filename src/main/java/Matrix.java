/*
 * A fixed-size grid of Cells on which words are laid along a line or a column. check decides
 * whether a word may go where its letter i sits on (line, col): it must stay inside the grid, have
 * nothing just before or after it, touch no letter beside its new squares, and reuse only matching
 * letters that run the other way and are not already crossed. put writes the word and flags reused
 * squares as intersections, but checks nothing itself, so a place off the grid throws
 * ArrayIndexOutOfBoundsException. getLetterVector lists squares a new word can cross, copy gives
 * an independent grid, and the bound methods find the block of lines and columns holding letters.
 */
import java.util.Vector;

class Matrix {

   public  int    nbLines, nbColumns;
   private Cell   cells[][];

   // ----------------------------------------------
   Matrix(int nbLines, int nbColumns) {
      this.nbLines   = nbLines;
      this.nbColumns = nbColumns;

      cells = new Cell[nbLines][nbColumns];
      for (int l=0; l<nbLines; l++)
         for (int c=0; c<nbColumns; c++)
            cells[l][c] = new Cell(l, c);
   }

   // ----------------------------------------------
   // Poser le mot pour que sa lettre i soit en (line, col)
   // ----------------------------------------------
   public void put(int line, int col, Cell.Orientation orientation, String word, int i) {
      // VERTICAL steps down a column (dl=1, dc=0); any other value, null included, steps along a
      // line (dl=0, dc=1).
      int dl = (orientation == Cell.Orientation.VERTICAL) ? 1 : 0;
      int dc = 1 - dl;

      for (int k=0; k<word.length(); k++) {
         Cell cell = cells[line + (k-i)*dl][col + (k-i)*dc];

         // An occupied square is never overwritten; its letter is not compared here, only flagged
         // as a crossing.
         if (cell.letter == ' ') {
            cell.letter      = word.charAt(k);
            cell.orientation = orientation;
         }
         else
            cell.intersection = true;
      }
   }

   // ----------------------------------------------
   // Le meme put donne-t-il une grille de mots croises valide ?
   // ----------------------------------------------
   public boolean check(int line, int col, Cell.Orientation orientation, String word, int i) {
      int dl = (orientation == Cell.Orientation.VERTICAL) ? 1 : 0;
      int dc = 1 - dl;
      int n  = word.length();
      // For check(3, 2, VERTICAL, "HAREM", 4), fl = 3-4 = -1, so the bound test below refuses it.
      int fl = line - i*dl, fc = col - i*dc;     // premiere lettre

      if (fl < 0 || fc < 0 || fl + (n-1)*dl >= nbLines || fc + (n-1)*dc >= nbColumns)
         return false;

      // Rien juste avant ni juste apres le mot
      if (!empty(fl - dl, fc - dc) || !empty(fl + n*dl, fc + n*dc))
         return false;

      for (int k=0; k<n; k++) {
         int  l    = fl + k*dl, c = fc + k*dc;
         Cell cell = cells[l][c];

         // Only new letters are tested on their sides: for an across word the squares above and
         // below, for a down word those left and right. A crossed square's neighbours belong to
         // the word it crosses.
         if (cell.letter == ' ') {
            // Aucune lettre ne touche le cote du mot
            if (!empty(l - dc, c - dl) || !empty(l + dc, c + dl))
               return false;
         }
         else if (cell.letter != word.charAt(k) || cell.orientation == orientation
                  || cell.intersection)
            return false;
      }

      return true;
   }

   // ----------------------------------------------
   // Case vide ou hors de la grille
   // ----------------------------------------------
   private boolean empty(int l, int c) {
      // Off-grid positions count as empty, so a word may end against the border.
      return l < 0 || c < 0 || l >= nbLines || c >= nbColumns || cells[l][c].letter == ' ';
   }

   // ----------------------------------------------
   // Les cases de cette lettre qu'un mot peut encore croiser
   // ----------------------------------------------
   public Vector<Cell> getLetterVector(char letter) {
      // Squares are scanned line by line, then column by column. Crossed squares are left out
      // because check refuses them anyway.
      Vector<Cell> v = new Vector<Cell>();

      for (int l=0; l<nbLines; l++)
         for (int c=0; c<nbColumns; c++)
            if (cells[l][c].letter == letter && !cells[l][c].intersection)
               v.add(cells[l][c]);

      return v;
   }

   // ----------------------------------------------
   public Matrix copy() {
      // Matrix(0, 0) only allocates empty arrays; the sizes and a new array of copied Cells then
      // replace them.
      Matrix m = new Matrix(0, 0);

      m.nbLines   = nbLines;
      m.nbColumns = nbColumns;
      m.cells     = new Cell[nbLines][nbColumns];
      for (int l=0; l<nbLines; l++)
         for (int c=0; c<nbColumns; c++)
            m.cells[l][c] = new Cell(cells[l][c]);

      return m;
   }

   // ----------------------------------------------
   public int nbIntersection() {
      int nb = 0;

      for (int l=0; l<nbLines; l++)
         for (int c=0; c<nbColumns; c++)
            if (cells[l][c].intersection)
               nb++;

      return nb;
   }

   // ----------------------------------------------
   public Cell getCell(int line, int col) {
      return cells[line][col];
   }

   // ----------------------------------------------
   // Bornes des lettres de la grille
   // ----------------------------------------------
   private boolean emptyLine(int l) {
      for (int c=0; c<nbColumns; c++)
         if (!empty(l, c))
            return false;
      return true;
   }

   // ----------------------------------------------
   private boolean emptyColumn(int c) {
      for (int l=0; l<nbLines; l++)
         if (!empty(l, c))
            return false;
      return true;
   }

   // ----------------------------------------------
   public int firstNonEmptyLine() {
      // If the grid has no letter, the result is nbLines; firstNonEmptyColumn likewise returns
      // nbColumns.
      int l = 0;
      while (l < nbLines && emptyLine(l))
         l++;
      return l;
   }

   // ----------------------------------------------
   public int firstNonEmptyColumn() {
      int c = 0;
      while (c < nbColumns && emptyColumn(c))
         c++;
      return c;
   }

   // ----------------------------------------------
   public int lastNonEmptyLine(int from) {
      // Walks forward from the given line while the next line holds a letter. The result is the
      // last line of that unbroken run.
      int l = from;
      while (l+1 < nbLines && !emptyLine(l+1))
         l++;
      return l;
   }

   // ----------------------------------------------
   public int lastNonEmptyColumn(int from) {
      int c = from;
      while (c+1 < nbColumns && !emptyColumn(c+1))
         c++;
      return c;
   }
}
