package app.ui.dialog;

/**
 * The choices of SaveExitDialog: back to the editor (exit the save screen) or to the home screen.
 */
public interface SaveExitListener {
    void onExit();

    /**
     * Leaves the save screen for the home screen instead of returning to the editor.
     */
    void onOpenHome();
}
