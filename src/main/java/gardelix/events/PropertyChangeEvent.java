package gardelix.events;

/**
 * PropertyChangeEvent. Tells a listener which component fired and what kind of change it was
 * ("action", "textChanged", "radioChanged" and so on).
 */
public class PropertyChangeEvent {
    private Object source;
    private String name;

    public PropertyChangeEvent(Object source, String name) {
        this.source = source;
        this.name = name;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return name + " from " + source;
    }
}
