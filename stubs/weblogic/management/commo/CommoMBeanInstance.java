package weblogic.management.commo;

import javax.management.MBeanException;
import javax.management.modelmbean.RequiredModelMBean;

/**
 * Stand-in for the host's model MBean instance.
 */
public class CommoMBeanInstance
  extends RequiredModelMBean
{
  public CommoMBeanInstance()
    throws MBeanException
  {
  }
}
