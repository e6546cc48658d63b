/*
 * Classifies a file path by its extension: isImage tells whether the last dot-suffix names one of
 * six image formats, and getMimeType maps that suffix to a MIME type string.
 */
package unnamed;

public final class AttachmentType {
    private final String LOG_TAG = "AttachmentType";
    private String path = null;

    private AttachmentType(String path) {
        this.path = path;
    }

    /**
     * @return true if path refers to image otherwise false
     */
    private boolean isImage() {
        // Expects a dot in path; without one lastIndexOf returns -1 and substring throws. The
        // suffix keeps its dot, so "scan.PNG" gives ".PNG", which matches case-insensitively.
        String suffix = path.substring(path.lastIndexOf("."));
        return (suffix != null && ((suffix.equalsIgnoreCase(".jpeg"))|| (suffix.equalsIgnoreCase(".jpg"))|| (suffix.equalsIgnoreCase(".png"))|| (suffix.equalsIgnoreCase(".tif"))|| (suffix.equalsIgnoreCase(".bmp"))|| (suffix.equalsIgnoreCase(".gif"))));
    }

    private String getMimeType() {
        String mimeType = null;
        String suffix = path.substring(path.lastIndexOf("."), path.length());

        if (suffix.equalsIgnoreCase(".jpeg"))
            mimeType = "image/jpeg";
        else if (suffix.equalsIgnoreCase(".jpg"))
            mimeType = "image/jpeg";
        else if (suffix.equalsIgnoreCase(".png"))
            mimeType = "image/png";
        else if (suffix.equalsIgnoreCase(".bmp"))
            mimeType = "image/bmp";
        else if (suffix.equalsIgnoreCase(".tif"))
            mimeType = "image/tif";
        else if (suffix.equalsIgnoreCase(".gif"))
            mimeType = "image/gif";
        else if (suffix.equalsIgnoreCase(".pos"))
            mimeType = "geoposition/pos";

        // Any other suffix gives null; ".pos" maps to a MIME type but isImage does not count it as
        // an image.
        return mimeType;
    }

}
