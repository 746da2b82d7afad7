// Stand-in for Nokia's UI API, which no registry serves: only what MainCanvas needs, a Canvas
// in full-screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/** Stand-in for Nokia's full-screen canvas. */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
