package app.async2;

// Executing on UI thread before execute
public interface OnCustomPreExecuteListener {

    /**
     * <p>Runs on the UI thread before doInBackground(Object...)</p>
     */
    void onCustomPreExecute();

}
