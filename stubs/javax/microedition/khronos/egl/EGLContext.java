/*
 * Stand-in of the phone's javax.microedition.khronos.egl.EGLContext for the desktop JVM. Robolectric
 * leaves javax.* classes to the JVM's own class loader, so the framework's EGLContext would hand out
 * the framework's EGL (com.google.android.gles_jni.EGLImpl), whose class init calls a native library
 * that no desktop JVM has (UnsatisfiedLinkError). This copy keeps the class's members and hands out
 * an EGL10 that answers as a device without an EGL display: eglGetDisplay gives EGL_NO_DISPLAY,
 * nothing initialises, there are no configs. Callers (the image cropper asks for the largest texture
 * size) then take their own fallback. Other EGL10 calls throw UnsupportedOperationException.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
            EGLContext.class.getClassLoader(), new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return EGL10.EGL_NO_DISPLAY;
                    case "eglInitialize":
                        return false;
                    case "eglGetConfigs":
                        int[] numConfig = (int[]) args[3];
                        if (numConfig != null && numConfig.length > 0) {
                            numConfig[0] = 0;
                        }
                        return false;
                    case "eglTerminate":
                        return true;
                    case "eglGetError":
                        return EGL10.EGL_NOT_INITIALIZED;
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return "EGL without a display";
                    default:
                        throw new UnsupportedOperationException(method.getName() + ": no EGL display on this machine");
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
