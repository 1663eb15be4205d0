/*
 * Runs one WHOIS lookup off the UI thread. doInBackground connects a WhoisClient to
 * whois.internic.net, sends the host prefixed with "=", and returns the reply. onPostExecute then
 * hands that reply to the attached WhoIsActivity, or null if any exception was recorded.
 * setWhoisActivityInstance must be called before execute for the result to reach the screen.
 */
package mig.whois;

import android.os.AsyncTask;

import java.net.SocketException;

public class LookupWhoisTask extends AsyncTask<String, Void, String> {

    protected Exception exception;
    WhoIsActivity activity;

    protected String doInBackground(String... str) {
        String searchHost = str[0];
        // If connect or query throws, this stays empty and "" is returned, so onPostExecute relies
        // on the recorded exception rather than the text to detect failure.
        StringBuilder result = new StringBuilder("");

        WhoisClient whois = new WhoisClient();

        try {
            Thread.sleep(2000);
            whois.connect("whois.internic.net");

            result.append(whois.query("=" + searchHost));

        } catch (SocketException e) {
            this.exception = e;
            e.printStackTrace();
        } catch (Exception e) {
            this.exception = e;
            e.printStackTrace();
        } finally {
            try {
                // Runs even when connect failed; its own exceptions are only printed, so they
                // never replace the exception already recorded.
                whois.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result.toString(); //returning our response
    }

    protected void onPostExecute(String msgResult) {
        if (activity != null) {
            // A failed lookup is shown as no connection.
            activity.setData(exception == null ? msgResult : null);
        }

    }

    public Exception getException() {
        return this.exception;
    }

    public String getExceptionMsg() {
        // Precondition: only call after a failure, since exception is null on success and this
        // line would throw NullPointerException.
        String msg = this.exception.getMessage();
        return msg;
    }

    public void setWhoisActivityInstance(WhoIsActivity activity) {
        this.activity = activity;
    }

}
