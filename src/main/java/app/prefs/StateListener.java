package app.prefs;

public interface StateListener {
    void onDone();

    void onCancel();
}
