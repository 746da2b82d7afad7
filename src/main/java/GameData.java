/** Progress that is saved: the current stage, the lives and which stages are open. */
public class GameData {
    public static int stage = 0;
    public static int lives = 3;
    // one entry a stage, non-zero once it is open
    public static int[] unlocks = {1, 0, 0, 0, 0};
}
