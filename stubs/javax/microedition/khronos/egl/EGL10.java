/*
 * Stand-in of the phone's javax.microedition.khronos.egl.EGL10 for the desktop JVM (see EGLContext
 * beside it): the same members, but its "no" objects are plain ones, since the framework's
 * EGL_NO_CONTEXT is an EGLContextImpl whose GL's class init calls a native library that no desktop
 * JVM has (UnsatisfiedLinkError).
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * The EGL 1.0 constants and calls as Android declares them, except that EGL_NO_CONTEXT is a plain
 * anonymous EGLContext.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = new com.google.android.gles_jni.EGLDisplayImpl(0);
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            // In this stub, getGL on the no-context object gives null, where Android's no-context
            // object hands out a GL instance.
            return null;
        }
    };
    EGLSurface EGL_NO_SURFACE = new com.google.android.gles_jni.EGLSurfaceImpl(0);

    int EGL_SUCCESS = 12288;
    int EGL_NOT_INITIALIZED = 12289;
    int EGL_BAD_ACCESS = 12290;
    int EGL_BAD_ALLOC = 12291;
    int EGL_BAD_ATTRIBUTE = 12292;
    int EGL_BAD_CONFIG = 12293;
    int EGL_BAD_CONTEXT = 12294;
    int EGL_BAD_CURRENT_SURFACE = 12295;
    int EGL_BAD_DISPLAY = 12296;
    int EGL_BAD_MATCH = 12297;
    int EGL_BAD_NATIVE_PIXMAP = 12298;
    int EGL_BAD_NATIVE_WINDOW = 12299;
    int EGL_BAD_PARAMETER = 12300;
    int EGL_BAD_SURFACE = 12301;
    int EGL_BUFFER_SIZE = 12320;
    int EGL_ALPHA_SIZE = 12321;
    int EGL_BLUE_SIZE = 12322;
    int EGL_GREEN_SIZE = 12323;
    int EGL_RED_SIZE = 12324;
    int EGL_DEPTH_SIZE = 12325;
    int EGL_STENCIL_SIZE = 12326;
    int EGL_CONFIG_CAVEAT = 12327;
    int EGL_CONFIG_ID = 12328;
    int EGL_LEVEL = 12329;
    int EGL_MAX_PBUFFER_HEIGHT = 12330;
    int EGL_MAX_PBUFFER_PIXELS = 12331;
    int EGL_MAX_PBUFFER_WIDTH = 12332;
    int EGL_NATIVE_RENDERABLE = 12333;
    int EGL_NATIVE_VISUAL_ID = 12334;
    int EGL_NATIVE_VISUAL_TYPE = 12335;
    int EGL_SAMPLES = 12337;
    int EGL_SAMPLE_BUFFERS = 12338;
    int EGL_SURFACE_TYPE = 12339;
    int EGL_TRANSPARENT_TYPE = 12340;
    int EGL_TRANSPARENT_BLUE_VALUE = 12341;
    int EGL_TRANSPARENT_GREEN_VALUE = 12342;
    int EGL_TRANSPARENT_RED_VALUE = 12343;
    int EGL_NONE = 12344;
    int EGL_LUMINANCE_SIZE = 12349;
    int EGL_ALPHA_MASK_SIZE = 12350;
    int EGL_COLOR_BUFFER_TYPE = 12351;
    int EGL_RENDERABLE_TYPE = 12352;
    int EGL_SLOW_CONFIG = 12368;
    int EGL_NON_CONFORMANT_CONFIG = 12369;
    int EGL_TRANSPARENT_RGB = 12370;
    int EGL_RGB_BUFFER = 12430;
    int EGL_LUMINANCE_BUFFER = 12431;
    int EGL_VENDOR = 12371;
    int EGL_VERSION = 12372;
    int EGL_EXTENSIONS = 12373;
    int EGL_HEIGHT = 12374;
    int EGL_WIDTH = 12375;
    int EGL_LARGEST_PBUFFER = 12376;
    int EGL_RENDER_BUFFER = 12422;
    int EGL_COLORSPACE = 12423;
    int EGL_ALPHA_FORMAT = 12424;
    int EGL_HORIZONTAL_RESOLUTION = 12432;
    int EGL_VERTICAL_RESOLUTION = 12433;
    int EGL_PIXEL_ASPECT_RATIO = 12434;
    int EGL_SINGLE_BUFFER = 12421;
    int EGL_CORE_NATIVE_ENGINE = 12379;
    int EGL_DRAW = 12377;
    int EGL_READ = 12378;
    int EGL_DONT_CARE = -1;
    int EGL_PBUFFER_BIT = 1;
    int EGL_PIXMAP_BIT = 2;
    int EGL_WINDOW_BIT = 4;

    boolean eglChooseConfig(EGLDisplay a, int[] b, EGLConfig[] c, int d, int[] e);
    boolean eglCopyBuffers(EGLDisplay a, EGLSurface b, Object c);
    EGLContext eglCreateContext(EGLDisplay a, EGLConfig b, EGLContext c, int[] d);
    EGLSurface eglCreatePbufferSurface(EGLDisplay a, EGLConfig b, int[] c);
    EGLSurface eglCreatePixmapSurface(EGLDisplay a, EGLConfig b, Object c, int[] d);
    EGLSurface eglCreateWindowSurface(EGLDisplay a, EGLConfig b, Object c, int[] d);
    boolean eglDestroyContext(EGLDisplay a, EGLContext b);
    boolean eglDestroySurface(EGLDisplay a, EGLSurface b);
    boolean eglGetConfigAttrib(EGLDisplay a, EGLConfig b, int c, int[] d);
    boolean eglGetConfigs(EGLDisplay a, EGLConfig[] b, int c, int[] d);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    EGLSurface eglGetCurrentSurface(int a);
    EGLDisplay eglGetDisplay(Object a);
    int eglGetError();
    boolean eglInitialize(EGLDisplay a, int[] b);
    boolean eglMakeCurrent(EGLDisplay a, EGLSurface b, EGLSurface c, EGLContext d);
    boolean eglQueryContext(EGLDisplay a, EGLContext b, int c, int[] d);
    String eglQueryString(EGLDisplay a, int b);
    boolean eglQuerySurface(EGLDisplay a, EGLSurface b, int c, int[] d);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay a, EGLSurface b);
    boolean eglTerminate(EGLDisplay a);
    boolean eglWaitGL();
    boolean eglWaitNative(int a, Object b);
}
