package dfki.util.at4blow;

public class Application {
  /**
   * Builds the backend first because the GUI is constructed on top of it.
   */
  public static void main(String[] argv) {
    DataBackend m_backend = new DataBackend();
    GUI m_gui = new GUI(m_backend);
    m_gui.show();
  }
}
