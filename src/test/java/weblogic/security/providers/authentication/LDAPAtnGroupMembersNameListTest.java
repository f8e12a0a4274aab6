/*
 * Lists group members through LDAPAtnGroupMembersNameList over a delegate connected to the
 * in-memory example directory. Each case iterates the list with haveCurrent, getCurrentName and
 * advance. It then checks that the list handed the connection back to the delegate.
 */
package weblogic.security.providers.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bea.security.providers.authentication.tuxedo.ExampleDirectory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.util.ArrayList;
import java.util.List;

import netscape.ldap.LDAPConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPAtnGroupMembersNameListTest
{
  static InMemoryDirectoryServer server;
  static LDAPAtnDelegate delegate;
  
  @BeforeClass
  public static void startDirectory()
    throws Exception
  {
    server = ExampleDirectory.start();
    // A single delegate is shared by all tests; its second constructor argument is null.
    delegate = new LDAPAtnDelegate(ExampleDirectory.bean(server.getListenPort()), null);
  }
  
  @AfterClass
  public static void stopDirectory()
  {
    server.shutDown(true);
  }
  
  /**
   * Lists the group as the host's management side does, and checks that the connection went back
   * to the delegate.
   */
  static String members(String group, String wildcard, int max)
    throws Exception
  {
    LDAPConnection conn = delegate.getConnection();
    // The group entry found through the same connection is passed in, with the wildcard, the
    // maximum (0 in the unlimited cases) and the group name.
    LDAPAtnGroupMembersNameList list = new LDAPAtnGroupMembersNameList(conn, delegate, delegate.findGroup(conn, group), wildcard, max, group, null);
    List names = new ArrayList();
    while (list.haveCurrent())
    {
      names.add(list.getCurrentName());
      list.advance();
    }
    // Getting the same connection again shows the list returned it to the delegate.
    assertSame(conn, delegate.getConnection());
    delegate.returnConnection(conn);
    return names.toString();
  }
  
  @Test
  public void listsStaticMembersAndNestedGroups()
    throws Exception
  {
    // Direct members come first, then the nested groups.
    assertEquals("[alice, adam, bob, operators, auditors]", members("admins", null, 0));
  }
  
  @Test
  public void wildcardMaximumDynamicAndUnknownGroup()
    throws Exception
  {
    assertEquals("[alice, adam, auditors]", members("admins", "a*", 0));
    // "BOB" in upper case still matches bob, and auditors is listed again while operators is not.
    assertEquals("[bob, auditors]", members("admins", "BOB", 0));
    // A maximum of 2 cuts the list after the first two names.
    assertEquals("[alice, adam]", members("admins", "*", 2));
    assertEquals("[bob, carol]", members("sales", null, 0));
    assertEquals("[carol]", members("sales", "c*", 0));
    // A group that is not found yields an empty list rather than an error.
    assertEquals("[]", members("nothing", null, 0));
  }
}
