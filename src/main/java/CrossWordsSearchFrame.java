/*
 * Builds the AWT window: a dictionary text area, a scrollable column of messages and results, and
 * a row of buttons and counters. The Start and Save buttons check the dictionary text before
 * sending it to the CrossWords controller; Stop, Open and window closing also call the controller.
 * The controller calls the public display methods back; each message or result panel is appended
 * as its own row in the scroll panel. Clear and result deletion act only on this window. The
 * display methods are called from the controller's loop thread, while the listeners run on the AWT
 * event thread.
 */
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

class CrossWordsSearchFrame extends Frame {

   private CrossWords                    cross;
   /**
    * Used as the FileDialog parent inside anonymous listeners, where this would mean the listener.
    */
   private CrossWordsSearchFrame          myself;

   /**
    * Counter labels whose text is padded to nine characters.
    */
   private Label labNbSolutions, labNbFail;
   private TextArea textDict;
   /**
    * Panel inside the ScrollPane; each message and each result panel is added to it with
    * gridbagScroll and constrScroll.
    */
   private Panel scroll;
   private GridBagLayout gridbagScroll;
   /**
    * Shared constraints; each add sets gridwidth to REMAINDER, so every item ends its own row.
    */
   private GridBagConstraints constrScroll;

   CrossWordsSearchFrame(CrossWords cross) {
      // Ten spaces reserve the label width before any count is shown.
      labNbSolutions  = new Label("          ");
      labNbFail       = new Label("          ");
      textDict        = new TextArea(40,35);
      scroll          = new Panel();
      gridbagScroll   = new GridBagLayout();
      constrScroll    = new GridBagConstraints();

      this.cross = cross;
      myself = this;
      GridBagLayout gridbag       = new GridBagLayout();
      GridBagConstraints constr   = new GridBagConstraints();

      setFont(new Font("Courier", Font.PLAIN, 14));
      setLayout(gridbag);

      ScrollPane result = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
      result.setSize(600,700);
      result.add(scroll);
      scroll.setLayout(gridbagScroll);
      // First grid row: the dictionary title spans three cells and the results title ends the row.
      constr.gridwidth = 3;
      Label label = new Label("DICTIONNAIRE");
      constr.insets = new Insets(10,0,0,0);
      gridbag.setConstraints(label, constr);
      add(label);

      constr.gridwidth = GridBagConstraints.REMAINDER; //end row
      label = new Label("RECHERCHE ET RESULTATS");
      constr.insets = new Insets(10,0,0,0);
      gridbag.setConstraints(label, constr);
      add(label);

      // Second row: the text area and the result pane, with gridheight RELATIVE so that one row is
      // left after them.
      constr.gridwidth    = 3;          // Zone de dictionnaire
      constr.gridheight   = GridBagConstraints.RELATIVE;
      constr.insets = new Insets(10,10,10,10);
      gridbag.setConstraints(textDict, constr);
      add(textDict);

      constr.gridwidth    = GridBagConstraints.REMAINDER; // Fin de ligne
      constr.gridheight   = GridBagConstraints.RELATIVE;
      constr.insets = new Insets(10,10,10,10);
      gridbag.setConstraints(result, constr);
      add(result);

      // Last row: buttons and counter labels, one cell each, then an empty label that ends the row
      // and the column.
      constr.gridwidth    = 1;          // Largeur = 1
      constr.gridheight   = 1;          // Hauteur = 1

      // ##########################################

      Button bnClear = new Button("Effacer");
      gridbag.setConstraints(bnClear, constr);
      add(bnClear);

      // ##########################################

      Button bnLoad = new Button("Ouvrir");
      gridbag.setConstraints(bnLoad, constr);
      add(bnLoad);

      // ##########################################

      Button bnSave = new Button("Enregistrer");
      gridbag.setConstraints(bnSave, constr);
      add(bnSave);

      // ##########################################

      Button bnStart = new Button("Demarrer");
      gridbag.setConstraints(bnStart, constr);
      add(bnStart);

      // ##########################################

      Button bnStop = new Button("Arreter");
      gridbag.setConstraints(bnStop, constr);
      add(bnStop);

      // ##########################################

      Label labSol = new Label("Nb solutions : ");
      gridbag.setConstraints(labSol, constr);
      add(labSol);
      gridbag.setConstraints(labNbSolutions, constr);
      add(labNbSolutions);

      // ##########################################

      Label labFail = new Label("Nb echecs : ");
      gridbag.setConstraints(labFail, constr);
      add(labFail);
      gridbag.setConstraints(labNbFail, constr);
      add(labNbFail);

      // ##########################################
      // Un label vide pour finir la grille
      constr.gridwidth    = GridBagConstraints.REMAINDER; //end row
      constr.gridheight   = GridBagConstraints.REMAINDER; //end column

      Label l = new Label("");
      gridbag.setConstraints(l, constr);
      add(l);

      // ##########################################
      // Evenements
      // ##########################################

      bnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // If the check fails, checkDictionary has already posted its message and nothing is
               // sent.
               if (checkDictionary())
                  cross.launch(getDictionary());
            }
         });

      bnStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               // Runs on the event thread; the controller calls halt on the search thread directly
               // before queuing the stop.
               cross.stop();
            }
         });

      bnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               textDict.setText("");
            }
         });

      bnLoad.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               FileDialog f = new FileDialog(myself, "Ouvrir un dictionnaire", FileDialog.LOAD);
               f.setVisible(true);

               // getFile returns null when the dialog is cancelled; the controller joins directory
               // and file.
               if (f.getFile() != null)
                  cross.loadDict(f.getDirectory(), f.getFile());
            }
         });

      bnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
               FileDialog f = new FileDialog(myself, "Enregistrer un dictionnaire", FileDialog.SAVE);
               f.setVisible(true);

               if (f.getFile() != null)
               {
                  // The file is chosen first; the text is checked only after a file is picked.
                  if (checkDictionary())
                     cross.saveDict(f.getDirectory(), f.getFile(), getDictionary());
               }
            }
         });

      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            cross.close();
         }
      });
   }

   /**
    * Removes a result panel; validate lays out the rest of the column again.
    */
   void delete(ResultPanel p) {
      scroll.remove(p);
      validate();
   }

   // ----------------------------------------------
   private void displayMessage(String m) {
      // Adds the label as a new row but does not validate; each caller calls validate afterwards.
      Label l = new Label(m);
      constrScroll.gridwidth = GridBagConstraints.REMAINDER; //end row
      gridbagScroll.setConstraints(l, constrScroll);
      scroll.add(l);
   }

   // ----------------------------------------------
   private boolean checkDictionary() {
      int i;
      boolean rep;
      String dict;

      dict = textDict.getText();
      rep = true;

      i = 0;
      // Only letters, hyphens, CR and LF pass; "abc-d\nef" passes, while "a b" fails on the space.
      // The whole text is scanned even after a failure.
      while (i < dict.length()) {
         if ((dict.charAt(i) != '\n') && (dict.charAt(i) != '\r') && (!Character.isLetter(dict.charAt(i))) && (dict.charAt(i) != '-'))
            rep = false;
         i++;
      }

      if (!rep)
         displayMessage("Action impossible : le dictionnaire ne doit contenir que\n" +
                        "des lettres ou le trait d'union !\n");

      validate();

      return rep;
   }

   // ----------------------------------------------
   private String[] getDictionary() {
      String delimiter;
      String[] dict;
      String s;

      s = textDict.getText();
      // Splits on CRLF if any CRLF is present, and on LF otherwise. String.split drops trailing
      // empty strings, so a final newline adds no empty word, but a blank line in the middle does.
      if (s.indexOf("\r\n") == -1)
         delimiter = "\n";
      else
         delimiter = "\r\n";

      dict = (s.split(delimiter));

      return dict;
   }

   // ----------------------------------------------
   public void displaySolNb(int solNb) {
      String nb = String.valueOf(solNb);

      // Left-pads to nine characters; for example, 42 becomes seven spaces followed by "42".
      while (nb.length() < 9)
         nb = " " + nb;

      labNbSolutions.setText(nb);
      repaint();
   }

   // ----------------------------------------------
   public void displayFail(int fail) {
      String f = String.valueOf(fail);

      while (f.length() < 9)
         f = " " + f;

      labNbFail.setText(f);
      repaint();
   }

   // ----------------------------------------------
   public void displayDict(Vector<String> dic) {
      // Each word goes on its own line, matching the LF split in getDictionary.
      textDict.setText("");
      Iterator<String> i = dic.iterator();
      while(i.hasNext())
         textDict.append(i.next()+"\n");
   }

   // ----------------------------------------------
   public void displayError(String error) {
      displayMessage("Error !!!");
      displayMessage(error);

      validate();
   }

   // ----------------------------------------------
   public void displayEnd() {
      displayMessage("Fin !!!");

      validate();
   }

   // ----------------------------------------------
   public void displayBegin() {
      // Resets both counters to 0 before the start message is shown.
      displaySolNb(0);
      displayFail(0);
      displayMessage("Demarrage de la recherche !!!");

      validate();
   }

   // ----------------------------------------------
   public void displayStart(SAPStartInformations sapStart) {
      // Example: "Grille 5x7 : 12 mots, etapes [...]"; Arrays.toString prints "null" when steps is
      // null.
      displayMessage("Grille " + sapStart.nbLines + "x" + sapStart.nbColumns + " : " +
                     sapStart.dictionaryLength + " mots, etapes " +
                     Arrays.toString(sapStart.steps));

      validate();
   }

   // ----------------------------------------------
   public void displayEmptyDictionary() {
      displayMessage("\n" +
                     "#### Erreur : dictionnaire vide ! (Recherche annulee)\n" +
                     "####\n");

      validate();
   }

   // ----------------------------------------------
   public void displayHalt() {
      displayMessage("Arret !");

      validate();
   }

   // ----------------------------------------------
   public void displayLoadOK() {
      displayMessage("Chargement du dictionnaire effectue");
      validate();
   }

   // ----------------------------------------------
   public void displaySaveOK() {
      displayMessage("Enregistrement du dictionnaire effectue");
      validate();
   }
   // ----------------------------------------------
   public void displayResult(ResultMatrix result) {
      // Each result gets its own panel on its own row; its delete button later calls delete with
      // that panel.
      ResultPanel p = new ResultPanel(this, result);
      constrScroll.gridwidth = GridBagConstraints.REMAINDER; //end row
      gridbagScroll.setConstraints(p, constrScroll);
      scroll.add(p);

      validate();
   }
}
