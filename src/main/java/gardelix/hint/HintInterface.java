package gardelix.hint;

/**
 * HintInterface is a simple interface that can be used to implement custom hints to attach to
 * fields in your object model. These hints can be used to define custom behavior for the 
 * component for the generated property when the form container is built. 
 * 
 * This differs slightly from the validation constraints. The validation constraitns makes sure
 * that the values are valid and otherwise implement a form of error handling. The hints allow
 * you to add just about what ever piece of code you want to set a property on the GUI component
 * when it's based on a particular annotation. 
 *
 */
public interface HintInterface {
    
    /**
     * applyHint. Apply a hint when displaying a property component. Implement this with the
     * actual behavior of the hint. The hint value is available through getHint().
     * 
     * @param fieldName - name of the property the hint applies to.
     */
    void applyHint(String fieldName);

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
    Object getHint();

    /**
     * setHint. Set the hint object. You can then access it with getHint() and use it as you want.
     * The type is up to you, the user, but make sure your code knows what to expect. 
     * @param c - the hint object.
     */
    void setHint(Object c);
}
