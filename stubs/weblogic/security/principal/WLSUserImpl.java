package weblogic.security.principal;

import weblogic.security.spi.WLSUser;

/**
 * Stand-in for the host's user principal: equal to another of its class with the same name.
 */
public class WLSUserImpl
  implements WLSUser
{
  private String name;
  
  public WLSUserImpl(String name)
  {
    this.name = name;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public boolean equals(Object other)
  {
    return (other != null) && (other.getClass() == getClass()) && (this.name.equals(((WLSUserImpl)other).name));
  }
  
  public int hashCode()
  {
    return this.name.hashCode();
  }
}
