package app.core.util.util.share;

/** A download that the in-app browser hands to the download manager. */
public class ShareTask {
    /**
     * All fields are public and start at 0 or null.
     */
    public int type;
    public int flags;
    public int count;
    public String title;
    public String url;
    public int kind;
}
