import javax.microedition.lcdui.Graphics;

/** A short notice at the bottom of the screen, over the scene. */
public class Overlay {
    private static Overlay instance;

    // the notice shown, or null
    public String text;
    // frames left to show it
    private int frames;

    public static Overlay getInstance() {
        if (instance == null)
            instance = new Overlay();
        return instance;
    }

    // shows a notice for about a second
    public void show(String text) {
        this.text = text;
        frames = 15;
    }

    public void refresh() {
        if (frames > 0 && --frames == 0)
            text = null;
    }

    public void draw(Graphics g) {
        if (text == null)
            return;

        MainCanvas canvas = MainCanvas.getInstance();
        TextRenderer.drawText(g, text, canvas.font, Layout.lineHeight,
            canvas.getWidth() / 2 - canvas.font.stringWidth(text) / 2,
            canvas.getHeight() - Layout.lineHeight * 2, 0xffffff);
    }
}
