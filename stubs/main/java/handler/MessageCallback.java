/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package handler;

import android.os.Handler;
import android.os.Message;

import app.database.ProductDao;

public class MessageCallback implements Handler.Callback {
    public MessageCallback(ProductDao owner) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
