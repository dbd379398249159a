package animation;

/**
 * The enter and exit animation resources a fragment plays when it is popped (saved and restored by
 * ui.presenter.BaseScreenFragment).
 */
public class BackAnimation {

    private final int enter;
    private final int exit;

    public BackAnimation(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
