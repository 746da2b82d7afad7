/** Creates the game's first scene. */
public class SceneFactory {
    public static Scene create() {
        return new StageScene();
    }
}
