package cn.draritro.tools;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls static methods by name. Most channels lack the methods called this way, so a missing class
 * or method is the normal case: it is logged and null is returned; nothing is thrown.
 */
public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    /**
     * Finds the static method on the class or one of its superclasses, public or not, first with the
     * exact parameter types, then any method of that name whose parameters accept the given
     * arguments. Null types and args mean no arguments. Returns the method's result (boxed; null
     * for void), or null when there is no such method or the call fails.
     */
    public static Object callStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] args) {
        // Null types and args become empty arrays, which means a no-argument method.
        Class<?>[] types = paramTypes == null ? new Class<?>[0] : paramTypes;
        Object[] values = args == null ? new Object[0] : args;
        try {
            Method method = findMethod(Class.forName(className), methodName, types, values);
            if (method == null) {
                Log.d(TAG, className + " has no static method " + methodName);
                return null;
            }
            // This is needed to call methods that are not public.
            method.setAccessible(true);
            // The receiver is null because the method is static. Exceptions thrown inside arrive
            // wrapped in InvocationTargetException and end in the catch.
            return method.invoke(null, values);
        } catch (Throwable e) {
            Log.d(TAG, "call " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) {
        try {
            // getMethod finds public methods, inherited ones included.
            Method method = clazz.getMethod(name, types);
            if (Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        } catch (NoSuchMethodException ignored) {
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod sees non-public methods, but only on one class, so the loop
                // walks up the superclasses.
                Method method = c.getDeclaredMethod(name, types);
                if (Modifier.isStatic(method.getModifiers())) {
                    return method;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Among overloads, the first accepting match wins, and getDeclaredMethods gives no
                // fixed order.
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] declared, Object[] args) {
        if (declared.length != args.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            // A null argument fits any parameter. A boxed argument never fits a primitive
            // parameter, because isInstance on a primitive class is always false.
            if (args[i] != null && !declared[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
