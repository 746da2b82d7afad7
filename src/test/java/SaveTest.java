/*
 * Checks saving and loading of GameData through the record store "SevenW". The tests cover a save
 * made by clearing a stage, a load with no store, a single record that is overwritten, a short
 * record, and the timing of the notice.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest {
    static MainCanvas canvas = Host.start("240", "320");

    @Test
    public void clearingAStageSavesItAndLoadBringsItBack() throws Exception {
        // Fire on stage 0 clears it, which opens stage 1, makes it current, saves and shows the
        // notice.
        Host.key(canvas, Canvas.KEY_NUM5);
        assertEquals("已保存", Overlay.getInstance().text);

        // Changing the values in memory shows that loadData restores them from the store and does
        // not simply keep them.
        GameData.stage = 0;
        GameData.unlocks[1] = 0;
        canvas.loadData();
        assertEquals(1, GameData.stage);
        assertEquals(1, GameData.unlocks[1]);
    }

    @Test
    public void storeKeepsOneRecordAndLoadsWhatItHolds() throws Exception {
        // Deleting the store throws if it does not exist yet, which is ignored.
        try {
            RecordStore.deleteRecordStore("SevenW");
        } catch (Exception error) {
        }
        // with no store, loading changes nothing
        GameData.stage = 2;
        canvas.loadData();
        assertEquals(2, GameData.stage);

        // the first save adds record 1, later ones overwrite it
        canvas.saveData();
        GameData.stage = 3;
        canvas.saveData();
        GameData.stage = 0;
        canvas.loadData();
        assertEquals(3, GameData.stage);
        RecordStore store = RecordStore.openRecordStore("SevenW", false);
        assertEquals(1, store.getNumRecords());

        // a short record loads the fields before the break
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(4);
        out.writeShort(5);
        store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        GameData.lives = 3;
        canvas.loadData();
        assertEquals(4, GameData.stage);
        assertEquals(3, GameData.lives);
    }

    @Test
    public void noticeIsGoneAfterItsFrames() throws Exception {
        // Overlay counts down 15 frames, so the five-second wait covers it.
        Overlay.getInstance().show("x");
        assertNotNull(Overlay.getInstance().text);
        Host.await(() -> Overlay.getInstance().text == null);
    }
}
