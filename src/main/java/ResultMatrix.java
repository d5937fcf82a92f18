/*
 * Takes a snapshot of a Matrix cropped to the range between its first and last non-empty lines and
 * columns. Each cell's display string is stored in mat and joined into result, with a newline
 * after every line. The snapshot also keeps the intersection count. display() adds size and
 * intersections for text output, and export writes mat as an HTML table.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

class ResultMatrix {

   public  int      nbLines, nbColumns, nbInter;
   public  String   result;
   private String   mat[][];

   // ----------------------------------------------
   ResultMatrix(Matrix matrix) {
      int fl, lb, fc, lc;

      nbInter = matrix.nbIntersection();

      result = "";

      fl = matrix.firstNonEmptyLine();
      fc = matrix.firstNonEmptyColumn();

      lb = matrix.lastNonEmptyLine(fl);
      lc = matrix.lastNonEmptyColumn(fc);

      nbLines   = lb - fl + 1;
      nbColumns = lc - fc + 1;

      mat = new String[nbLines][nbColumns];
      // l and c walk the source grid, and i and j index the cropped copy.
      for (int l=fl, i=0 ; l<=lb; l++, i++) {
         for (int c=fc, j=0; c<=lc; c++, j++) {
            mat[i][j] = matrix.getCell(l,c).display();
            result += mat[i][j];
         }

         result += "\n";
      }
   }

   // ----------------------------------------------
   public String display() {
      return (result + "\nTaille : " + nbLines  + "x" + nbColumns +
                       "\nIntersections : " + nbInter + "\n\n");
   }

   // ----------------------------------------------
   public void export(String fichier) {
      try {
         File file = new File(fichier);
         // Any existing file is deleted first; the PrintWriter then creates the file.
         file.delete();
         PrintWriter out = new PrintWriter (file);

         out.print("<html>\n  <head>\n    <style type=\"text/css\">\n");
         out.print("      table.crosswords {\n      border-collapse: collapse;\n      text-align: center\n");
         out.print("      }\n    </style>\n  </head>\n\n  <body>\n\n");

         out.print("  <table class=\"crosswords\" border=\"1\">\n");
         out.print("    <tr height=\"25px\">\n");
         // Adds an empty header row of nbColumns+1 cells; each grid line also starts with an empty
         // cell, giving a blank border at the top and left.
         for (int i=0; i<nbColumns+1; i++)
            out.print("<td width=\"25px\"></td>");
         out.print("\n    </tr>");

         for (int l=0; l<nbLines; l++) {
            out.print("\n    <tr height=\"25px\">\n");
            out.print("<td></td>");
            for (int c=0; c<nbColumns; c++)
               out.print("<td>"+mat[l][c]+"</td>");

            out.print("\n    </tr>");
         }

         out.print("\n  </table>\n\n  </body>\n</html>\n");

         out.flush();
         out.close();
      }
      catch (IOException e) {
         e.printStackTrace();
         throw new UncheckedIOException(e);
      }
    }
}
