// Stand-in for NetEase's IM SDK (its cloud can't be reached here): only what the app calls, working against NimCloud.
package com.netease.nimlib.sdk.msg.attachment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    /** Width and height are read from the file; 0 when it is no readable image. */
    public ImageAttachment(File file) {
        super(file);
        try {
            BufferedImage image = ImageIO.read(file);
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException e) {
            // not readable: no size
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
