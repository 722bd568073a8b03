/*
 * Stand-in for ZBar's Image (net.sourceforge.zbar), a frame handed to the native decoder, which
 * cannot be had here. Only the members the app calls, plus what ImageScanner reads back.
 */
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private byte[] data;

    /**
     * The format is taken as "Y800": the scanner reads width x height luminance bytes from the
     * start of the data, which also holds for camera frames whose luminance plane comes first.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}
