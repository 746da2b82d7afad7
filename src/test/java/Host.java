import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts gameMIDlet in MicroEmulator's Headless host, in this JVM, and reads what it paints. */
class Host {
    static MainCanvas start(String width, String height) {
        Headless.main(new String[] {"--rms", "memory", "--resizableDevice", width, height,
            "--appclassloader", "system", "gameMIDlet"});
        return MainCanvas.getInstance();
    }

    // waits up to five seconds for the game thread to bring the condition about
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    // presses and releases a key, and waits for the frame that hands both to the scene
    static void key(MainCanvas canvas, int code) throws InterruptedException {
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        await(() -> {
            for (int i = 0; i < 7; i++)
                if (canvas.pressInput.get(i) != 0 || canvas.releaseInput.get(i) != 0)
                    return false;
            return true;
        });
    }

    // the pixels painted on a black image of the screen's size, on the host's event thread so
    // that no paint of the game's runs meanwhile
    static int[] draw(Consumer<Graphics> painter) {
        MainCanvas canvas = MainCanvas.getInstance();
        int width = canvas.getWidth(), height = canvas.getHeight();
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.fillRect(0, 0, width, height);
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
            painter.accept(g);
            done.countDown();
        });
        while (done.getCount() > 0)
            Thread.yield();
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] &= 0xffffff;
        return pixels;
    }

    // whether any pixel in the rectangle from (x0, y0) to before (x1, y1) is white
    static boolean white(int[] pixels, int x0, int y0, int x1, int y1) {
        int width = MainCanvas.getInstance().getWidth();
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
                if (pixels[y * width + x] == 0xffffff)
                    return true;
        return false;
    }

    // the text that the scene shows
    static String shown(MainCanvas canvas) {
        String[] text = new String[1];
        draw(g -> {
            canvas.scene.draw(g);
            text[0] = canvas.textBuffers[0].toString();
        });
        return text[0];
    }
}
