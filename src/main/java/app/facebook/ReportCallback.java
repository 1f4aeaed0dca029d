/*
 * Graph request callback that clears locally held instrumentation data only after the server
 * accepts it. The kind chosen at construction decides how payload is read: kind 0 treats it as one
 * InstrumentData, and any other kind treats it as an ArrayList of ErrorReportData, each cleared in
 * turn.
 */
package app.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;

public final class ReportCallback implements GraphRequest.Callback {
    public final int kind;
    public final Object payload;

    /**
     * The payload's type must match kind, because onCompleted casts it without checking. A
     * mismatch throws ClassCastException, but only when a successful response arrives.
     */
    public ReportCallback(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.kind) {
            case 0:
                if (succeeded(graphResponse)) ((InstrumentData) this.payload).clear();
                return;
            default:
                if (succeeded(graphResponse)) for (Object report : (ArrayList) this.payload) ((ErrorReportData) report).clear();
                return;
        }
    }

    /** The reports were taken when the server answers without an error and with "success": true; only then are they cleared. */
    private static boolean succeeded(GraphResponse response) {
        return response.getError() == null && response.getJSONObject() != null && response.getJSONObject().optBoolean("success");
    }
}
