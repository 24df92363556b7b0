package gardelix.core;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import gardelix.annotations.EventHandler;
import gardelix.events.PropertyEventListener;
import gardelix.model.ClassModel;
import gardelix.model.FormModel;

/**
 * This is a simple registry for all component factories.
 */
public class PropertyComponentFactoryCenter {
	private static final String TAG = PropertyComponentFactoryCenter.class.getSimpleName();
	
	/**
	 * Ordered list used by getComponent. The registry below only serves getFactory; getComponent
	 * never reads it.
	 */
	protected ArrayList<PropertyComponentFactory> factories = new ArrayList<PropertyComponentFactory>();
	protected HashMap<FactoryEntry, PropertyComponentFactory> registry
				= new HashMap<FactoryEntry, PropertyComponentFactory>();

	/**
	 * Registry key made of property name and class. equals dereferences both fields, so neither
	 * may be null; hashCode accepts nulls.
	 */
	protected class FactoryEntry {
		String propertyName;
		Class modelClass;
		
		FactoryEntry(String propertyName, Class modelClass) {
			this.propertyName = propertyName;
			this.modelClass = modelClass;
		}
		
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof FactoryEntry)) return false;
			FactoryEntry fe = (FactoryEntry) o;
			return propertyName.equals(fe.propertyName) && modelClass.equals(fe.modelClass); 
		}
		
		@Override
		public int hashCode() {
			// Class hash first, then name, e.g. hash = 23 * (23 * 7 + classHash) + nameHash.
			int hash = 7;
			hash = 23 * hash + (this.modelClass != null ? this.modelClass.hashCode() : 0);
			hash = 23 * hash + (this.propertyName != null ? this.propertyName.hashCode() : 0);
			return hash;
		}
	}
	
	/**
	 * Add new factory. Factories are asked in order they're added to the centre.
	 * @param factory to add
	 */
	public void addFactory(PropertyComponentFactory factory) {
		factories.add(factory);
	}
	
	/**
	 * Get single-entry-factory that handle concrete property (with given name and class)
	 * @param propertyName
	 * @param modelClass
	 * @return PropertyComponentFactory registered for specified property or null if none
	 * is registered.
	 */
	public PropertyComponentFactory getFactory(String propertyName, Class modelClass) {
		// A fresh key finds the stored entry because equality is by value, not identity.
		FactoryEntry fe = new FactoryEntry(propertyName, modelClass);
		return registry.get(fe);
	}
	
	public void setFactory(String propertyName, Class modelClass, PropertyComponentFactory factory) {
		FactoryEntry fe = new FactoryEntry(propertyName, modelClass);
		// Replaces any factory already registered for the same name and class.
		registry.put(fe, factory);
	}
	
	/**
     * Ask the factories in order for a component of the given property, register the
     * first one found with the model and attach its event handler.
     * @return the created component or null if no factory provided one
     */
    public PropertyComponent getComponent(String key, Class type, FormModel model) {
    	PropertyComponent result = null;
    	// The class model supplies the editability and the EventHandler annotation of the
    	// property.
    	ClassModel classModel = ClassModel.getClassModel(type);
    	    	
    	// The first factory that returns non-null wins; later factories are not asked.
    	for (PropertyComponentFactory factory : factories) {
    		result = factory.getComponent(key, type);
    		if (result != null) {
    	        // The component is registered in the model before its enabled state, listener and
    	        // form model are set.
    	        model.addComponent(key, result);
    	        result.setComponentEnabled(classModel.editable(key));

    	        EventHandler eventHandler = (EventHandler) classModel.getAnnotation(key, EventHandler.class);
    	        if (eventHandler != null) {
    	        	// Any failure below is only logged or printed; the component is still
    	        	// returned, just without the handler.
    	        	try {
    	        		// 1. Get the class
    	        		// 2. Get the default constructor
    	        		// 3. Make it accessible
    	        		// 4. Create listener with default constructor
    	        		// 5. Add it to the component
    	        		Class listenerClass = eventHandler.value();
    	        		Constructor defaultConstructor = null;
    	        		
    	        		try {
							// This constructor list is logged for diagnostics only.
							Constructor[] clist = listenerClass.getConstructors();
							for (Constructor citem : clist) {
								Log.i(TAG, "Got constructor : " + citem.getName());
							}
							// Looks up the public no-argument constructor; a failure is printed,
							// and the fallback below takes over.
							defaultConstructor = listenerClass.getConstructor((Class[]) null);
						} catch (SecurityException ex) {
							ex.printStackTrace();
						} catch (NoSuchMethodException ex) {
							ex.printStackTrace();
						}
    	        		// The fallback takes the first public constructor, but newInstance passes
    	        		// no arguments, so only a parameterless one succeeds.
    	        		if (defaultConstructor == null) {
    	        			Constructor[] clist = listenerClass.getConstructors();
    	        			if (clist != null && clist.length>0) {
    	        				defaultConstructor = clist[0];
    	        				Class[] parTypes = defaultConstructor.getParameterTypes();
    	        				for (Class item : parTypes) {
    	        					Log.i(TAG, "PAr type : " + item.getName());
    	        				}
    	        			}
    	        		}
	    	        	PropertyEventListener listener = null;
						if (defaultConstructor != null) {
							defaultConstructor.setAccessible(true);
							listener = (PropertyEventListener)
									defaultConstructor.newInstance((Object[]) null);
						} else {
		    	        	// Reached only when the class has no public constructor at all.
		    	        	listener = (PropertyEventListener) eventHandler.value().newInstance();
						}
	    	        	if (listener != null) {
	    	        		result.addPropertyChangeListener(listener);
	    	        	}
					} catch (IllegalAccessException ex) {
						Log.i(TAG, "Problem creating listener to field : " + ex);
					} catch (InstantiationException ex) {
						Log.i(TAG, "Problem creating listener to field : " + ex);
						ex.printStackTrace();
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} catch (InvocationTargetException ex) {
						ex.printStackTrace();
					}
    	        }
    	        
    	        // Set last, so a listener firing later finds the model through getFormModel.
    	        result.setFormModel(model);
    	        return result;
    		}
    	}
    	// Still null here: no factory produced a component.
    	return result;
	}
}
