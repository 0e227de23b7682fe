package app.gallery;

/**
 * One status file: its name, and its absolute path in the form that sharing takes.
 */
public class StatusItem {

    public final String fileName;
    public final String uri;

    public StatusItem(String fileName, String uri) {
        this.fileName = fileName;
        this.uri = uri;
    }
}
