// Stand-in for the host platform: calls a service of another app by the names it was
// registered under, and its method by name.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.KDException;

public class DispatchServiceHelper {
	private static final Map<String, Object> SERVICES = new HashMap<>();

	public static void register(String cloud, String app, String service, Object impl) {
		SERVICES.put(cloud + "/" + app + "/" + service, impl);
	}

	public static Object invokeBizService(String cloud, String app, String service, String method, Object... args) {
		Object impl = SERVICES.get(cloud + "/" + app + "/" + service);
		for (Method m : impl == null ? new Method[0] : impl.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(impl, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new KDException(e.getMessage());
				} catch (IllegalAccessException e) {
					throw new KDException(e.getMessage());
				}
			}
		}
		throw new KDException("No service " + service + "." + method + " in " + cloud + "/" + app);
	}
}
