/*
 * Runs the game in the headless host and checks pausing and text drawing. hideNotify followed by
 * showNotify pauses the game. While paused, keys other than fire are dropped, and fire resumes. A
 * hide keeps a pending scene switch and its notice from advancing. The text test measures with the
 * game's font.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest {
    static MainCanvas canvas = Host.start("240", "320");

    @Test
    public void hiddenGamePausesUntilFire() throws Exception {
        Host.await(canvas::isShown);
        // A hide followed by a show is what sets paused.
        canvas.hideNotify();
        canvas.showNotify();
        assertTrue(canvas.paused);
        int[] screen = Host.draw(canvas::paint);
        // The pause screen leaves the top band dark and shows its notice between y 100 and 200.
        assertFalse(Host.white(screen, 0, 0, 240, 100));
        assertTrue(Host.white(screen, 0, 100, 240, 200));

        // While paused, a left key does not reach slot 5.
        canvas.keyPressed(Canvas.KEY_NUM4);
        assertTrue(canvas.paused);
        assertEquals(0, canvas.pressInput.get(5));
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertFalse(canvas.paused);

        // A hide with no show after it does not pause, so this fire still counts.
        canvas.hideNotify();
        canvas.keyPressed(Canvas.KEY_NUM5);
        assertFalse(canvas.paused);

        // a switch and its notice wait behind the pause screen, however long it shows
        Host.key(canvas, Canvas.KEY_NUM5);
        canvas.hideNotify();
        // After 1.5 seconds the transition has not finished, and the notice, which lasts 15
        // frames, is still set.
        Thread.sleep(1500);
        assertTrue(canvas.scene instanceof TransitionScene);
        assertEquals("已保存", Overlay.getInstance().text);
    }

    @Test
    public void textBreaksAtWrapWidthAndNewlineInsideItsClip() {
        // The wrap width fits exactly "WW", so a third W must start a second line at y = height.
        int width = canvas.font.stringWidth("WW"), height = Layout.lineHeight;
        // past the wrap width, the third W starts a second line
        int[] pixels = Host.draw(g -> TextRenderer.drawText(g, "WWW".toCharArray(), canvas.font,
            height, 0, width, 0, 0, 0, 0, 0, 240, 320, 0xffffff, false, false, 0));
        assertFalse(Host.white(pixels, width, 0, 240, 320));
        assertTrue(Host.white(pixels, 0, height, width, height * 2));

        // The String form wraps at the clip's right edge, and the '\n' alone moves the second W
        // down one line.
        pixels = Host.draw(g -> TextRenderer.drawText(g, "W\nW", canvas.font, height, 0, 0, 0xffffff));
        assertTrue(Host.white(pixels, 0, height, width, height * 2));

        // nothing falls outside the clip
        pixels = Host.draw(g -> TextRenderer.drawText(g, "WWW\nWWW".toCharArray(), canvas.font,
            height, 0, 240, 0, 0, 0, 0, 0, width, height, 0xffffff, false, false, 0));
        assertTrue(Host.white(pixels, 0, 0, width, height));
        assertFalse(Host.white(pixels, width, 0, 240, 320));
        assertFalse(Host.white(pixels, 0, height, 240, 320));
    }
}
