/*
 * Maps each attribute name to one setter on the wrapped bean through a chain of exact,
 * case-sensitive string matches, converting text to int or boolean where the setter needs it. It
 * holds only the bean it was built with, and getBean hands that same object back, so a caller
 * binds every attribute first and then takes the bean.
 */
package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Sets the LDAP settings on an LDAPAuthenticatorMBean by name. A name it does not know is ignored.
 */
public class LDAPAuthenticatorMBeanBinder
  implements AttributeBinder
{
  private LDAPAuthenticatorMBean bean;
  
  public LDAPAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    // A bean that is not an LDAPAuthenticatorMBean fails here with ClassCastException.
    this.bean = ((LDAPAuthenticatorMBean)bean);
  }
  
  public DescriptorBean getBean()
  {
    return (DescriptorBean)this.bean;
  }
  
  /**
   * Port is parsed as an int, so a value that is not a number throws NumberFormatException.
   * Booleans are true only for "true" in any case.
   */
  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    // Values have to be Strings; any other type throws ClassCastException.
    String text = (String)value;
    try
    {
      if ("ControlFlag".equals(name)) {
        this.bean.setControlFlag(text);
      } else if ("PropagateCauseForLoginException".equals(name)) {
        // Boolean.valueOf gives true for "TRUE" or "true", and false for "yes", "1" or null.
        this.bean.setPropagateCauseForLoginException(Boolean.valueOf(text).booleanValue());
      } else if ("Host".equals(name)) {
        this.bean.setHost(text);
      } else if ("Port".equals(name)) {
        // "10389" binds 10389, while " 389" with a leading space, or null, throws
        // NumberFormatException, which is not caught here.
        this.bean.setPort(Integer.parseInt(text));
      } else if ("Principal".equals(name)) {
        this.bean.setPrincipal(text);
      } else if ("Credential".equals(name)) {
        this.bean.setCredential(text);
      } else if ("UserBaseDN".equals(name)) {
        this.bean.setUserBaseDN(text);
      } else if ("UserFromNameFilter".equals(name)) {
        this.bean.setUserFromNameFilter(text);
      } else if ("UserNameAttribute".equals(name)) {
        this.bean.setUserNameAttribute(text);
      } else if ("GroupBaseDN".equals(name)) {
        this.bean.setGroupBaseDN(text);
      } else if ("StaticGroupNameAttribute".equals(name)) {
        this.bean.setStaticGroupNameAttribute(text);
      } else if ("StaticMemberDNAttribute".equals(name)) {
        this.bean.setStaticMemberDNAttribute(text);
      } else if ("DynamicGroupNameAttribute".equals(name)) {
        this.bean.setDynamicGroupNameAttribute(text);
      } else if ("DynamicMemberURLAttribute".equals(name)) {
        this.bean.setDynamicMemberURLAttribute(text);
      } else if ("AllGroupsFilter".equals(name)) {
        this.bean.setAllGroupsFilter(text);
      } else if ("HierarchyGroupMemberships".equals(name)) {
        this.bean.setHierarchyGroupMemberships(Boolean.valueOf(text).booleanValue());
      }
    }
    catch (InvalidAttributeValueException e)
    {
      // Only the message carries over; the original exception is not attached as the cause.
      throw new IllegalArgumentException(e.getMessage());
    }
    // Returns the binder itself so calls can be chained.
    return this;
  }
}
