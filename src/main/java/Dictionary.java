/*
 * Holds a word list for the crossword search and saves or loads it as UTF-8 text, one word per
 * line. Empty strings are dropped when the object is built, but loadDictionary is static and keeps
 * every line read, empty ones included. getArray hands the words out longest first. Any
 * IOException is printed and then rethrown as an UncheckedIOException, so callers see the failure
 * without a checked exception.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

class Dictionary {

   private Vector<String> words;

   // ----------------------------------------------
   // Les mots dans l'ordre donne, sans les lignes vides
   // ----------------------------------------------
   Dictionary(String dic[]) {
      words = new Vector<String>();

      for (int i=0; i<dic.length; i++)
         if (!dic[i].isEmpty())
            words.add(dic[i]);
   }

   // ----------------------------------------------
   // Les mots du plus long au plus court
   // ----------------------------------------------
   public String[] getArray() {
      String array[] = words.toArray(new String[0]);

      // Arrays.sort on objects is stable, so words of equal length keep their input order: with
      // rue, maison, arbre, table the result is maison, arbre, table, rue.
      Arrays.sort(array, Comparator.comparingInt(String::length).reversed());

      return array;
   }

   // ----------------------------------------------
   public void saveDictionary(String fichier) {
      try {
         PrintWriter out = new PrintWriter(fichier, StandardCharsets.UTF_8);

         for (String word : words)
            out.print(word + "\n");

         out.flush();
         out.close();
      }
      catch (IOException e) {
         e.printStackTrace();
         throw new UncheckedIOException(e);
      }
   }

   // ----------------------------------------------
   public static Vector<String> loadDictionary(String fichier) {
      Vector<String> dict = new Vector<String>();

      try {
         BufferedReader in = new BufferedReader(new FileReader(fichier, StandardCharsets.UTF_8));
         String line;

         // readLine strips the line terminator and returns null at end of file; a blank line
         // becomes an empty string in the result.
         while ((line = in.readLine()) != null)
            dict.add(line);

         in.close();
      }
      catch (IOException e) {
         e.printStackTrace();
         throw new UncheckedIOException(e);
      }

      return dict;
   }
}
