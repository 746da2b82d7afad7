import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** A screen of the game, updated, drawn and given the keys by MainCanvas each frame. */
public abstract class Scene {
    public abstract void setParams(Vector params);

    public abstract void update();

    public abstract void draw(Graphics g);

    public abstract void handlePress(KeyInput input);

    public abstract void handleRelease(KeyInput input);
}
