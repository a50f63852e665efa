// Stand-in for the B4A JavaObject library: calls a method of the wrapped object by name, through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    private static final Class<?>[][] BOXES = {{int.class, Integer.class}, {long.class, Long.class},
            {float.class, Float.class}, {double.class, Double.class}, {boolean.class, Boolean.class}};

    private static boolean fits(Class<?> type, Object arg) {
        if (arg == null)
            return !type.isPrimitive();
        for (Class<?>[] b : BOXES)
            if (type == b[0])
                return b[1].isInstance(arg);
        return type.isInstance(arg);
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : getObject().getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != a.length)
                continue;
            boolean ok = true;
            for (int i = 0; i < a.length && ok; i++)
                ok = fits(m.getParameterTypes()[i], a[i]);
            if (ok)
                return m.invoke(getObject(), a);
        }
        throw new NoSuchMethodException(name);
    }
}
