/*
 * Stand-in for the Android variant of jaudiotagger's Artwork: it shadows the class of
 * org:jaudiotagger:2.0.3, which works on java.awt images, with one that works on Bitmaps. It holds
 * only the members that the tag editor and jaudiotagger's ID3 code call.
 */
package org.jaudiotagger.tag.datatype;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class Artwork {
    /** ID3 picture type of a front cover. */
    private static final int FRONT_COVER = 3;

    private byte[] binaryData;
    private String mimeType = "";
    private int pictureType;

    public byte[] getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    /** Linked images are not kept, only embedded ones. */
    public void setLinked(boolean linked) {
    }

    public void setImageUrl(String imageUrl) {
    }

    /** Makes this the front cover, as PNG bytes of the bitmap. */
    public void setFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        binaryData = stream.toByteArray();
        mimeType = "image/png";
        pictureType = FRONT_COVER;
    }

    /** The image decoded from the bytes, or null where they are not an image. */
    public Bitmap getImage() {
        return BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
    }
}
