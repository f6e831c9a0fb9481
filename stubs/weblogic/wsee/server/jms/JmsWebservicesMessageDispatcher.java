// Stand-in for the application server's web-service dispatcher: prints what it is handed.
package weblogic.wsee.server.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

public class JmsWebservicesMessageDispatcher {

  private String uri;

  public JmsWebservicesMessageDispatcher(String uri, String connectionFactory) {
    if (uri == null || uri.isEmpty()) {
      throw new IllegalArgumentException("No URI");
    }
    this.uri = uri;
    System.out.println("built " + uri + " on " + connectionFactory);
  }

  public void dispatchMessage(Message message) throws JMSException {
    String text = ((TextMessage) message).getText();
    if (text == null || text.isEmpty()) {
      throw new JMSException("No text for " + uri);
    }
    System.out.println(uri + ": " + text);
  }

  public void shutdown() {
    System.out.println("shut down " + uri);
  }
}
