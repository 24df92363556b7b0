/*
 * Base for the annotation validators, holding the constraint value and the annotation instance
 * that subclasses read in isValid.
 */
package gardelix.validation;

import java.io.Serializable;
import java.lang.annotation.Annotation;

public abstract class ValidatorImpl implements ValidatorInterface, Serializable {

    static final long serialVersionUID = 5295503028266581559L;

    /**
     * Stays an empty string until setConstraint runs, so casting subclasses return their error
     * message and RegExImpl gets an empty pattern.
     */
    protected Object constraint = "";
    protected Annotation annotation;

    public void setConstraint(Object in) {
        constraint = in;
    }

    public Object getConstraint() {
        return constraint;
    }

    public abstract String isValid(String field, Object newValue);

    public String constraintMethodName() {
        return "constraint";
    }

    @Override
    public Annotation getAnnotation() {
        return annotation;
    }

    @Override
    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

}
