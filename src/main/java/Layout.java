/** Text and screen dimensions, set by MainCanvas. */
public class Layout {
    public static int charWidth, lineHeight, designWidth, designHeight;
}
