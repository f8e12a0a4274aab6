package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

/**
 * Stand-in for the host's schema runtime: keeps the holder class it is built for.
 */
public class SchemaTypeSystemImpl
  implements SchemaTypeSystem
{
  private Class holder;
  
  public SchemaTypeSystemImpl(Class holder)
  {
    this.holder = holder;
  }
  
  public Class getHolder()
  {
    return this.holder;
  }
}
