import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The first scene: shows the title, a stage and the lives; picks and clears the open stages. */
public class StageScene extends Scene {
    // the stage shown, counted from 0
    private int stage;
    // slots pressed in this scene and not released yet
    private boolean[] pressed = new boolean[7];

    // the Vector's Integer is the stage to show; null shows the saved one
    public void setParams(Vector params) {
        if (params == null)
            stage = GameData.stage;
        else
            stage = ((Integer) params.elementAt(0)).intValue();
    }

    public void update() {
    }

    public void draw(Graphics g) {
        MainCanvas canvas = MainCanvas.getInstance();
        canvas.clipToLayout(g);
        g.setColor(0);
        g.fillRect(0, 0, Layout.designWidth, Layout.designHeight);

        StringBuffer text = canvas.textBuffers[0];
        text.setLength(0);
        text.append(canvas.sysInfo.get("name")).append('\n');
        text.append("第").append(stage + 1).append("关\n");
        text.append("生命").append(GameData.lives);
        TextRenderer.drawText(g, text.toString(), canvas.font, Layout.lineHeight,
            Layout.charWidth, Layout.lineHeight, 0xffffff);

        Overlay.getInstance().draw(g);
    }

    public void handlePress(KeyInput input) {
        for (int i = 0; i < pressed.length; i++) {
            if (input.get(i) != 0)
                pressed[i] = true;
        }
    }

    // a key acts on its release, once it was pressed in this scene
    public void handleRelease(KeyInput input) {
        for (int i = 0; i < pressed.length; i++) {
            if (input.get(i) != 0 && pressed[i]) {
                pressed[i] = false;
                keyReleased(i);
            }
        }
    }

    private void keyReleased(int slot) {
        switch (slot) {
            // right soft key: end the game
            case 1:
                gameMIDlet.exiting = true;
                break;

            // fire: clear the stage shown
            case 2:
                clearStage();
                break;

            // left and right: the previous or next open stage
            case 5:
            case 6:
                int step = slot == 5 ? -1 : 1;
                for (int i = stage + step; i >= 0 && i < GameData.unlocks.length; i += step) {
                    if (GameData.unlocks[i] != 0) {
                        stage = i;
                        break;
                    }
                }
                break;
        }
    }

    // opens the next stage, saves and moves on to it; on the last stage only saves
    private void clearStage() {
        MainCanvas canvas = MainCanvas.getInstance();
        int next = stage + 1;
        if (next < GameData.unlocks.length) {
            GameData.unlocks[next] = 1;
            GameData.stage = next;
        }

        canvas.saveData();
        Overlay.getInstance().show("已保存");

        if (next < GameData.unlocks.length) {
            Vector params = new Vector();
            params.addElement(new Integer(next));
            canvas.switchScene(SceneFactory.create(), params);
        }
    }
}
