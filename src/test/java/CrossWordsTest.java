/*
 * Each test starts a new window through CrossWords.main on its own thread. It waits until a
 * CrossWordsSearchFrame that did not exist before is shown and laid out, and disposes of it
 * afterwards. Helpers search the component tree, press buttons by label, and poll the Labels in
 * the results panel for an expected message, failing after 30 seconds. The tests cover clearing, a
 * full search on a word set whose layout is known, removing a result, stopping a long search, and
 * saving and loading through the window's CrossWords object, reached by reflection. They also
 * check the messages for a refused or empty dictionary.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the program as a user does: CrossWords.main opens the window, the
// buttons are pressed by calling their ActionListeners on the event thread.
class CrossWordsTest {

   // 7 words that make a lattice: 3 across, 3 down, one more down through B
   static final String[] LATTICE = {"ABCDE", "AFINQ", "IJKLM", "CGKOS", "QRSTU", "EHMPU", "VWB"};

   /**
    * Twenty words, enough to keep a search running while the stop test presses Arreter.
    */
   static final String[] LONG = {"maison", "arbre", "soleil", "table", "chaise", "porte", "route",
      "livre", "fleur", "plage", "montagne", "riviere", "jardin", "fenetre", "bateau", "orange",
      "cheval", "lumiere", "etoile", "parole"};

   CrossWordsSearchFrame frame;

   // ----------------------------------------------
   @BeforeEach
   void start() throws Exception {
      // Windows from earlier tests can still be listed by Frame.getFrames, so only a frame missing
      // from this snapshot is taken.
      List<Frame> before = Arrays.asList(Frame.getFrames());
      Thread main = new Thread(() -> CrossWords.main(new String[0]));
      // A daemon thread does not keep the JVM alive once the tests end.
      main.setDaemon(true);
      main.start();
      // a Window shows as soon as its construction begins: wait for pack() too
      waitFor(() -> {
         for (Frame f : Frame.getFrames())
            if (f instanceof CrossWordsSearchFrame && !before.contains(f) && f.isShowing() && f.isValid())
               frame = (CrossWordsSearchFrame) f;
         return frame != null;
      });
   }

   @AfterEach
   void close() {
      frame.dispose();
   }

   // ----------------------------------------------
   static void waitFor(BooleanSupplier condition) throws InterruptedException {
      // The condition is polled every 50 ms; after 30 seconds the assertion fails the test with
      // "timed out".
      long end = System.currentTimeMillis() + 30000;
      while (!condition.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < end, "timed out");
         Thread.sleep(50);
      }
   }

   /**
    * Depth-first, with a parent listed before its children. Tests rely on this order when they
    * take get(0).
    */
   static <T> List<T> find(Container c, Class<T> type) {
      List<T> found = new ArrayList<T>();
      for (Component child : c.getComponents()) {
         if (type.isInstance(child))
            found.add(type.cast(child));
         if (child instanceof Container)
            found.addAll(find((Container) child, type));
      }
      return found;
   }

   static void press(Container c, String label) throws Exception {
      // The first button whose label is exactly this one; get() throws NoSuchElementException if
      // there is none. invokeAndWait runs the listeners on the event thread and returns once they
      // are done.
      Button b = find(c, Button.class).stream().filter(x -> x.getLabel().equals(label)).findFirst().get();
      EventQueue.invokeAndWait(() -> {
         for (ActionListener l : b.getActionListeners())
            l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
      });
   }

   TextArea dictionaryArea() {
      return find(frame, TextArea.class).get(0);
   }

   Container results() {
      // The scroll pane's single child holds the messages and result panels.
      return (Container) find(frame, ScrollPane.class).get(0).getComponent(0);
   }

   List<String> messages() {
      return find(results(), Label.class).stream().map(Label::getText).toList();
   }

   boolean shown(String message) {
      return messages().stream().anyMatch(m -> m.contains(message));
   }

   void search(String[] words) throws Exception {
      dictionaryArea().setText(String.join("\n", words));
      press(frame, "Demarrer");
      waitFor(() -> shown("Fin !!!"));
   }

   // ----------------------------------------------
   @Test
   void clearEmptiesTheDictionary() throws Exception {
      dictionaryArea().setText("maison\narbre");
      press(frame, "Effacer");
      assertEquals("", dictionaryArea().getText());
   }

   @Test
   void searchPlacesEveryWord() throws Exception {
      search(LATTICE);

      // The 3 across and 3 down words cross 9 times, and VWB ends on the B of ABCDE, giving 10
      // intersections. VWB rises two lines above the 5x5 block, hence 7 lines of 5 columns.
      assertTrue(messages().stream().anyMatch(m -> m.startsWith("Grille 5x5 : 7 mots")), messages().toString());
      String shown = find(find(results(), ResultPanel.class).get(0), TextArea.class).get(0).getText();
      assertTrue(shown.contains("Taille : 7x5") && shown.contains("Intersections : 10"), shown);

      // The text up to the first blank line is the grid, one row per line; each word must read
      // left to right in a row or top to bottom in a column.
      String[] rows = shown.substring(0, shown.indexOf("\n\n")).split("\n");
      for (String word : LATTICE) {
         boolean found = false;
         for (int c = 0; c < rows[0].length(); c++) {
            String column = "";
            for (String row : rows)
               column += row.charAt(c);
            found |= column.contains(word);
         }
         for (String row : rows)
            found |= row.contains(word);
         assertTrue(found, word + " in\n" + shown);
      }
   }

   @Test
   void deleteRemovesTheResultPanel() throws Exception {
      search(LATTICE);
      ResultPanel panel = find(results(), ResultPanel.class).get(0);

      press(panel, "Supprimer");

      assertFalse(Arrays.asList(results().getComponents()).contains(panel));
   }

   @Test
   void stopEndsTheRunningSearch() throws Exception {
      List<Label> labels = find(frame, Label.class);
      // The counter is the Label right after "Nb echecs : " in tree order.
      Label fails = labels.get(labels.indexOf(labels.stream().filter(l -> l.getText().equals("Nb echecs : ")).findFirst().get()) + 1);
      dictionaryArea().setText(String.join("\n", LONG));
      press(frame, "Demarrer");
      // A non-zero count shows the search is under way before it is stopped.
      waitFor(() -> !fails.getText().trim().isEmpty() && !fails.getText().trim().equals("0"));

      press(frame, "Arreter");

      waitFor(() -> shown("Arret !"));
      assertFalse(shown("Fin !!!"));

      // the stopped search's passes are not shown for the next one
      search(LATTICE);
      // Messages from "Arret !" on belong to the later search; none may mention the 20 words of
      // LONG.
      List<String> next = messages().subList(messages().indexOf("Arret !"), messages().size());
      assertTrue(next.stream().noneMatch(m -> m.contains("20 mots")), next.toString());
   }

   static CrossWords cross(CrossWordsSearchFrame f) throws Exception {
      // The private field is read by reflection to call the window's CrossWords directly.
      Field field = CrossWordsSearchFrame.class.getDeclaredField("cross");
      field.setAccessible(true);
      return (CrossWords) field.get(f);
   }

   @Test
   void saveThenOpenGivesTheListBack(@TempDir Path dir) throws Exception {
      CrossWords cross = cross(frame);

      // The folder and the file name are passed apart, hence the trailing "/"; the empty string is
      // dropped, so the file holds two lines.
      cross.saveDict(dir + "/", "mots.txt", new String[] {"maison", "", "arbre"});
      waitFor(() -> shown("Enregistrement du dictionnaire effectue"));
      assertEquals("maison\narbre\n", Files.readString(dir.resolve("mots.txt")));

      press(frame, "Effacer");
      cross.loadDict(dir + "/", "mots.txt");
      waitFor(() -> shown("Chargement du dictionnaire effectue"));
      assertEquals("maison\narbre\n", dictionaryArea().getText());

      // a file that can't be read is reported, and the next request is still served
      cross.loadDict(dir + "/", "absent.txt");
      waitFor(() -> shown("Error !!!"));
      // The failed load adds no "Chargement" message; the next load adds the second one.
      assertEquals(1, messages().stream().filter(m -> m.startsWith("Chargement")).count());
      cross.loadDict(dir + "/", "mots.txt");
      waitFor(() -> messages().stream().filter(m -> m.startsWith("Chargement")).count() == 2);
   }

   @Test
   void aRequestMadeWhileTheWindowOpensIsServed(@TempDir Path dir) throws Exception {
      Files.writeString(dir.resolve("mots.txt"), "maison\n");
      List<Frame> before = Arrays.asList(Frame.getFrames());
      Thread main = new Thread(() -> CrossWords.main(new String[0]));
      main.setDaemon(true);
      main.start();
      CrossWordsSearchFrame opening = null;
      // Busy loop with no timeout, until the new frame exists and its cross field has been set.
      while (opening == null || cross(opening) == null)
         for (Frame f : Frame.getFrames())
            if (f instanceof CrossWordsSearchFrame && !before.contains(f))
               opening = (CrossWordsSearchFrame) f;

      // made under the program's lock, before it first waits for a request
      CrossWords cross = cross(opening);
      synchronized (cross) {
         cross.loadDict(dir + "/", "mots.txt");
      }

      // the constructor may still be adding the area
      CrossWordsSearchFrame window = opening;
      try {
         waitFor(() -> find(window, TextArea.class).stream().anyMatch(a -> a.getText().equals("maison\n")));
      }
      finally {
         opening.dispose();
      }
   }

   @Test
   void mistakesInTheDictionaryAreReported() throws Exception {
      dictionaryArea().setText("maison1\narbre vert");
      press(frame, "Demarrer");
      // No wait: the message is checked right after the press returns, for a dictionary holding a
      // digit and a space.
      assertTrue(shown("Action impossible"));

      press(frame, "Effacer");
      press(frame, "Demarrer");
      waitFor(() -> shown("#### Erreur : dictionnaire vide !"));
      // Across both presses, exactly one "Demarrage" message is shown.
      assertEquals(1, messages().stream().filter(m -> m.startsWith("Demarrage")).count());
   }
}
