/*
 * Callback that receives the value returned by an executed callable method.
 */
package gardelix.core;

public interface CallableResultListener {
	public void callableExecuted(Object methodReturn);
}
