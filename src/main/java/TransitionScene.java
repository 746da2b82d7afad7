import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Moves from one scene to the next: a black band covers the outgoing one, then uncovers the incoming one. */
public class TransitionScene extends Scene {
    // frames for each half of the transition
    private static final int HALF_FRAMES = 4;

    private Scene from, to;
    // frames run so far
    private int frame;

    public static TransitionScene create() {
        return new TransitionScene();
    }

    public void start(Scene from, Scene to, Vector params) {
        this.from = from;
        this.to = to;
        to.setParams(params);
    }

    // keeps nothing: the params are the incoming scene's, which start() hands them to
    public void setParams(Vector params) {
    }

    public void update() {
        frame++;
        if (frame >= HALF_FRAMES * 2)
            MainCanvas.getInstance().scene = to;
    }

    public void draw(Graphics g) {
        Scene shown = frame <= HALF_FRAMES ? from : to;
        int band = frame <= HALF_FRAMES ? frame : HALF_FRAMES * 2 - frame;
        shown.draw(g);

        MainCanvas.getInstance().clipToLayout(g);
        g.setColor(0);
        g.fillRect(0, 0, Layout.designWidth, Layout.designHeight * band / HALF_FRAMES);
    }

    // keys pressed meanwhile are held for the incoming scene
    public void handlePress(KeyInput input) {
        input.hold();
    }

    public void handleRelease(KeyInput input) {
        input.hold();
    }
}
