import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void hostStartsTheGameOnItsFirstScene() throws Exception {
        MainCanvas canvas = Host.start("240", "320");
        Host.await(canvas::isShown);
        assertTrue(canvas.scene instanceof StageScene);
        assertEquals("Five Stages", canvas.sysInfo.get("name"));
        assertEquals("Five Stages\n第1关\n生命3", Host.shown(canvas));
        // on a screen of the game's size, the frame is the scene itself
        assertArrayEquals(Host.draw(canvas.scene::draw), Host.draw(canvas::paint));

        // frames go on: the scene is updated again and again
        final int[] updates = new int[1];
        canvas.scene = new StageScene() {
            public void update() {
                updates[0]++;
            }
        };
        Host.await(() -> updates[0] > 3);
    }
}
