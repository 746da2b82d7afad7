/*
 * Sends key code -7, the right soft key, then checks that the game is exiting and that its thread
 * ends within two seconds.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
    @Test
    public void rightSoftKeyEndsTheGame() throws Exception {
        MainCanvas canvas = Host.start("240", "320");
        Thread thread = canvas.gameThread;
        Host.key(canvas, -7);
        thread.join(2000);
        assertTrue(gameMIDlet.exiting);
        assertFalse(thread.isAlive());
    }
}
