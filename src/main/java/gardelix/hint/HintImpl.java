package gardelix.hint;

import java.io.Serializable;

/**
 * HintImpl is a simple base class for custom hint implementations. Subclass HintImpl and override
 * applyHint() if you want to display a hint for a GUI property component. The return value from getHint() let's
 * you know what kind of hint value to expect. Use setHint() to store the relevant value. For hints
 * declared through an annotation, the value is taken from the annotation's hint() member.
 *
 */
public class HintImpl implements HintInterface, Serializable {
    /**
     * Keep this value as is while the serialized form stays compatible.
     */
    private static final long serialVersionUID = 8525355422867647404L;

    /**
     * Starts as an empty string, so getHint() returns a String until setHint() is called. A
     * subclass that casts the hint to another type must allow for this, as with MaxSpace, whose
     * annotation has no hint() member.
     */
    protected Object hint = "";
    
    /**
     * applyHint. Apply a hint when displaying a property component. This base implementation
     * does nothing; override it with the actual behavior when creating a new hint based on HintImpl.
     * 
     * @param fieldName - name of the property the hint applies to.
     */
    public void applyHint(String fieldName) {}

    /**
     * getHint. Get the hint value. The return object will contain the type you defined in your
     * implementation. Casting may be needed on the returned object. An innner class implementation
     * would typically look like this:
     * 
     * private class MyHintImpl extends HintImpl {
     *         public void applyHint(String fieldName) {
     *             // Grab hint, assumed impl here to be of type int...
     *             int hint = ((Integer) getHint()).intValue();
     *             ....  do something here ...
     *         }
     *     }
     *     
     *  If you have a value with multiple items, you would do this:
     *  
     *     @SuppressWarnings("unchecked")
     *     private class MyHintImpl extends HintImpl {
     *         public void applyHint(String fieldName) {
     *             // Grab hint, assumed impl here to be of type TreeMap<Integer, String>...
     *             TreeMap<Integer, String> hint = ((TreeMap<Integer,String>)getHint());
     *             ....  do something here ...
     *         }
     *     }
     * 
     * The annotation writer should then set the hint value however he wants using the setHint() method.
     *  
     * @return - underlying hint object.
     */
    public Object getHint() {
        return hint;
    }

    /**
     * setHint. Set the hint object. You can then access it with getHint() and use it as you want.
     * The type is up to you, the user, but make sure your code knows what to expect. 
     * @param c - the hint object.
     */
    public void setHint(Object c) {
        // Any type is accepted. ClassModel passes the value of the annotation's hint() member
        // unchanged, so that member's type decides the cast applyHint() must use.
        this.hint = c;
    }
}
