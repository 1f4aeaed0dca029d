package app.async2;

/**
 * HttpGetTask passes null on failure, or "timeoutError" after repeated socket timeouts.
 */
public interface OnCustomPostExecuteListener {

    /**
     * <p>Runs on the UI thread after doInBackground(Params...).
     * The specified result is the value returned by doInBackground(Params...)</p>
     *
     * @param result The result of the operation computed by doInBackground(Params...).
     *
     */
    void onCustomPostExecute(String result);
}
