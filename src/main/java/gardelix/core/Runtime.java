package gardelix.core;

import java.lang.reflect.Method;

import gardelix.model.FormModel;

/**
 * Platform specific operations of a form, like invoking methods and showing dialogs.
 */
public interface Runtime {
    public boolean invokeMethod(FormModel fm, Method method, final CallableResultListener resultListener);

	public void dialog(String string, String string2, final CallableResultListener cr);
}
