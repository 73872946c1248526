/*
 * Starts the program by creating the data backend and showing its GUI.
 */
package dfki.util.at4blow;

public class Application {
  public static void main(String[] argv) {
    DataBackend backend = new DataBackend();
    GUI gui = new GUI(backend);
    gui.show();
  }
}
