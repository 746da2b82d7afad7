import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet that the host starts: shows the game canvas and ends the game. */
public class gameMIDlet extends MIDlet {
    // set when the game is to end
    public static boolean exiting;

    // the running MIDlet, told when the game is done
    private static gameMIDlet midlet;

    public gameMIDlet() {
        midlet = this;
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
    }

    public void pauseApp() {
        MainCanvas.getInstance().pauseGame();
    }

    public void destroyApp(boolean unconditional) {
        exiting = true;
    }

    // ends the game loop and tells the host once the game is exiting
    public static void tick() {
        if (exiting) {
            MainCanvas.getInstance().gameThread = null;
            midlet.notifyDestroyed();
        }
    }
}
