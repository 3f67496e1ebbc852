/*
 * Base for frame filters: onInit stores the output size and builds direct, native-order buffers
 * describing a full-screen quad, and subclasses override onDraw and onDestroy, which do nothing
 * here.
 */
package io.privobex.android.sdk.streaming;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BaseImageFilter {

    protected FloatBuffer mShapeCoordinate;
    protected FloatBuffer mTextureCoordinate;
    protected ShortBuffer mIndicesOrder;

    protected int mWidth;
    protected int mHeight;

    protected static final int COORDS_PER_VERTEX = 2;
    protected static final int TEXTURE_COORDS_PER_VERTEX = 2;
    private static final int BYTES_PER_FLOAT = 4;
    private static final int BYTES_PER_SHORT = 2;
    // Two triangles, corners 0-1-2 and 0-2-3, cover the four-corner quad below.
    private static final short[] DRAW_ORDER = {0, 1, 2, 0, 2, 3};
    private static final float[] SHAPE_COORDINATE = {
        -1.0f,  1.0f, // top left
        -1.0f, -1.0f, // bottom left
         1.0f, -1.0f, // bottom right
         1.0f,  1.0f, // top right
    };
    // Each texture coordinate pairs with the shape corner at the same index: the top-left corner
    // gets (0, 1), the bottom-right (1, 0).
    private static float[] TEXTURE_COORDINATE = {
        0.0f, 1.0f,
        0.0f, 0.0f,
        1.0f, 0.0f,
        1.0f, 1.0f,
    };

    private ShortBuffer getIndicesOrder() {
        // 6 indices of 2 bytes make a 12-byte direct buffer in native byte order.
        ShortBuffer orderBuffer = ByteBuffer.allocateDirect(DRAW_ORDER.length * BYTES_PER_SHORT)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        orderBuffer.put(DRAW_ORDER);
        ((Buffer) orderBuffer).position(0);
        return orderBuffer;
    }

    private FloatBuffer getShapeCoordinate() {
        // 8 floats of 4 bytes make a 32-byte buffer.
        FloatBuffer coordinateBuffer = ByteBuffer.allocateDirect(SHAPE_COORDINATE.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        coordinateBuffer.put(SHAPE_COORDINATE);
        ((Buffer) coordinateBuffer).position(0);
        return coordinateBuffer;
    }

    private FloatBuffer getTextureCoordinate() {
        FloatBuffer coordinateBuffer = ByteBuffer.allocateDirect(
                TEXTURE_COORDINATE.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        coordinateBuffer.put(TEXTURE_COORDINATE);
        ((Buffer) coordinateBuffer).position(0);
        return coordinateBuffer;
    }

    // Must run before the buffers are used; each call allocates new buffers and replaces the old
    // ones.
    public void onInit(int width, int height) {
        mWidth = width;
        mHeight = height;

        mIndicesOrder = getIndicesOrder();
        mShapeCoordinate = getShapeCoordinate();
        mTextureCoordinate = getTextureCoordinate();
    }

    public void onDraw(int TextureId, int frameBufferId) {
        // do nothing by default
    }

    public void onDestroy() {
        // do nothing by default
    }
}
