package gardelix.model;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeMap;

import gardelix.annotations.Callable;
import gardelix.annotations.EntityOptions;
import gardelix.annotations.OnClose;
import gardelix.annotations.OnOpen;
import gardelix.annotations.Property;
import gardelix.hint.HintInterface;
import gardelix.hint.HintProvider;
import gardelix.utils.FormatUtils;
import gardelix.validation.ValidatorInterface;
import gardelix.validation.ValidatorProvider;

/**
 * ClassModel. Holds a model of the properties and annotations contained with the target model. Basically
 * takes the class literal and does reflection analysis, looking for names, types, annotations, validators
 * and method mappings that can be used at runtime to display the form.
 * 
 */
public final class ClassModel {
    /**
     * Shared by every caller and filled only by getClassModel(). Entries are never removed, so
     * each class is reflected over once.
     */
    private static HashMap<Class, ClassModel> models = new HashMap<Class, ClassModel>();
    private String description;
    private String label;
    private Locale locale;
    private String longDescription;
    private Class classType;

    private HashMap<String, Class> types = new HashMap<String, Class>();
    private HashMap<String, Boolean> ignore = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> editable = new HashMap<String, Boolean>();
    private HashMap<String, Callable> callableAnnotations = new HashMap<String, Callable>();
    private HashMap<String, Callable> embeddedCallable = new HashMap<String, Callable>();
    private HashMap<String, Callable> extraCallable = new HashMap<String, Callable>();
    private HashMap<String, Method> callableMethods = new HashMap<String, Method>();
    private HashMap<String, OnOpen> onOpenAnnotations = new HashMap<String, OnOpen>();
    private HashMap<String, OnClose> onCloseAnnotations = new HashMap<String, OnClose>();
    private HashMap<String, Method> onOpenMethods = new HashMap<String, Method>();
    private HashMap<String, Method> onCloseMethods = new HashMap<String, Method>();

    // The validators can be in two different buckets. Custom set, or from annotation.
    private HashMap<String, ArrayList<ValidatorInterface>> customValidators = new HashMap<String, ArrayList<ValidatorInterface>>();
    private HashMap<String, ArrayList<ValidatorInterface>> annotationValidators = new HashMap<String, ArrayList<ValidatorInterface>>();

    // Same as above but applies for the hints
    private HashMap<String, ArrayList<HintInterface>> customHints = new HashMap<String, ArrayList<HintInterface>>();
    private HashMap<String, ArrayList<HintInterface>> annotationHints = new HashMap<String, ArrayList<HintInterface>>();

    /**
     * getLocale() runs during field initialization, before any locale could be set, so both maps
     * use the default locale's collation. The comparator is fixed from then on.
     */
    TreeMap<String, String> orderedKeys = new TreeMap<String, String>(Collator.getInstance(getLocale()));
    TreeMap<String, String> orderedExtraCallableKeys = new TreeMap<String, String>(Collator.getInstance(getLocale()));
    ArrayList<String> excludeProperties = new ArrayList<String>();
    
    private ClassModel() {
        // Runs before initClassInfo() adds the ignored fields, so "class" is always the first
        // excluded name.
        excludeProperties.add("class");
    }
    
    private ClassModel(Class objectClass) {
        this();
        classType = objectClass;
        initClassInfo();
    }

    // Get the class type of the model...
    public Class getClassType() {
        return classType;
    }

    // Get the label for the form.
    public String getLabel() {
        return label;
    }

    // Get the short description of the form. This is what is typically used to describe the
    // form.
    public String getShortDescription() {
        // An empty shortDescription from EntityOptions is replaced with the simple class name and
        // stored, so later calls skip the check.
        if ((description == null) || (description.length() == 0)) {
            description = classType.getSimpleName();
        }
        return description;
    }

    // Get the long description of the form. Falls back to the simple class name.
    public String getLongDescription() {
        if ((longDescription == null) || (longDescription.length() == 0)) {
            longDescription = classType.getSimpleName();
        }
        return longDescription;
    }

    private void initClassInfo() {
        if (classType == null) {
            throw new IllegalArgumentException("Class must be set in ClassModel.initClassInfo()");
        }

        // Grab the class annotation...
        for (Annotation ca : classType.getAnnotations()) {
            // If the annotation is absent, label and both descriptions stay null until the
            // fallbacks below and in the getters fill them.
            if (ca.annotationType().equals(EntityOptions.class)) {
                EntityOptions eo = (EntityOptions) ca;
                label = eo.label();
                this.description = eo.shortDescription();
                this.longDescription = eo.longDescription();
            }
        }

        // If we could not get a label from the class annotation, use the simple name
        if ((label == null) || (label.length() == 0)) {
            label = classType.getSimpleName();
        }

        // Scan for callable, open and close annotations and keep the method references...
        for (Method m : classType.getMethods()) {
            // getMethods() lists public methods, inherited ones included. All maps are keyed by
            // method name only, so overloads carrying the same annotation share one entry, and the
            // last one seen is kept.
            for (Annotation a : m.getAnnotations()) {
                if (a.annotationType().equals(Callable.class)) {
                    Callable c = (Callable) a;
                    // embed() decides whether the method is listed by keys() or by
                    // extraCallableKeys(). Both kinds go into callableAnnotations, so
                    // getCallable(), getLabel() and editable() see either.
                    if (c.embed()) {
                        embeddedCallable.put(m.getName(), c);
                    } else {
                        System.out.println("Got extra callable : " + m.getName());
                        extraCallable.put(m.getName(), c);
                    }
                    callableAnnotations.put(m.getName(), c);
                    callableMethods.put(m.getName(), m);
                }
                // These checks are separate ifs, so one method can be a callable, an open handler
                // and a close handler at once.
                if (a.annotationType().equals(OnOpen.class)) {
                    OnOpen oo = (OnOpen) a;
                    onOpenAnnotations.put(m.getName(), oo);
                    onOpenMethods.put(m.getName(), m);
                }
                if (a.annotationType().equals(OnClose.class)) {
                    OnClose oc = (OnClose) a;
                    onCloseAnnotations.put(m.getName(), oc);
                    onCloseMethods.put(m.getName(), m);
                }
            }
        }
        
        // Scan for property annotations and load fields...
        for (Field field : classType.getDeclaredFields()) {
            // getDeclaredFields() lists only this class's own fields, private, static and final
            // included. Static and final fields are filtered out later by ignore(), not here.
            Property propAnno = (Property) getAnnotation(field.getName(), Property.class);
            if (propAnno != null) {
                if (propAnno.ignore()) {
                    // An ignored field gets no type, validators or hints, and keys() never lists
                    // it.
                    excludeProperties.add(field.getName());
                } else {
                    types.put(field.getName(), field.getType());
                    annotationValidators.put(field.getName(), initValidators(field.getName()));
                    annotationHints.put(field.getName(), initHints(field.getName()));
                }
            } else {
                types.put(field.getName(), field.getType());
                annotationValidators.put(field.getName(), initValidators(field.getName()));
                annotationHints.put(field.getName(), initHints(field.getName()));
            }
       }
    }

    /**
     * The maps and ordered-key caches are not cleared first. Entries from an earlier class stay,
     * and keys() keeps its earlier result once it has been filled.
     */
    public void init(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Parameter must be set in ClassModel.init()");
        }
        this.classType = object.getClass();
        initClassInfo();
    }

    // Get the type of the property key...
    public Class<?> getType(String key) {
        return types.get(key);
    }
    
    public String[] getExcludeProperties() {
        // Returns a copy, so callers cannot change the exclusion list.
        String[] retVal = new String[excludeProperties.size()];
        int i = 0;
        for (String item: excludeProperties) {
            retVal[i] = item;
            i++;
        }
        return retVal;
    }

    public Annotation getAnnotation(String property, @SuppressWarnings("rawtypes") Class annotationType) {
        // Runs outside any try, so an empty property name throws StringIndexOutOfBoundsException.
        // For example, "firstName" gives getFirstName and setFirstName.
        String firstLetter = property.substring(0, 1).toUpperCase();

        // Check the getter
        String getMethodName = "get" + firstLetter;
        getMethodName = getMethodName + property.substring(1, property.length());
        try {
            // A missing method throws NoSuchMethodException, which only moves the search on. The
            // getter's annotation wins over the setter's, and the setter's wins over the field's.
            Method m = classType.getMethod(getMethodName);
            if ((m != null) && (m.getAnnotation(annotationType) != null)) {
                return m.getAnnotation(annotationType);
            }
        } catch (Exception e) {
            // Eat it...
        }

        // Check the setter...
        String setMethodName = "set" + firstLetter;
        setMethodName = setMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(setMethodName, classType.getDeclaredField(property).getType());
            if ((m != null) && (m.getAnnotation(annotationType) != null)) {
                return m.getAnnotation(annotationType);
            }
        } catch (Exception e) {
            // Eat it...
        }

        // Check the declared field itself
        try {
            // getDeclaredField() does not look at superclass fields.
            Field f = classType.getDeclaredField(property);
            if (f != null) {
                return f.getAnnotation(annotationType);
            }
        } catch (Exception e) {
            // Eat it...
        }
        return null;
    }

    /**
     * Returns the annotations of the first member found (getter, then setter, then field), not a
     * merge. A getter with no annotations returns an empty array and hides the field's
     * annotations. Returns null when none of the three exists.
     */
    public Annotation[] getAllAnnotations(String property) {
        Annotation[] annotations;

        String firstLetter = property.substring(0, 1).toUpperCase();

        // Check the getter
        String getMethodName = "get" + firstLetter;
        getMethodName = getMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(getMethodName);
            annotations = (m == null) ? null : m.getAnnotations();
        } catch (Exception e) {
            // Setter...
            String setMethodName = "set" + firstLetter;
            setMethodName = setMethodName + property.substring(1, property.length());
            try {
                Method m = classType.getMethod(setMethodName, classType.getDeclaredField(property).getType());
                annotations = (m == null) ? null : m.getAnnotations();
            } catch (Exception e2) {
                // Generic field
                try {
                    Field f = classType.getDeclaredField(property);
                    annotations = f.getAnnotations();
                }
                catch (Exception e3) {
                    annotations = null;
                }
            }
       }
       return annotations;
    }

    // Get validators for the key by inspecting fields/methods for custom annotations that
    // are marked with ValidatorProvider...
    private ArrayList<ValidatorInterface> initValidators(String property) {
        // Validators from the getter, setter and field are all collected, in that order. The same
        // annotation on two of them yields two validators.
        ArrayList<ValidatorInterface> list = new ArrayList<ValidatorInterface>();
        String firstLetter = property.substring(0, 1).toUpperCase();

        // Get annotations from the getter
        String getMethodName = "get" + firstLetter;
        getMethodName = getMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(getMethodName);
            if (m != null) {
                list.addAll(getValidatorsFromAnnotation(m.getAnnotations()));
            }
        } catch (Exception e) {
        }

        // Get annotations from the setter
        String setMethodName = "set" + firstLetter;
        setMethodName = setMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(setMethodName, classType.getDeclaredField(property).getType());
            if (m != null) {
                list.addAll(getValidatorsFromAnnotation(m.getAnnotations()));
            }
        } catch (Exception e) {
        }

        // Get annotations from the property field itself
        try {
            Field f = classType.getDeclaredField(property);
            if (f != null) {
                list.addAll(getValidatorsFromAnnotation(f.getAnnotations()));
            }
        } catch (Exception e) {
        }
        return list;
    }

    private ArrayList<ValidatorInterface> getValidatorsFromAnnotation(Annotation[] annotations) {
        ArrayList<ValidatorInterface> vi = new ArrayList<ValidatorInterface>();

        // Loop through the first level of annotations and look for annotations
        // that are themselves annotated with ValidatorProvider.
        // For each one found, we add the ValidatorInterface to the list.
        for (Annotation a : annotations) {
            Annotation[] subannotations = a.annotationType().getAnnotations();
            for (Annotation subAnnotation : subannotations) {
                if (subAnnotation.annotationType().equals(ValidatorProvider.class)) {
                    // getValidator() returns null when the validator class cannot be created, and
                    // that null is added to the list as is.
                    vi.add(getValidator(a, subAnnotation));
                }
            }
        }
        return vi;
    }

    private ValidatorInterface getValidator(Annotation a, Annotation sub) {
        ValidatorProvider v = a.annotationType().getAnnotation(ValidatorProvider.class);
        ValidatorInterface vi;

        // v.value() is the validator class to instantiate.
        try {
            // Needs an accessible no-argument constructor. On failure the stack trace is printed
            // and no validator is produced.
            vi = v.value().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // Look for the annotation member named by the validator and use its value as the constraint.
        Method[] methods = a.annotationType().getMethods();
        Method foundMethod = null;
        for (Method m2 : methods) {
            // If the annotation has no member with this name, or invoking it fails,
            // setConstraint() is never called, but the validator is still returned.
            if ((m2.getName().compareTo(vi.constraintMethodName()) == 0) && (m2.getParameterTypes().length == 0)) {
                foundMethod = m2;
            }
        }
        if (foundMethod != null) {
            try {
                Object x = foundMethod.invoke(a);
                vi.setConstraint(x);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Give the validator the annotation so it can be queried for additional values.
        vi.setAnnotation(a);
        
        return vi;
    }

    // Get hints for the key by inspecting fields/methods for custom annotations that
    // are marked with HintProvider...
    private ArrayList<HintInterface> initHints(String property) {
        ArrayList<HintInterface> list = new ArrayList<HintInterface>();
        String firstLetter = property.substring(0, 1).toUpperCase();

        // Get annotations from the getter
        String getMethodName = "get" + firstLetter;
        getMethodName = getMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(getMethodName);
            if (m != null) {
                list.addAll(getHintsFromAnnotation(m.getAnnotations()));
            }
        } catch (Exception e) {
        }

        // Get annotations from the setter
        String setMethodName = "set" + firstLetter;
        setMethodName = setMethodName + property.substring(1, property.length());
        try {
            Method m = classType.getMethod(setMethodName, classType.getDeclaredField(property).getType());
            if (m != null) {
                list.addAll(getHintsFromAnnotation(m.getAnnotations()));
            }
        } catch (Exception e) {
        }

        // Get annotations from the property field itself
        try {
            Field f = classType.getDeclaredField(property);
            if (f != null) {
                list.addAll(getHintsFromAnnotation(f.getAnnotations()));
            }
        } catch (Exception e) {
        }

        return list;
    }

    private ArrayList<HintInterface> getHintsFromAnnotation(Annotation[] annotations) {
        ArrayList<HintInterface> hi = new ArrayList<HintInterface>();

        // Loop through the first level of annotations and look for annotations
        // that are themselves annotated with HintProvider.
        // For each one found, we add the HintInterface to the list.
        for (Annotation a : annotations) {
            Annotation[] subannotations = a.annotationType().getAnnotations();
            for (Annotation subAnnotation : subannotations) {
                if (subAnnotation.annotationType().equals(HintProvider.class)) {
                    // getHint() can return null in the same way as getValidator().
                    hi.add(getHint(a, subAnnotation));
                }
            }
        }

        return hi;
    }

    private HintInterface getHint(Annotation a, Annotation sub) {
        HintProvider h = a.annotationType().getAnnotation(HintProvider.class);
        HintInterface hi;

        // h.value() is the hint class to instantiate.
        try {
            hi = h.value().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // Look for a "hint" member on the annotation and use its value as the hint.
        Method[] methods = a.annotationType().getMethods();
        Method foundMethod = null;
        for (Method m2 : methods) {
            // MaxSpace declares no members, so a MaxSpaceImpl created here keeps the empty-string
            // hint from HintImpl.
            if ((m2.getName().compareTo("hint") == 0) && (m2.getParameterTypes().length == 0)) {
                foundMethod = m2;
            }
        }
        if (foundMethod != null) {
            try {
                Object x = foundMethod.invoke(a);
                hi.setHint(x);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return hi;
    }

    public Callable getCallable(String key) {
        return callableAnnotations.get(key);
    }

    public Method getCallableMethod(String key) {
        return callableMethods.get(key);
    }

    @SuppressWarnings("unchecked")
    public Annotation getCallableAnnotation(String key, Class annotationType) {
        // Any annotation type can be read, not only Callable, because it comes from the stored
        // Method.
        Method method = getCallableMethod(key);
        return (method != null) ? method.getAnnotation(annotationType) : null;
    }
    
    public String[] getOnOpenKeys() {
        // Order follows HashMap iteration, not declaration order.
        Collection<String> keyValues = this.onOpenMethods.keySet();
        return keyValues.toArray(new String[keyValues.size()]);
    }

    public String[] getOnCloseKeys() {
        Collection<String> keyValues = this.onCloseMethods.keySet();
        return keyValues.toArray(new String[keyValues.size()]);
    }

    public Method getOnOpenMethod(String key) {
        return onOpenMethods.get(key);
    }

    public Method getOnCloseMethod(String key) {
        return onCloseMethods.get(key);
    }

    // Get the label for the property. For non-existent properties this will
    // just be the formated version of the label.
    public String getLabel(String key) {
        String s;
        Callable callable = getCallable(key);
        // An empty label counts as none. The order is Callable label, then Property label, then
        // FormatUtils.formatName(key).
        if ((callable != null) && (callable.label().length() > 0)) {
            s = callable.label();
        } else {
            Property property = (Property) getAnnotation(key, Property.class);
            if ((property != null) && (property.label().length() > 0)) {
                s = property.label();
            } else {
                s = FormatUtils.formatName(key);
            }
        }
        return s;
    }

    // See if the property is editable or not...
    public boolean editable(String property) {
        // The first answer for each property is cached and returned from then on.
        if (editable.get(property) != null) {
            return editable.get(property).booleanValue();
        } else if (callableAnnotations.get(property) != null) {
            // Every callable method counts as editable.
            editable.put(property, new Boolean(true));
            return true;
        } else {
            String setMethodName;
            String getMethodName;
            String firstLetter = property.substring(0, 1).toUpperCase();

            // Build the getter and setter names
            getMethodName = "get" + firstLetter;
            setMethodName = "set" + firstLetter;
            setMethodName = setMethodName + property.substring(1, property.length());
            getMethodName = getMethodName + property.substring(1, property.length());

            Annotation propanno = getAnnotation(property, Property.class);
            // When a Property annotation is present, its editable() decides, whether or not a
            // setter exists.
            if (propanno != null) {
                Property propAnnotation = (Property) propanno;
                if (!propAnnotation.editable()) {
                    editable.put(property, new Boolean(false));
                    return false;
                } else {
                    editable.put(property, new Boolean(true));
                    return true;
                }
            }

            try {
                // The setter must take exactly the recorded field type, so an int field needs
                // set(int), not set(Integer). Any exception from the lookup, including one for a
                // key with no recorded type, means not editable.
                Method setterMethod = classType.getMethod(setMethodName,
                        new Class<?>[] { getType(property) });
                if (setterMethod == null) {
                    editable.put(property, new Boolean(false));
                    return false;
                }
            } catch (Exception e) {
                editable.put(property, new Boolean(false));
                return false;
            }
            editable.put(property, new Boolean(true));
            return true;
        }
    }

    // See if the property is ignored or not...
    public boolean ignore(String property) {
        if (ignore.get(property) != null) {
            return ignore.get(property).booleanValue();
        } else {
            Annotation propanno = getAnnotation(property, Property.class);
            if (propanno != null) {
                Property propAnnotation = (Property) propanno;
                // When a Property annotation is present, its ignore() decides, and the static and
                // final check below is skipped.
                ignore.put(property, new Boolean(propAnnotation.ignore()));
            } else {
                try {
                    Field propertyField = classType.getDeclaredField(property);
                    if (propertyField != null) {
                        int modifiers = propertyField.getModifiers();
                        // With no Property annotation, static or final declared fields are
                        // ignored. A key with no such field is not ignored.
                        if ((Modifier.isStatic(modifiers)) || (Modifier.isFinal(modifiers))) {
                            ignore.put(property, new Boolean(true));
                            System.out.println("Ignoring property : " + property + " with modifiers : " + modifiers);
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                ignore.put(property, new Boolean(false));
            }
            return ignore.get(property).booleanValue();
        }
    }

    // key getter
    public String[] keys() {
        // Built once and then served from orderedKeys. If it comes out empty, it is rebuilt on
        // every call.
        if (orderedKeys.isEmpty()) {
            // Collect the property keys that are not ignored...
            String[] baseKeys = types.keySet().toArray(new String[types.size()]);
            HashSet<String> keyStrings = new HashSet<String>();
            for (String key : baseKeys) {
                if (!ignore(key)) {
                    keyStrings.add(key);
                }
            }
            
            // Make sure to filter the properties that we explicitly do not want...
            for (String remove: this.getExcludeProperties()) {
                // Runs after the ignore() filter, so a name in excludeProperties is dropped even
                // if ignore() would keep it.
                keyStrings.remove(remove);
            }
            
            String embeddedCallableKeys[] = embeddedCallable.keySet().toArray(
                    new String[embeddedCallable.size()]);

            // Only embed options should appear here...
            for (String key : embeddedCallableKeys) {
                // Added after the exclusion step, so an embedded callable is listed even if its
                // name is excluded.
                keyStrings.add(key);
            }
            String result[] = keyStrings.toArray(new String[keyStrings.size()]);
            for (String key : result) {
                int order;
                Property propAnnotation = (Property) getAnnotation(key, Property.class);
                if (propAnnotation != null) {
                    order = propAnnotation.order();
                } else {
                    order = -1;
                }
                // -1 means no Property order, so the Callable order is tried next. Any other
                // negative Property order is kept and leaves the key without a prefix.
                if (order == -1) {
                    Callable callable = getCallable(key);
                    order = (callable != null) ? callable.order() : -1;
                }
                // A key with an order gets a zero-padded 10-digit prefix, so prefixed keys sort by
                // number and then by name. For example, order 3 on "name" gives "0000000003name".
                // A key without an order sorts under its plain name.
                orderedKeys.put(((order >= 0) ? String.format("%1$010d", order) + key : key), key);
            }
        }
        Collection<String> keyValues = this.orderedKeys.values(); 
        return keyValues.toArray(new String[keyValues.size()]);
    }

    // key getter
    public String[] extraCallableKeys() {
        // Same caching and ordering as keys(), for non-embedded callables only.
        if (orderedExtraCallableKeys.isEmpty()) {
            HashSet<String> keyStrings = new HashSet<String>();
            keyStrings.addAll(extraCallable.keySet());
            String result[] = keyStrings.toArray(new String[keyStrings.size()]);
            for (String key : result) {
                int order;
                Callable callable = getCallable(key);
                order = (callable != null) ? callable.order() : -1;
                orderedExtraCallableKeys.put(((order >= 0) ? String.format("%1$010d", order) + key : key), key);
            }
        }
        Collection<String> keyValues = this.orderedExtraCallableKeys.values(); 
        return keyValues.toArray(new String[keyValues.size()]);
    }

    // Always call this to get a cached class model. Never call the constructors directly.
    // If the class is not already present, just pass it along to the constructor, which will run reflection
    // over the class. The model is then cached so later calls reuse it.
    public static ClassModel getClassModel(Class objectClass) {
        ClassModel newModel;
        // The first call for a class runs the full reflection pass in the constructor. Later calls
        // return the same instance.
        if (models.containsKey(objectClass)) {
            newModel = models.get(objectClass);
        } else {
            newModel = new ClassModel(objectClass);
            models.put(objectClass, newModel);
        }
        return newModel;
    }

    // Locale used to order the keys; defaults to the system locale.
    public Locale getLocale() {
        // Never set anywhere else, so this is always the default locale at first use.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    // Add your own validator for later retrieval.
    public void addCustomValidator(String key, ValidatorInterface validator) {
        // The list for a key is created on the first add. Duplicates are kept.
        if (customValidators.get(key) == null) {
            customValidators.put(key, new ArrayList<ValidatorInterface>());
        }
        customValidators.get(key).add(validator);
    }

    // Get the validators. Can be from user set validation or from annotation.
    public ValidatorInterface[] getValidators(String key) {
        ArrayList<ValidatorInterface> list = new ArrayList<ValidatorInterface>();
        // Custom validators come before annotation validators in the result.
        if (customValidators.containsKey(key)) {
            list.addAll(customValidators.get(key));
        }
        if (annotationValidators.get(key) != null) {
            list.addAll(annotationValidators.get(key));
        }
        // Returns null, not an empty array, when a key has no validators.
        return (list.size() == 0) ? null : list.toArray(new ValidatorInterface[list.size()]);
    }

    // Get the custom user added validators.
    public ValidatorInterface[] getCustomValidators(String key) {
        return (customValidators.get(key) == null) ? null : customValidators.get(key).toArray(
                new ValidatorInterface[customValidators.get(key).size()]);
    }

    // Get the system (i.e. annotation) validators.
    public ValidatorInterface[] getAnnotationValidators(String key) {
        return (annotationValidators.get(key) == null) ? null : annotationValidators.get(key).toArray(
                new ValidatorInterface[annotationValidators.get(key).size()]);
    }

    // Add your own hint for later retrieval.
    public void addCustomhint(String key, HintInterface hint) {
        if (customHints.get(key) == null) {
            customHints.put(key, new ArrayList<HintInterface>());
        }
        customHints.get(key).add(hint);
    }

    // Get the hints. Can be from user set hint or from annotation.
    public HintInterface[] getHints(String key) {
        ArrayList<HintInterface> list = new ArrayList<HintInterface>();
        // Same ordering and null-when-empty rule as getValidators().
        if (customHints.containsKey(key)) {
            list.addAll(customHints.get(key));
        }
        if (annotationHints.get(key) != null) {
            list.addAll(annotationHints.get(key));
        }
        return (list.size() == 0) ? null : list.toArray(new HintInterface[list.size()]);
    }

    // Get the custom user added hints.
    public HintInterface[] getCustomHints(String key) {
        return (customHints.get(key) == null) ? null : customHints.get(key).toArray(
                new HintInterface[customHints.get(key).size()]);
    }

    // Get the system (i.e. annotation) hints.
    public HintInterface[] getAnnotationHints(String key) {
        return (annotationHints.get(key) == null) ? null : annotationHints.get(key).toArray(
                new HintInterface[annotationHints.get(key).size()]);
    }
}
