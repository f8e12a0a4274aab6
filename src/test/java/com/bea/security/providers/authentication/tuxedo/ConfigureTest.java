/*
 * Checks the Tuxedo binder and bean through ExampleDirectory.bean, covering the example settings
 * with overrides and bad port text. It also checks that the two MBean implementations can be built
 * from model MBeans and that a generated schema type system reports the right holder.
 */
package com.bea.security.providers.authentication.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.xbean.schema.SchemaTypeSystemImpl;

import javax.management.modelmbean.RequiredModelMBean;

import org.junit.Test;

import talletix.system.s8EA8535FC4F98EDF6E80896D7761A72B.TypeSystemHolder;
import weblogic.management.commo.CommoMBeanInstance;

public class ConfigureTest
{
  @Test
  public void bindsTuxedoAndLdapNamesAndIgnoresBlankValues()
    throws Exception
  {
    // Expects the blank Host override to leave the example file's host, localhost. It also expects
    // "TRUE" to set UseZOSRACF, RetrieveUIDAndGID to read false, and TuxedoUIDKey to match the
    // default.
    TuxedoLDAPAuthenticatorMBean bean = ExampleDirectory.bean(10389, "Host= ", "GroupAttrValueType=groupCN", "UseZOSRACF=TRUE");
    assertEquals("localhost", bean.getHost());
    assertEquals(10389, bean.getPort());
    assertEquals("cn=Directory Manager", bean.getPrincipal());
    assertEquals("(uid=%u)", bean.getUserFromNameFilter());
    assertTrue(bean.isHierarchyGroupMemberships());
    assertTrue(bean.isPropagateCauseForLoginException());
    assertEquals("groupCN", bean.getGroupAttrValueType());
    assertEquals("TUXEDO_UID=", bean.getTuxedoUIDKey());
    assertEquals("groupIds, extraGroupIds", bean.getUserGroupAttrNames());
    assertTrue(bean.isUseZOSRACF());
    assertFalse(bean.isRetrieveUIDAndGID());
    assertEquals("TuxedoLDAPAuthenticator", bean.getName());
    assertEquals(TuxedoLDAPAuthenticationProviderImpl.class.getName(), bean.getProviderClassName());
  }
  
  @Test
  public void portThatIsNotANumberFailsTheBind()
    throws Exception
  {
    try
    {
      // Port is bound as 10389 first; the test expects the later override "ten" to throw
      // NumberFormatException.
      ExampleDirectory.bean(10389, "Port=ten");
      fail();
    }
    catch (NumberFormatException e) {}
  }
  
  @Test
  public void hostCreatesTheMBeanImplementations()
    throws Exception
  {
    new TuxedoLDAPAuthenticatorImpl(new CommoMBeanInstance());
    new TuxdeoLDAPAuthenticatorImpl(new RequiredModelMBean());
  }
  
  @Test
  public void typeSystemIsBuiltForTheHolder()
  {
    // Passes only if the type system reports this exact holder class.
    assertSame(TypeSystemHolder.class, ((SchemaTypeSystemImpl)TypeSystemHolder.typeSystem).getHolder());
  }
}
