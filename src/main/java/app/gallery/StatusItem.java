package app.gallery;

/**
 * One status file: its name, and its absolute path in the form that sharing takes.
 */
public class StatusItem {

    public final String fileName;
    public final String path;

    public StatusItem(String fileName, String path) {
        this.fileName = fileName;
        this.path = path;
    }
}
