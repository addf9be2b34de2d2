// Stand-in for Minecraft's native image, not the real game: it decodes a PNG with the JDK's reader
// and keeps its size.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class class_1011 {
    private final int width;
    private final int height;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Throws IOException when the data is not a readable PNG. */
    public static class_1011 method_4309(InputStream input) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
        reader.setInput(ImageIO.createImageInputStream(input));
        var image = reader.read(0);
        return new class_1011(image.getWidth(), image.getHeight());
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }
}
