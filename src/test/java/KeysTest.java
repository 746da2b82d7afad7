import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeysTest {
    static MainCanvas canvas = Host.start("240", "320");

    @Test
    public void keysReachTheSceneOnceInTheirSlots() throws Exception {
        // frames in which the scene was given each slot; it holds the first fire it gets
        final int[] presses = new int[7], releases = new int[7];
        canvas.scene = new StageScene() {
            public void handlePress(KeyInput input) {
                for (int i = 0; i < 7; i++)
                    presses[i] += input.get(i);
                if (input.get(2) != 0 && presses[2] == 1)
                    input.hold();
            }

            public void handleRelease(KeyInput input) {
                for (int i = 0; i < 7; i++)
                    releases[i] += input.get(i);
            }
        };

        // a key code and a game action land in the same slot
        Host.key(canvas, Canvas.KEY_NUM4);
        Host.key(canvas, canvas.getKeyCode(Canvas.LEFT));
        Host.key(canvas, -6);
        Host.key(canvas, -7);
        assertEquals(2, presses[5]);
        assertEquals(2, releases[5]);
        assertEquals(1, presses[0]);
        assertEquals(1, releases[1]);

        // a held input keeps its state into the next frame only
        Host.key(canvas, canvas.getKeyCode(Canvas.FIRE));
        assertEquals(2, presses[2]);
        assertEquals(1, releases[2]);
    }

    @Test
    public void stagesStopAtTheOpenOnesAndReleasesAloneDoNothing() throws Exception {
        GameData.unlocks = new int[] {1, 1, 0, 0, 0};
        canvas.scene = new StageScene();
        canvas.scene.setParams(null);

        Host.key(canvas, Canvas.KEY_NUM4);
        assertEquals("第1关", Host.shown(canvas).split("\n")[1]);
        Host.key(canvas, Canvas.KEY_NUM6);
        Host.key(canvas, Canvas.KEY_NUM6);
        assertEquals("第2关", Host.shown(canvas).split("\n")[1]);

        canvas.keyReleased(-7);
        Host.key(canvas, Canvas.KEY_NUM2);
        assertFalse(gameMIDlet.exiting);
    }
}
