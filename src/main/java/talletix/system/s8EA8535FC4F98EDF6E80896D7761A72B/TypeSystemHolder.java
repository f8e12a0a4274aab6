/*
 * Holds one SchemaTypeSystem, built when the class is initialized, by reflectively calling the
 * Class-taking constructor of com.bea.xbean.schema.SchemaTypeSystemImpl with this holder class as
 * the argument. Load or construction failures are wrapped in RuntimeException, so they surface as
 * an initialization error on first use of the class.
 */
package talletix.system.s8EA8535FC4F98EDF6E80896D7761A72B;

import com.bea.xml.SchemaTypeSystem;

import java.lang.reflect.Constructor;

public class TypeSystemHolder
{
  private TypeSystemHolder()
  {
  }
  
  public static final SchemaTypeSystem typeSystem = loadTypeSystem();
  
  private static final SchemaTypeSystem loadTypeSystem()
  {
    try
    {
      // Resolves the implementation through the loader that loaded this holder.
      Class implClass = Class.forName("com.bea.xbean.schema.SchemaTypeSystemImpl", true, TypeSystemHolder.class.getClassLoader());
      Constructor constructor = implClass.getConstructor(new Class[] { Class.class });
      return (SchemaTypeSystem)constructor.newInstance(TypeSystemHolder.class);
    }
    catch (ClassNotFoundException e)
    {
      throw new RuntimeException("Cannot load com.bea.xbean.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
    }
    catch (Exception e)
    {
      // Covers reflective failures such as a missing constructor, an inaccessible constructor or
      // an exception thrown by the constructor itself.
      throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
    }
  }
}
