package de.weldetia.zennolin.customs.glide;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Glide downsample strategy that fits images to the requested width, limited so the height never
 * exceeds the GPU texture limit.
 */
public class CustomGlideDownsampleStrategy extends DownsampleStrategy {

    /**
     * Shared instance: scales to the requested width while keeping the height
     * within the maximum texture size of the GPU.
     */
    public static final DownsampleStrategy DEFAULT = new CustomGlideDownsampleStrategy();

    /**
     * Cached result; -1 means not yet queried.
     */
    private static int maxTextureSize = -1;

    /**
     * Getter für die maximale Texturgröße der GPU.
     *
     * @return Maximale Größe für Bilder.
     */
    public static int getMaxTextureSize() {
        // The query is cached, so the EGL setup below runs at most once per process unless two
        // threads race on the first call.
        if (maxTextureSize != -1) {
            return maxTextureSize;
        }
        // Puffer für die abgefragte Texturgröße
        int[] maxSize = new int[1];

        // Sets up a throwaway 64x64 offscreen GLES2 context only to read GL_MAX_TEXTURE_SIZE,
        // which needs a current context.
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);

        int[] configAttribs = {
                EGL14.EGL_COLOR_BUFFER_TYPE,
                EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL,
                0,
                EGL14.EGL_SURFACE_TYPE,
                EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE,
                EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, configs.length, numConfigs, 0);

        // get the test config
        EGLConfig config = configs[0];

        // create a 64x64 pbuffer surface
        int surfaceAttribs[] = {
                EGL14.EGL_WIDTH, 64,
                EGL14.EGL_HEIGHT, 64,
                EGL14.EGL_NONE
        };
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);

        // create a GL context
        int contextAttribs[] = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);

        // bind the context
        EGL14.eglMakeCurrent(display, surface, surface, context);

        // request the maximum texture size
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // cleanup
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);

        // Rückgabe der Maximalgröße für Bilder.
        maxTextureSize = Math.max(maxSize[0], 2048);

        return maxTextureSize;
    }

    private CustomGlideDownsampleStrategy() {
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(
        int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        // QUALITY rounding may pick a smaller sample size, so the decoded image can stay larger
        // than requested rather than smaller.
        return SampleSizeRounding.QUALITY;
    }


    @Override
    public float getScaleFactor(
        int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {

        // scale to the requested width, but keep the resulting height within the max texture size
        float scaleFactor = requestedWidth / (float) sourceWidth;
        // Example: 1000x8000 source, 500 requested width gives factor 0.5 and height 4000; with a
        // 2048 limit the factor becomes 2048/8000 = 0.256.
        int newHeight = (int) (sourceHeight * scaleFactor);
        if (newHeight > getMaxTextureSize()) {
            scaleFactor = getMaxTextureSize() / (float) sourceHeight;
        }

        return scaleFactor;
    }
}
