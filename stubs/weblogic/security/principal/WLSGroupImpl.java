package weblogic.security.principal;

import java.security.Principal;

/**
 * Stand-in for the host's group principal: equal to another of its class with the same name.
 */
public class WLSGroupImpl
  implements Principal
{
  private String name;
  
  public WLSGroupImpl(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public boolean equals(Object other)
  {
    return (other != null) && (other.getClass() == getClass()) && (this.name.equals(((WLSGroupImpl)other).name));
  }
  
  public int hashCode()
  {
    return this.name.hashCode();
  }
}
