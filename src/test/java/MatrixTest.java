import static org.junit.jupiter.api.Assertions.*;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatrixTest {

   static final Cell.Orientation H = Cell.Orientation.HORIZONTAL;
   static final Cell.Orientation V = Cell.Orientation.VERTICAL;

   // MAISON across line 3 from column 2
   static Matrix grid() {
      Matrix m = new Matrix(8, 10);
      m.put(3, 2, H, "MAISON", 0);
      return m;
   }

   // ----------------------------------------------
   @Test
   void checkRefusesAnInvalidPlace() {
      Matrix m = grid();

      assertFalse(m.check(3, 2, V, "HAREM", 4), "leaves the grid at the top");
      assertFalse(m.check(3, 3, V, "ARBRES", 0), "leaves the grid at the bottom");
      assertFalse(m.check(3, 8, H, "LE", 0), "touches the end of MAISON");
      assertFalse(m.check(2, 4, H, "OSE", 1), "lies beside MAISON");
      assertFalse(m.check(3, 4, V, "AMI", 1), "crosses on another letter");
      assertFalse(m.check(3, 2, H, "MAISON", 0), "same direction as MAISON");
   }

   @Test
   void putCountsTheCrossingOfAnAcceptedWord() {
      Matrix m = grid();

      assertTrue(m.check(3, 4, V, "VIE", 1));
      m.put(3, 4, V, "VIE", 1);

      assertEquals(1, m.nbIntersection());
      assertEquals("V", m.getCell(2, 4).display());
      assertTrue(m.getLetterVector('I').isEmpty(), "the crossed I can't be crossed again");
      assertEquals(1, m.getLetterVector('E').size());
   }

   @Test
   void copyIsIndependent() {
      Matrix m = grid();
      Matrix copy = m.copy();

      copy.put(3, 4, V, "VIE", 1);

      assertEquals(0, m.nbIntersection());
      assertEquals(" ", m.getCell(2, 4).display());
      // check still accepts VIE here, because the copy changed its own Cells and not these.
      assertTrue(m.check(3, 4, V, "VIE", 1));
   }

   @Test
   void exportWritesTheGridAsAnHtmlTable(@TempDir Path dir) throws Exception {
      Matrix m = grid();
      m.put(3, 4, V, "VIE", 1);
      Path file = dir.resolve("grille.html");

      new ResultMatrix(m).export(file.toString());

      String html = Files.readString(file);
      assertTrue(html.contains("<table class=\"crosswords\""), html);
      assertTrue(html.contains("<td></td><td> </td><td> </td><td>V</td><td> </td><td> </td><td> </td>"), html);
      assertTrue(html.contains("<td></td><td>M</td><td>A</td><td>I</td><td>S</td><td>O</td><td>N</td>"), html);
      assertTrue(html.contains("<td></td><td> </td><td> </td><td>E</td><td> </td><td> </td><td> </td>"), html);
      // a place that can't be written is reported to the caller, the program goes on
      assertThrows(UncheckedIOException.class, () -> new ResultMatrix(m).export(dir.resolve("absent/grille.html").toString()));
   }
}
