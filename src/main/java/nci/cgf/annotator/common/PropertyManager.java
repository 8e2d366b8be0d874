package nci.cgf.annotator.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyManager
{
    /**
     * One shared property set for the whole application, filled from the classpath at class load.
     */
    static final Properties _properties=new Properties();

    private PropertyManager(){
	// PropertyManager here is to provide static methods only.
    }

    /**
     * Returns the value for the specified name in the property file
     * @param propertyName - name of the property
     * @return the value for the specified name in the property file
     */
    public static String getProperty(String propertyName)
    {
        return _properties.getProperty(propertyName);
    }

    /**
     * Returns the value for the specified property. <br>
     * If the value of the property is null, returns the default value.
     * @param propertyName - name of the property
     * @param defaultIfNull - default value
     * @return the value for the specified name in the property file
     */
    public static String getProperty(String propertyName,String defaultIfNull)
    {
        String value=_properties.getProperty(propertyName);
        return (value==null) ? defaultIfNull : value;
    }

    /**
     * Sets the property value
     * @param propertyName - name of the property
     * @param value - value of the property to be set
     */
    public static void setProperty(String propertyName,String value) {
        // A value set here is lost on the next reload, since loading clears the set first.
        _properties.setProperty(propertyName,value);
    }

    /**
     * Returns a new Properties object that uses the loaded properties as defaults
     * @return Properties backed by the loaded properties
     */
    public static Properties getProperties()
    {
        // The defaults are the shared object itself, so changes through setProperty or a reload
        // show through the copy. Changes to the copy never touch the shared set.
        return new Properties(_properties);
    }
  
    /**
     * reload properties from '/annotator.properties'
     */
    public static void reloadProperties() throws IOException {
        loadProperties();
    }

    // STATIC ------------------------------------------------------------------

    static {
        // A load failure is rethrown unchecked, which makes initialization of this class fail.
        init();
    }

    static void init()
    {
        try {
            loadProperties();
        } catch (Exception e) {
            throw new RuntimeException("FRAMEWORK ERROR: PropertyManager.loadPropertyFile(): Property file not loaded: " + e.getMessage());
        }
    }

    static void loadProperties() throws IOException 
    {
	System.out.println("start loading property");
        // Clearing first drops keys no longer in the file. Until the load finishes, readers see an
        // empty set.
        _properties.clear();
        // The leading slash resolves the file from the classpath root.
        InputStream is = PropertyManager.class.getResourceAsStream("/annotator.properties");
        try {
            _properties.load(is);
        } finally {
            is.close();
        }
    }    
}
