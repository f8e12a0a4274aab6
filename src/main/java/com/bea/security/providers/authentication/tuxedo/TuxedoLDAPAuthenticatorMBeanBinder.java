/*
 * Binds named configuration values, given as strings, onto a TuxedoLDAPAuthenticatorMBeanImpl. Ten
 * Tuxedo-specific attribute names are set directly through the bean's setters, and every other
 * name goes to the LDAP authenticator binder this class extends. Both constructors leave the
 * superclass and this class referring to the same bean, typed here as the Tuxedo implementation.
 * bindAttribute returns either this binder or whatever binder the superclass returns for names it
 * handles.
 */
package com.bea.security.providers.authentication.tuxedo;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class TuxedoLDAPAuthenticatorMBeanBinder
  extends LDAPAuthenticatorMBeanBinder
  implements AttributeBinder
{
  /**
   * Same bean the superclass binds, held as the concrete Tuxedo type so its extra setters can be
   * called without a cast at each use.
   */
  private TuxedoLDAPAuthenticatorMBeanImpl bean;
  
  /**
   * The cast throws ClassCastException unless the supplied bean is a
   * TuxedoLDAPAuthenticatorMBeanImpl.
   */
  protected TuxedoLDAPAuthenticatorMBeanBinder(DescriptorBean bean)
  {
    super(bean);
    this.bean = ((TuxedoLDAPAuthenticatorMBeanImpl)bean);
  }
  
  public TuxedoLDAPAuthenticatorMBeanBinder()
  {
    super(new TuxedoLDAPAuthenticatorMBeanImpl());
    // Reads the bean back from the superclass so both levels work on the single new instance
    // created above.
    this.bean = ((TuxedoLDAPAuthenticatorMBeanImpl)getBean());
  }
  
  /**
   * Names are matched exactly and case-sensitively. Values are cast to String, so a non-String
   * value for a listed name throws ClassCastException. A null name skips all matching and returns
   * this binder unchanged.
   */
  public AttributeBinder bindAttribute(String name, Object value)
    throws IllegalArgumentException
  {
    try
    {
      AttributeBinder binder = this;
      // Blank values are ignored unless this is a read-only binder
      if (((binder instanceof SecurityReadOnlyMBeanBinder)) || (value == null) || (value.toString().trim().length() != 0)) {
        if (name != null) {
          if (name.equals("GroupAttrValueType")) {
            try
            {
              this.bean.setGroupAttrValueType((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              // A duplicate-name exception is only printed to standard output, and binding then
              // carries on as if it had succeeded.
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("GroupGIDAttrName")) {
            try
            {
              this.bean.setGroupGIDAttrName((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("Name")) {
            try
            {
              this.bean.setName((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("TuxedoGIDKey")) {
            try
            {
              this.bean.setTuxedoGIDKey((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("TuxedoUIDKey")) {
            try
            {
              this.bean.setTuxedoUIDKey((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("UIDAttrValueType")) {
            try
            {
              this.bean.setUIDAttrValueType((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("UserGroupAttrNames")) {
            try
            {
              this.bean.setUserGroupAttrNames((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("UserUIDAttrName")) {
            try
            {
              this.bean.setUserUIDAttrName((String)value);
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("RetrieveUIDAndGID")) {
            try
            {
              // Boolean.valueOf gives true only for "true" in any letter case. For example, "TRUE"
              // sets true, while "yes" or null sets false.
              this.bean.setRetrieveUIDAndGID(Boolean.valueOf((String)value).booleanValue());
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else if (name.equals("UseZOSRACF")) {
            try
            {
              this.bean.setUseZOSRACF(Boolean.valueOf((String)value).booleanValue());
            }
            catch (BeanAlreadyExistsException e)
            {
              System.out.println("Warning: multiple definitions with same name: " + e.getMessage());
            }
          } else {
            // Unlisted names are delegated, and the superclass's returned binder is passed back to
            // the caller instead of this.
            binder = super.bindAttribute(name, value);
          }
        }
      }
      return binder;
    }
    catch (ClassCastException e)
    {
      // Casting null never throws, so value is non-null whenever this handler runs. The exception
      // is printed with the attribute name and the actual class, then rethrown.
      System.out.println(e + " name: " + name + " class: " + value.getClass().getName());
      throw e;
    }
    catch (RuntimeException e)
    {
      // Rethrown unchanged so that runtime exceptions do not fall into the checked-exception
      // mapping below.
      throw e;
    }
    catch (Exception e)
    {
      // Checked exceptions can only come from the superclass call. An invalid attribute value
      // becomes the IllegalArgumentException this method declares, and anything else becomes an
      // AssertionError.
      if ((e instanceof DistributedManagementException)) {
        throw new AssertionError("impossible exception: " + e);
      }
      if ((e instanceof InvalidAttributeValueException)) {
        throw new IllegalArgumentException(e.getMessage());
      }
      throw new AssertionError("unexpected exception: " + e);
    }
  }
}
