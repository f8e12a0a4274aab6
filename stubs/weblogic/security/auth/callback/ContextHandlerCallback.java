package weblogic.security.auth.callback;

import javax.security.auth.callback.Callback;

import weblogic.security.service.ContextHandler;

/**
 * Stand-in for the host's callback that hands the context handler to a login module.
 */
public class ContextHandlerCallback
  implements Callback
{
  private ContextHandler contextHandler;
  
  public ContextHandler getContextHandler()
  {
    return this.contextHandler;
  }
}
