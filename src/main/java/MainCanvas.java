import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/** Main game canvas: game thread, pause screen, and scene management. */
public class MainCanvas extends FullCanvas implements Runnable {
    public Font font;

    // game state
    public boolean running = true;
    public Thread gameThread;

    // scene management
    public Scene scene;

    // shared canvas instance
    private static MainCanvas instance;

    // time between frames in milliseconds
    public long frameMillis;
    // last key and action
    public int keyCode, gameAction;
    // key state
    public KeyInput pressInput, releaseInput;

    public ResourceFile sysInfo;

    // shared string buffers
    public StringBuffer[] textBuffers = new StringBuffer[10];

    // paused state
    public boolean paused;
    // wrong orientation flag
    private static boolean wrongOrientation;

    /** Constructs the MainCanvas and initializes game. */
    public MainCanvas() {
        // Set before init and loadData so that any getInstance call made during construction
        // returns this object instead of building a second canvas.
        instance = this;

        // game attributes
        sysInfo = new ResourceFile("/system.info");

        init();
        // Runs before the first scene is created, so the scene sees the saved values. With no
        // saved store, the open call throws, the error is only printed, and GameData keeps its
        // defaults.
        loadData();

        // get font and text dimensions
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Measured on a CJK glyph because the pause text is centred by character count, assuming
        // every character has this width.
        Layout.charWidth = font.charWidth('中');
        Layout.lineHeight = font.getHeight();

        Layout.designWidth = 360;
        Layout.designHeight = 360;

        // initialize input state
        pressInput = new KeyInput();
        releaseInput = new KeyInput();

        // initialize the first scene
        scene = SceneFactory.create();
        scene.setParams(null);

        // create and start the game thread
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Either dimension above 360 counts as the wrong orientation. update() runs the same test
     * every frame, so the flag stays current even without this callback.
     */
    public void sizeChanged(int width, int height) {
        // check if the screen is larger than the supported size
        if (width > 360 || height > 360) {
            // if so, set the wrong orientation flag
            wrongOrientation = true;
        } else {
            // otherwise, unset the wrong orientation flag
            wrongOrientation = false;
        }
    }

    public static MainCanvas getInstance() {
        if (instance == null)
            instance = new MainCanvas();
        return instance;
    }

    private void init() {
        // shared string buffers, allocated empty for the scenes
        for (int i = 0; i < textBuffers.length; i++)
            textBuffers[i] = new StringBuffer();
    }

    public void pauseGame() {
        paused = true;
        repaint();
    }

    public void showNotify() {
    }

    /**
     * Showing the canvas again does not resume the game; only the fire key or 5 does.
     */
    public void hideNotify() {
        pauseGame();
    }

    // paint the display
    public void paint(Graphics g) {
        // set the font
        g.setFont(font);

        // draw paused display if the game is paused
        if (paused) {
            drawPaused(g);
        }
        // draw active display otherwise
        else {
            // draw active scene
            scene.draw(g);

            // Drawn after the scene so the notice covers it completely while the screen is too
            // large.
            if (wrongOrientation) {
                // cover the scene with a notice
                g.setClip(0, 0, getWidth(), getHeight());
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());

                String text = "本游戏仅支持竖屏触摸使用";
                int y = getHeight() / 2;
                // Centres each line horizontally: x = width/2 - stringWidth/2.
                TextRenderer.drawText(g, text, font, Layout.lineHeight,
                    getWidth() / 2 - font.stringWidth(text) / 2, y, 0xffffff);
                y += Layout.lineHeight;

                text = "请切换";
                TextRenderer.drawText(g, text, font, Layout.lineHeight,
                    getWidth() / 2 - font.stringWidth(text) / 2, y, 0xffffff);

                return;
            }
        }
    }

    private void drawPaused(Graphics g) {
        int displayWidth = getWidth();
        int displayHeight = getHeight();

        g.setClip(0, 0, displayWidth, displayHeight);
        g.setColor(0);
        g.fillRect(0, 0, displayWidth, displayHeight);

        int y = displayHeight / 2 - Layout.lineHeight;
        // "游戏暂停" has four characters, so it starts two character widths left of centre. With a
        // width of 240 and a charWidth of 12, x = 120 - 24 = 96.
        TextRenderer.drawText(g, "游戏暂停".toCharArray(), font, Layout.lineHeight, 0,
            512, displayWidth / 2 - Layout.charWidth * 2,
            displayHeight / 2 - 2 - Layout.lineHeight, 0, 0, 0, displayWidth, displayHeight, 0xffffff, false, false,
            0);
        // Five characters, so x = centre - charWidth*5/2. With a charWidth of 12 that is 30 pixels
        // left of centre.
        TextRenderer.drawText(g, "确认键恢复".toCharArray(), font, Layout.lineHeight, 0,
            512, displayWidth / 2 - Layout.charWidth * 5 / 2,
            displayHeight / 2, 0, 0, 0, displayWidth, displayHeight, 0xffffff, false, false, 0);
    }

    public void clipToLayout(Graphics g) {
        g.setClip(0, 0, Layout.designWidth, Layout.designHeight);
    }

    private void update() {
        scene.update();
        Overlay.getInstance().refresh();

        // check if the screen is larger than the supported size
        if (getWidth() > 360 || getHeight() > 360) {
            // if so, set the wrong orientation flag
            wrongOrientation = true;
        } else {
            // otherwise, unset the wrong orientation flag
            wrongOrientation = false;
        }
    }

    public void switchScene(Scene nextScene, Vector params) {
        Scene previous = scene;
        // The transition scene receives both the outgoing and the incoming scene, and the same
        // params are passed to both setParams and start.
        scene = TransitionScene.create();
        scene.setParams(params);
        ((TransitionScene) scene).start(previous, nextScene, params);
    }

    /**
     * Slot map: 0 = key -6, 1 = key -7, 2 = fire/5, 3 = up/2, 4 = down/8, 5 = left/4, 6 = right/6.
     * The game-action switch and the key-code switch may both set the same slot, which is harmless
     * because both write the same value.
     */
    public synchronized void keyPressed(int which) {
        this.keyCode = which;
        this.gameAction = getGameAction(which);

        // only the fire key resumes the game while paused
        if (paused) {
            // While paused, presses never reach pressInput. If FIRE and KEY_NUM5 are the same key,
            // resumeGame runs twice, which has no further effect.
            switch (gameAction) {
                case FIRE:
                    resumeGame();

                    break;
            }

            // check key code as well as game action to account for variation
            switch (which) {
                case KEY_NUM5:
                    resumeGame();

                    break;
            }
        }
        // otherwise, update state normally
        else {
            switch (gameAction) {
                case UP:
                    pressInput.set(3, 1);
                    break;

                case LEFT:
                    pressInput.set(5, 1);
                    break;

                case RIGHT:
                    pressInput.set(6, 1);
                    break;

                case DOWN:
                    pressInput.set(4, 1);
                    break;

                case FIRE:
                    pressInput.set(2, 1);
                    break;
            }

            // check key code as well as game action to account for variation
            switch (which) {
                case -7:
                    pressInput.set(1, 1);
                    break;

                case -6:
                    pressInput.set(0, 1);
                    break;

                case KEY_NUM2:
                    pressInput.set(3, 1);
                    break;

                case KEY_NUM4:
                    pressInput.set(5, 1);
                    break;

                case KEY_NUM5:
                    pressInput.set(2, 1);
                    break;

                case KEY_NUM6:
                    pressInput.set(6, 1);
                    break;

                case KEY_NUM8:
                    pressInput.set(4, 1);
                    break;
            }
        }
    }

    // update state for the key that has been released
    public synchronized void keyReleased(int which) {
        // Unlike presses, releases are recorded even while paused.
        this.keyCode = which;
        this.gameAction = getGameAction(which);

        // update gamepad state
        switch (gameAction) {
            case UP:
                releaseInput.set(3, 1);
                break;

            case LEFT:
                releaseInput.set(5, 1);
                break;

            case RIGHT:
                releaseInput.set(6, 1);
                break;

            case DOWN:
                releaseInput.set(4, 1);
                break;

            case FIRE:
                releaseInput.set(2, 1);
                break;
        }

        // check key code as well as game action to account for variation
        switch (which) {
            case -7:
                releaseInput.set(1, 1);
                break;

            case -6:
                releaseInput.set(0, 1);
                break;

            case KEY_NUM2:
                releaseInput.set(3, 1);
                break;

            case KEY_NUM4:
                releaseInput.set(5, 1);
                break;

            case KEY_NUM5:
                releaseInput.set(2, 1);
                break;

            case KEY_NUM6:
                releaseInput.set(6, 1);
                break;

            case KEY_NUM8:
                releaseInput.set(4, 1);
                break;
        }
    }

    /**
     * A slot that reports itself still active keeps its state into the next frame.
     */
    private synchronized void handlePress(KeyInput input) {
        scene.handlePress(input);

        // reset the input state unless it is still active
        if (!input.isActive())
            input.reset();
    }

    private synchronized void handleRelease(KeyInput input) {
        scene.handleRelease(input);

        // reset the input state unless it is still active
        if (!input.isActive())
            input.reset();
    }

    private void resumeGame() {
        paused = false;

        repaint();
        // Forces the pause screen to be replaced right away instead of waiting for the next loop
        // pass.
        serviceRepaints();
    }

    // main game loop
    public void run() {
        // don't run unless the game is active
        if (gameMIDlet.exiting)
            return;

        Thread thisThread = Thread.currentThread();

        long start;

        try {
            // The loop ends once gameThread no longer refers to this thread.
            while (thisThread == gameThread) {
                // note the current system time for frame timing
                start = System.currentTimeMillis();

                // respond to game events unless paused
                if (isShown() && !paused) {
                    // respond to input
                    handlePress(pressInput);
                    handleRelease(releaseInput);

                    // update the scene
                    update();

                    // update the screen
                    repaint();
                    serviceRepaints();
                }
                // calculate how long the game loop update took
                frameMillis = System.currentTimeMillis() - start;

                // wait out the rest of the 70 ms frame
                if (frameMillis < 70) {
                    synchronized (this) {
                        wait(70 - frameMillis);
                    }
                }

                // Runs every pass, even when the canvas is not shown.
                gameMIDlet.tick();
            }
        } catch (InterruptedException e) {
        }
    }

    public void saveData() {
        RecordStore record = null;
        ByteArrayOutputStream savedData = null;
        DataOutputStream out = null;

        try {
            // open record store
            record = RecordStore.openRecordStore("SevenW", true);

            // write data to output
            savedData = new ByteArrayOutputStream();
            out = new DataOutputStream(savedData);
            // Record layout: stage, lives, one int per unlock, then a true flag. loadData reads in
            // the same order, so any change here must match there, or existing saves will fail to
            // load.
            out.writeInt(GameData.stage);
            out.writeInt(GameData.lives);
            for (int i = 0; i < GameData.unlocks.length; i++)
                out.writeInt(GameData.unlocks[i]);
            out.writeBoolean(true);

            byte[] buffer = savedData.toByteArray();
            // On a new store the first added record gets ID 1, which is why later saves overwrite
            // record 1.
            if (record.getNumRecords() == 0)
                record.addRecord(buffer, 0, buffer.length);
            else
                record.setRecord(1, buffer, 0, buffer.length);
        } catch (RecordStoreNotOpenException error) {
            System.out.println(error);
        } catch (RecordStoreException error) {
            System.out.println(error);
        } catch (IOException error) {
            System.out.println(error);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException error) {
                }
            }

            if (savedData != null) {
                try {
                    savedData.close();
                } catch (IOException error) {
                }
            }

            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (RecordStoreException error) {
                }
            }
        }
    }

    public void loadData() {
        RecordStore record = null;
        ByteArrayInputStream savedData = null;
        DataInputStream in = null;

        try {
            // open record store
            record = RecordStore.openRecordStore("SevenW", false);

            // read data
            byte[] buffer = record.getRecord(1);
            savedData = new ByteArrayInputStream(buffer);
            in = new DataInputStream(savedData);
            // If the stored record is shorter than the current layout, a read throws an
            // IOException part way through, leaving only the earlier fields loaded.
            GameData.stage = in.readInt();
            GameData.lives = in.readInt();
            for (int i = 0; i < GameData.unlocks.length; i++)
                GameData.unlocks[i] = in.readInt();
            // Read only to consume the trailing flag; its value is not used.
            in.readBoolean();
        } catch (IOException error) {
            System.out.println(error);
        } catch (RecordStoreException error) {
            System.out.println(error);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException error) {
                }
            }

            if (savedData != null) {
                try {
                    savedData.close();
                } catch (IOException error) {
                }
            }

            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (RecordStoreException error) {
                }
            }
        }
    }
}
