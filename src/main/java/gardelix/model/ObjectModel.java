package gardelix.model;

import gardelix.model.convertion.ConversionException;
import gardelix.model.convertion.Converter;
import gardelix.model.convertion.ConverterFactory;
import gardelix.model.impl.DynaBean;

/**
 * An ObjectModel represents a wrapper class around the object instance. The
 * object model stores the object instance and knows the ClassModel for this
 * object instance.
 * 
 * @see FormModel
 * @see ClassModel
 * @see DynaBean
 * 
 */
public class ObjectModel
{

    /**
     * dataProvider wraps instance and is rebuilt whenever instance changes, so reads and writes
     * always reach the current object.
     */
    private Object instance;
    private DynaBean dataProvider;

    public ObjectModel(Object instance)
    {
        this.instance = instance;
        this.dataProvider = new DynaBean(instance);
    }

    public void setObject(Object object)
    {
        this.instance = object;
        this.dataProvider = new DynaBean(this.instance);
    }

    public Object getObject()
    {
        return instance;
    }

    public Object getValue(String key)
    {
        return dataProvider.get(key);
    }

    public ClassModel getClassModel()
    {
        // Null when no instance is set, so setValue needs a non-null instance.
        return (instance == null ? null : ClassModel.getClassModel(instance
                .getClass()));
    }

    /**
     * sets the value by seeking the field type then converting the value. sets
     * the value using the data provider.
     * 
     * @param key
     * @param newValue
     */
    public void setValue(String key, Object newValue)
            throws ConversionException
    {
        // Converts to the property's declared type first, so components may hand over values of
        // another type.
        Class type = getClassModel().getType(key);
        Object value = convert(newValue, type);
        dataProvider.set(key, value);
    }

    public Object convert(Object value, Class type) throws ConversionException
    {
        Converter converter = ConverterFactory.getConverter(type);
        Object o;
        if (converter != null)
        {
            System.out.println("USING CONVERTER " + converter);
            o = converter.convert(type, value);
        } else
        {
            // Types with no registered converter receive the value unchanged.
            o = value;
        }
        return o;
    }

}
