package gardelix.events;

import java.util.ArrayList;

import gardelix.core.PropertyComponent;

/**
 * PropertyEventRelay. A simple class used to relay a property change event to a set of listeners.
 *
 */
public class PropertyEventRelay {
    
    /**
     * Listeners are called in the order they were added. A listener added twice is called twice
     * per event, and each remove takes out one entry.
     */
    private ArrayList<PropertyEventListener> listeners = new ArrayList<PropertyEventListener>();
    private PropertyComponent component;
        
    public PropertyEventRelay(PropertyComponent component) {
        this.component = component;
    }

    public void addPropertyChangeListener(PropertyEventListener listener) {
        listeners.add(listener);
    }

    public void removePropertyChangeListener(PropertyEventListener listener) {
        listeners.remove(listener);
    }
    
    // Events are only relayed when the component has a form model that is not in a batch update.
    public void firePropertyEvent(PropertyChangeEvent e) {
        // An event fired with no form model, or during a batch update, is dropped here and not
        // held for later.
        if ((component.getFormModel() != null) && (!component.getFormModel().isInBatchUpdate())) {
            for (PropertyEventListener listener: listeners) {
                listener.propertyChanged(e);
            }
        }
    }
}
