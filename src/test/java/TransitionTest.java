/*
 * Switching scenes must put a TransitionScene in place first and then hand control to the incoming
 * scene with its params.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TransitionTest {
    @Test
    public void switchRunsTheTransitionThenTheIncomingScene() throws Exception {
        MainCanvas canvas = Host.start("240", "320");
        final int[] presses = new int[1];
        // Counts left presses, slot 5, that reach the incoming scene.
        final Scene next = new StageScene() {
            public void handlePress(KeyInput input) {
                presses[0] += input.get(5);
            }
        };
        Vector params = new Vector();
        // Stage 2, counted from 0, is shown as "第3关".
        params.addElement(new Integer(2));

        canvas.switchScene(next, params);
        assertTrue(canvas.scene instanceof TransitionScene);
        // a key pressed meanwhile reaches the incoming scene
        canvas.keyPressed(Canvas.KEY_NUM4);
        Host.await(() -> canvas.scene == next);
        Host.await(() -> presses[0] == 1);
        assertEquals("第3关", Host.shown(canvas).split("\n")[1]);
    }
}
