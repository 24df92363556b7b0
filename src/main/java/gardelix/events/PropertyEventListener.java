package gardelix.events;

/**
 * PropertyEventListener. Callback interface that is used to notify components that a property
 * change event has occurred.
 *
 */
public abstract class PropertyEventListener {
    /**
     * propertyChanged. The callback method called when a property change event has occurred.
     * 
     * @param evt evt - the property change event object.
     */
    public abstract void propertyChanged(PropertyChangeEvent evt);
}
