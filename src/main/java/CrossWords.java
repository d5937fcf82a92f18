/*
 * Links an AWT window to a background search thread through one request queue that only the main
 * thread reads. The window's buttons and the search thread call synchronized methods that store
 * any needed data, enqueue a request and notify. start() waits, then drains the queue and handles
 * each request according to whether a search is running (RUN) or not (WAIT). Results and start
 * informations travel in their own queues, one entry per matching request. File paths, the
 * dictionary and the search parameters sit in fields set just before the request is queued. An
 * exception thrown while handling a request is shown in the window with its stack trace, and the
 * loop goes on.
 */
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

class CrossWords {

   // ----------------------------------------------
   enum State { RUN, WAIT };

   private State state;

   public enum Request {
      // Demandes de l'utilisateur
      USER_STOP_SAP,
      USER_START_SAP,     // Lance l'algo de Search And Place
      USER_LOAD_DICT,
      USER_SAVE_DICT,

      // Demandes de SAP
      SAP_END_SEARCH,
      SAP_RESULT,
      SAP_FAIL,
      SAP_START,
      SAP_INSUFICIENT_SIZE,
      SAP_ITERATIVE,
      SAP_EMPTY_DICT};

   /**
    * Producers always add under this object's lock and then call notify; only the start() loop
    * removes entries.
    */
   private ConcurrentLinkedQueue<Request> requests;

   private SearchAndPlace sap;
   /**
    * Recreated by launchSAP; sendResult adds one entry before each SAP_RESULT request, so entries
    * are polled in the same order.
    */
   private ConcurrentLinkedQueue<ResultMatrix> results;

   private ResultMatrix best;
   private CrossWordsSearchFrame frame;
   /**
    * fail counts SAP_FAIL notifications and nbSolutions counts results that did not beat the best;
    * launchSAP resets both.
    */
   private int fail, nbSolutions, nbL, nbC;
   private Dictionary dict;

   /**
    * Paired with SAP_START requests in the same way that results is paired with SAP_RESULT.
    */
   private ConcurrentLinkedQueue<SAPStartInformations> sapStart;
   private SAPSearchParameters sapParams;

   /**
    * Joined by plain concatenation, so directory must already end with a path separator.
    */
   private String directory, file;

   /**
    * When nonzero, every debug-th result that does not beat the best is printed to standard
    * output.
    */
   private int debug;
   
   // ----------------------------------------------
   private CrossWords() {
      state          = State.WAIT;
      requests       = new ConcurrentLinkedQueue<Request>();
      sapStart       = new ConcurrentLinkedQueue<SAPStartInformations>();
      nbSolutions    = 0;
      fail           = 0;
      // The frame gets this object as its callback target and is shown only when start() runs.
      frame          = new CrossWordsSearchFrame(this);
   }

   // ----------------------------------------------
   private void start() {

      frame.pack();
      frame.setVisible(true);

      // Nothing in this method sets end, so the loop runs until close() stops the process.
      boolean end = false;
      while (!end) {

         try {
            // Returns at once if requests are pending. The inner loop then drains everything,
            // including requests added while earlier ones are handled.
            myWait();
            while (!requests.isEmpty()) {
               // The state is read again for each polled request, so a search notification that
               // arrives after WAIT was set is consumed and ignored.
               switch (state) {
                  case WAIT : switch (nextRequest()) {
                                 case USER_LOAD_DICT  : loadDict();
                                                        break;

                                 case USER_SAVE_DICT  : saveDict();
                                                        break;
                                 // This is the last case, so no break is needed.
                                 case USER_START_SAP  : launchSAP();
                              }
                              break;

                  case RUN    : switch (nextRequest()) {
                                 case USER_LOAD_DICT  : loadDict();
                                                        break;
                                 
                                 case USER_SAVE_DICT  : saveDict();
                                                        break;

                                 // stop() has already called halt and cleared the queue. join
                                 // blocks until the search thread ends; an interrupt is ignored
                                 // and the stop goes on.
                                 case USER_STOP_SAP   : try{
                                                          sap.join();
                                                        }
                                                        catch(InterruptedException e) {
                                                        }
                                                        frame.displayHalt();
                                                        state = State.WAIT;
                                                        break;
                                 
                                 case SAP_END_SEARCH  : frame.displayEnd();
                                                        state = State.WAIT;
                                                        break;
                                 
                                 // sendStart queues the info before the request, so this poll
                                 // returns the entry that belongs to this request.
                                 case SAP_START       : frame.displayStart(sapStart.poll());
                                                        break;

                                 // Same pairing as SAP_START: the result was added to results
                                 // before SAP_RESULT was queued.
                                 case SAP_RESULT      : analyzeResult(results.poll());
                                                        break;

                                 case SAP_FAIL        : fail++;
                                                        frame.displayFail(fail);
                                                        break;

                                 case SAP_EMPTY_DICT  : frame.displayEmptyDictionary();
                                                        state = State.WAIT;
                                                        break;
                              }
               }
            }
         }
         catch (Exception e) {
            // Builds the message from the exception's toString followed by one line per stack
            // frame.
            StackTraceElement stack[] = e.getStackTrace();
            String message = e.toString();

            for (int i=0; i<stack.length; i++) {
               message += "\n" + stack[i];
            }
            frame.displayError(message);
         }
      }

   }

   // ----------------------------------------------
   private void loadDict() {
      Vector<String> dict;

      // directory and file were set by loadDict(String, String) before USER_LOAD_DICT was queued.
      dict  = Dictionary.loadDictionary(directory+file);
      frame.displayDict(dict);
      frame.displayLoadOK();
   }

   // ----------------------------------------------
   private void saveDict() {
      // dict was replaced by saveDict(String, String, String[]) just before USER_SAVE_DICT was
      // queued.
      dict.saveDictionary(directory+file);
      frame.displaySaveOK();
   }

   // ----------------------------------------------
   // Attendre une prochaine requete
   // ----------------------------------------------
   private synchronized void myWait() {
      // The test and the wait run under the same lock as every producer's add and notify, so a
      // request cannot slip in between them unnoticed. An interrupt only returns, and the caller
      // checks the queue again.
      try{
         if (requests.isEmpty())
            wait();
      }
      catch(InterruptedException e) {
      }
   }

   // ----------------------------------------------
   // Prendre la requete suivante (stop() vide la file en meme temps)
   // ----------------------------------------------
   private synchronized Request nextRequest() {
      // Synchronized with stop(), so a poll sees the queue either before it is cleared or with
      // only USER_STOP_SAP in it.
      return requests.poll();
   }

   // ----------------------------------------------
   // L'algo SearchAndPlace calcul dans son thread et nous filons une
   // informations par une fonction synchronisee pour ne pas aller en conflit
   // avec l'utilisateur
   // ----------------------------------------------
   public synchronized void sendStart(SAPStartInformations infos) {
      // The info is stored before the request so that the consumer finds it when it polls
      // SAP_START.
      sapStart.add(infos);
      requests.add(Request.SAP_START);
      notify();
   }

   // ----------------------------------------------
   public synchronized void sendResult(ResultMatrix r) {
      results.add(r);
      requests.add(Request.SAP_RESULT);
      notify();
   }

   // ----------------------------------------------
   public synchronized void sendFail() {
      requests.add(Request.SAP_FAIL);
      notify();
   }

   // ----------------------------------------------
   public synchronized void sendEmptyDictionary() {
      requests.add(Request.SAP_EMPTY_DICT);
      notify();
   }

   // ----------------------------------------------
   public synchronized void sendSAPEnd() {
      requests.add(Request.SAP_END_SEARCH);
      notify();
   }

   // ----------------------------------------------
   public synchronized void launch(String dic[]) {

      Dictionary   dict;

      // The one-argument constructor leaves size and steps unset; the search thread gets these
      // parameters when USER_START_SAP is handled.
      dict  = new Dictionary(dic);
            
      sapParams = new SAPSearchParameters(dict.getArray());

      // On se fait un requete de lancement ...
      requests.add(Request.USER_START_SAP);
      notify();
   }

   // ----------------------------------------------
   public synchronized void stop() {
      // Pending notifications are discarded, but entries left in results and sapStart stay until
      // launchSAP resets them.
      sap.halt();

      requests.clear();
      requests.add(Request.USER_STOP_SAP);
      notify();
   }

   // ----------------------------------------------
   public synchronized void loadDict(String directory, String file) {
      this.directory = directory;
      this.file      = file;
      requests.add(Request.USER_LOAD_DICT);
      notify();
   }

   public synchronized void saveDict(String directory, String file, String[] words) {
      // Replaces the dictionary that the main loop writes out when it handles USER_SAVE_DICT.
      dict = new Dictionary(words);
      
      this.directory = directory;
      this.file      = file;
      requests.add(Request.USER_SAVE_DICT);
      notify();
   }
   
   // ----------------------------------------------
   public void close() {
      // Ends the JVM at once, whatever the search thread is doing.
      System.exit(0);
   }
   // ----------------------------------------------
   // Demarrer l'algo SearchAndPlace
   // ----------------------------------------------
   private void launchSAP() {
      best        = null;
      nbSolutions = 0;
      fail        = 0;

      // A fresh results queue and an empty sapStart keep entries left from a stopped search from
      // being read.
      results = new ConcurrentLinkedQueue<ResultMatrix>();
      sapStart.clear();

      // The state is set before the thread starts, so its first notifications are handled in RUN.
      state = State.RUN;
      frame.displayBegin();
      
      sap = new SearchAndPlace(sapParams, this);
      sap.start();
   }

   // ----------------------------------------------
   // Analyser un resultat de recherche
   // ----------------------------------------------
   private void analyzeResult(ResultMatrix r) {
      int nbCel, newNbCel, nbInter;

      // The first result of a search always becomes the best and is displayed.
      if (best == null) {
         best = r;
         frame.displayResult(best);
      }
      else {
         nbCel    = best.nbLines * best.nbColumns;
         newNbCel = r.nbLines  * r.nbColumns;
         nbInter  = best.nbInter;

         // Score is cells minus 200 per intersection, and lower wins. Example: best 10x10 with 5
         // intersections scores 100-1000 = -900; new 12x12 with 6 scores 144-1200 = -1056, so it
         // replaces the best.
         if (newNbCel - r.nbInter * 200 < nbCel - nbInter * 200) {
            best = r;
            frame.displayResult(best);
         }
         else {
            // Post-increment: the count passed is the value before this result is added.
            frame.displaySolNb(nbSolutions++);

            if ((debug != 0) && ((nbSolutions % debug) == 0))
               System.out.println(r.display());
         }
      }
   }

   // ----------------------------------------------
   // Programme principal
   // ----------------------------------------------
   public static void main( String args[] ) {
      (new CrossWords()).start();
   }
}
