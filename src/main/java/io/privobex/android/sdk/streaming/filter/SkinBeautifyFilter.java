/*
 * Applies a skin-smoothing and brightness effect to an input texture by drawing it through a
 * shader program whose sources are read from raw resources. The constructor loads both shader
 * texts and stores the two levels. onInit must run on the GL thread before any onDraw: it builds
 * the program, looks up attribute and uniform locations and uploads the initial uniforms. The
 * setters only record new levels and raise a flag, and the next onDraw uploads them while the
 * program is bound. onDestroy deletes the program.
 */
package io.privobex.android.sdk.streaming.filter;

import android.opengl.GLES20;
import android.text.TextUtils;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.streaming.BaseImageFilter;
import io.privobex.android.sdk.streaming.R;
import io.privobex.android.sdk.streaming.error.StreamException;
import io.privobex.android.sdk.streaming.proguard.RawResources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class SkinBeautifyFilter extends BaseImageFilter {

    private final String vertexShaderCode;
    private final String fragmentShaderCode;
    private float skinSmoothnessLevel;
    private float brightnessLevel;
    private int programId;
    private int positionLocation;
    private int textureLocation;
    private int textureCoordLocation;
    private int paramsLocation;
    private int brightnessLocation;
    private int singleStepOffsetLocation;
    /**
     * Raised by the setters from any thread and cleared by onDraw on the GL thread, so each change
     * of levels is uploaded once, on the next frame.
     */
    private AtomicBoolean levelsChanged = new AtomicBoolean(false);

    /**
     * Create skin beautify filter to modify video display effect.
     *
     * @param skinSmoothnessLevel set the skin smoothness level.
     * @param brightnessLevel     set the brightness level,
     *                            less than 0.5 to make screen dim, and more than 0.5 to bright.
     * @throws StreamException.InternalException thrown if initialization of filter failed.
     */
    public SkinBeautifyFilter(float skinSmoothnessLevel, float brightnessLevel) throws StreamException.InternalException {
        // The context is needed to read the shader resources, so without it construction fails
        // instead of producing a filter that has no shader text.
        if (Credential.getContext() == null) {
            throw new StreamException.InternalException("Failed to get context.");
        }
        vertexShaderCode = RawResources.readText(Credential.getContext(), R.raw.skin_beautify_vertex_shader_code);
        fragmentShaderCode = RawResources.readText(Credential.getContext(), R.raw.skin_beautify_fragment_shader_code);
        if (TextUtils.isEmpty(vertexShaderCode) || TextUtils.isEmpty(fragmentShaderCode)) {
            throw new StreamException.InternalException("Failed to get shader raw resources.");
        }
        this.skinSmoothnessLevel = skinSmoothnessLevel;
        this.brightnessLevel = brightnessLevel;
    }

    /**
     * Compiles both shaders, attaches them and links the program; the shader objects are deleted
     * right after linking because the linked program keeps what it needs from them.
     */
    private int createProgram(String vertex, String fragment) {
        int vH = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vH, vertex);
        GLES20.glCompileShader(vH);
        int fH = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fH, fragment);
        GLES20.glCompileShader(fH);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vH);
        GLES20.glAttachShader(program, fH);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vH);
        GLES20.glDeleteShader(fH);
        return program;
    }

    /**
     * GL reads vertex and uniform data from direct memory in native byte order, at 4 bytes per
     * float; the position is reset to 0 so the read starts at the first value.
     */
    private static FloatBuffer createFloatBuffer(float[] data) {
        FloatBuffer floatBuffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        floatBuffer.put(data);
        floatBuffer.position(0);
        return floatBuffer;
    }

    private void applySkinSmoothness(float skinSmoothnessLevel) {
        // Uniforms apply to the program currently in use, so callers must have called glUseProgram
        // first. For level 1.0 the vector is 0.4, 0.7, 0.25, 0.25; for level 0 it is 1, 1, 0.25,
        // 0.25.
        float params[] = {1.f - 0.6f * skinSmoothnessLevel, 1.f - 0.3f * skinSmoothnessLevel, 0.25f, 0.25f};
        GLES20.glUniform4fv(paramsLocation, 1, createFloatBuffer(params));
    }

    private void applySingleStepOffset(int width, int height) {
        // Two texels in normalized texture coordinates, so for a 720-pixel width the x step is
        // 2/720, about 0.00278. A zero size gives infinity, because float division does not throw.
        float[] singleStepOffsetData = { 2.0f / width, 2.0f / height };
        GLES20.glUniform2fv(singleStepOffsetLocation, 1, singleStepOffsetData, 0);
    }

    private void applyBrightness(float brightnessLevel) {
        // Centres the level on 0.5: level 0.5 gives 0, level 1.0 gives 0.3 and level 0.0 gives
        // -0.3.
        GLES20.glUniform1f(brightnessLocation, 0.6f * (brightnessLevel + -0.5f));
    }

    private void updateLevels(float skinSmoothnessLevel, float brightnessLevel) {
        this.skinSmoothnessLevel = skinSmoothnessLevel;
        this.brightnessLevel = brightnessLevel;
        // The flag is set after both fields are written, so the next frame that sees it reads the
        // new levels.
        levelsChanged.set(true);
    }

    public float getBrightnessLevel() {
        return brightnessLevel;
    }

    public float getSkinSmoothnessLevel() {
        return skinSmoothnessLevel;
    }

    /**
     * Set the brightness level.
     *
     * @param brightnessLevel less than 0.5 to make screen dim, and more than 0.5 to bright.
     */
    public synchronized void setBrightnessLevel(float brightnessLevel) {
        updateLevels(skinSmoothnessLevel, brightnessLevel);
    }

    /**
     * Set the skin smoothness level.
     *
     * @param skinSmoothnessLevel the skin smoothness level.
     */
    public synchronized void setSkinSmoothnessLevel(float skinSmoothnessLevel) {
        updateLevels(skinSmoothnessLevel, brightnessLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(programId);
    }

    @Override
    public void onDraw(final int textureId, int framebuffer) {
        super.onDraw(textureId, framebuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glUseProgram(programId);

        // Apply levels if they are changed
        if (levelsChanged.compareAndSet(true, false)) {
            applySkinSmoothness(skinSmoothnessLevel);
            applyBrightness(brightnessLevel);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        // The coordinate buffers are rewound before each use so GL reads from the first vertex; a
        // stride of 2 * 4 bytes means two floats per vertex.
        mShapeCoordinate.position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, mShapeCoordinate);
        mTextureCoordinate.position(0);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, mTextureCoordinate);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesOrder.limit(), GLES20.GL_UNSIGNED_SHORT, mIndicesOrder);
        // glFinish blocks until the GPU has finished drawing into the framebuffer, so whoever
        // reads it next sees the complete frame.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        // Texture, program and framebuffer are unbound so the next drawing code starts from
        // neutral GL state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        programId = createProgram(vertexShaderCode, fragmentShaderCode);
        // The program must be in use before the apply calls below, because glUniform writes to the
        // current program.
        GLES20.glUseProgram(programId);
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        paramsLocation = GLES20.glGetUniformLocation(programId, "params");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "brightness");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(programId, "singleStepOffset");
        applySkinSmoothness(skinSmoothnessLevel);
        applyBrightness(brightnessLevel);
        applySingleStepOffset(width, height);
    }
}
