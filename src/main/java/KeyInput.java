/** Key state of one frame: seven slots, mapped as MainCanvas.keyPressed says. */
public class KeyInput {
    private int[] slots = new int[7];
    // keep the state into the next frame
    private boolean held;

    public void set(int slot, int value) {
        slots[slot] = value;
    }

    public int get(int slot) {
        return slots[slot];
    }

    public void hold() {
        held = true;
    }

    // A hold lasts one frame: asking ends it, so a scene holds again to keep the state longer.
    public boolean isActive() {
        boolean active = held;
        held = false;
        return active;
    }

    public void reset() {
        for (int i = 0; i < slots.length; i++)
            slots[i] = 0;
        held = false;
    }
}
