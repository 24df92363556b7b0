/*
 * Callback that receives a result object when an operation fails or succeeds.
 */
package gardelix.core;

public interface OperationListener {
    public void onFailure(Object result);

    public void onSuccess(Object result);
}
