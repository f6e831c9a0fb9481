// Stand-in for the application server's EJB container: a message per line of standard input.
import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.activemq.command.ActiveMQTextMessage;

import oracle.communications.inventory.webservice.mdb.CalculateTechnicalOrderQueueListener;

public class Container {

  public static void main(String[] args) throws Exception {
    CalculateTechnicalOrderQueueListener bean = new CalculateTechnicalOrderQueueListener();
    bean.ejbCreate();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      String[] words = line.split(" ", 2);
      ActiveMQTextMessage message = new ActiveMQTextMessage();
      if (!words[0].isEmpty()) {
        message.setStringProperty("URI", words[0]);
      }
      message.setText(words.length > 1 ? words[1] : "");
      // One bean takes messages in turn; EJB containers may deliver concurrently to pooled beans.
      bean.onMessage(message);
    }
    bean.ejbRemove();
  }
}
