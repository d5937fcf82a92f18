/*
 * Checks that empty strings are dropped and that getArray puts the longest words first, keeping
 * input order among equal lengths.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DictionaryTest {

   @Test
   void longestWordFirstWithoutEmptyLines() {
      Dictionary dict = new Dictionary(new String[] {"rue", "", "maison", "arbre", "table", ""});

      assertArrayEquals(new String[] {"maison", "arbre", "table", "rue"}, dict.getArray());
   }
}
