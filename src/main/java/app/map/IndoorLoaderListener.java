package app.map;

/**
 * Told by the indoor mesh loader when indoor data arrives, for the renderer it was made for.
 * Stand-in with the indoor mesh loader: no indoor data arrives in this build.
 */
public final class IndoorLoaderListener {
    public final RenderCallback renderer;

    public IndoorLoaderListener(RenderCallback renderer) {
        this.renderer = renderer;
    }
}
