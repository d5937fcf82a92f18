/*
 * Shows one search result as a read-only text area with Export and Delete buttons to its right.
 * Export asks for a file name and writes the ResultMatrix as HTML, showing any I/O error in the
 * main window. Delete asks the main window to remove this panel. The text area is sized from the
 * grid dimensions so the whole display fits.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UncheckedIOException;

class ResultPanel extends Panel {
   private CrossWordsSearchFrame mainPanel;
   private ResultPanel myself;
   private TextArea textResult;
   private Button saveButton, deleteButton;
   private ResultMatrix result;

   // ----------------------------------------------
   ResultPanel(CrossWordsSearchFrame mainPanel, ResultMatrix panelResult) {
      super(new BorderLayout());

      this.saveButton   = new Button("Exporter");
      this.deleteButton = new Button("Supprimer");

      this.mainPanel = mainPanel;
      this.myself    = this;
      this.result    = panelResult;

      setFont(new Font("Courier", Font.PLAIN, 14));


      // Rows are nbLines plus 5, for the lines display() adds after the grid; columns are
      // nbColumns plus 15. For a 5x7 grid that gives 10 rows and 22 columns.
      textResult = new TextArea(result.nbLines + 5, result.nbColumns + 15);
      textResult.setText(this.result.display());
      textResult.setEditable(false);
      textResult.setBackground(Color.WHITE);
      add(textResult, BorderLayout.CENTER);

      Panel panelButton = new Panel();
      // Stacks the two buttons vertically; the wrapping Panel uses FlowLayout, so they keep their
      // preferred size instead of filling the east region.
      Panel buttons = new Panel(new GridLayout(2,1));
      buttons.add(saveButton);
      buttons.add(deleteButton);
      panelButton.add(buttons);
      add(panelButton, BorderLayout.EAST);

      // ##########################################
      // Evenements
      // ##########################################

      saveButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            FileDialog f = new FileDialog(mainPanel, "Exporter une solution au format html", FileDialog.SAVE);
            f.setVisible(true);

            if (f.getFile() != null) {
               try {
                  result.export(f.getDirectory()+f.getFile());
               }
               catch (UncheckedIOException e) {
                  mainPanel.displayError(e.getMessage());
               }
            }
         }
      });

      deleteButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // myself is the panel, since this here is the listener.
            mainPanel.delete(myself);
         }
      });
   }
}
