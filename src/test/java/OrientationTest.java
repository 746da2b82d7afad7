import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OrientationTest {
    @Test
    public void tooWideScreenIsCoveredByTheNotice() throws Exception {
        MainCanvas canvas = Host.start("480", "320");
        Host.await(() -> !Arrays.equals(Host.draw(canvas.scene::draw), Host.draw(canvas::paint)));
        int[] screen = Host.draw(canvas::paint);
        // the scene's text at the top is covered, the notice's is in the middle
        assertFalse(Host.white(screen, 0, 0, 480, 140));
        assertTrue(Host.white(screen, 0, 140, 480, 200));
    }
}
