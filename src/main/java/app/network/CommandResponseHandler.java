/*
 * Handles the reply to a network call made by the communication worker, or forwards a finished
 * config-fetch task. As a Volley listener, it reads the reply as a numeric status. On 200 it logs,
 * may trim the worker's stored text b to its <body> contents and passes the command to
 * UpgradeUtil.g. On any other status or any exception it sets the worker's c_4 flag. Every path
 * that gets past the null checks ends in worker.c().
 */
package app.network;

import ad.providers.Logger;
import ad.providers.InvestigationLog;

import com.android.volley.Response;
import com.calldorado.ui.aftercall.reengagement.database.dao.Bo;
import com.calldorado.util.UpgradeUtil;
import com.calldorado.util.workmanagers.CalldoradoCommunicationWorker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

// Shared callback: serves as the Volley listener of CalldoradoCommunicationWorker
// or as the ConfigFetchHandler continuation, depending on the captured values.
public final class CommandResponseHandler implements Response.Listener, Continuation {

    public final Object owner;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;

    /**
     * The captures are read by position. For the Volley role they must be a worker, an event
     * array, a BooleanRef and a command JSON. For the continuation role they must be a
     * ConfigFetchHandler, two Tasks and a Date. A wrong type throws ClassCastException when it is
     * used.
     */
    public CommandResponseHandler(Object owner, Object firstCapture, Object secondCapture, Object thirdCapture) {
        this.owner = owner;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
    }

    @Override
    public final Object then(Task task) {
        // The completed task goes in with the three captured values, and whatever
        // ConfigFetchHandler.a returns becomes the continuation's result.
        return ConfigFetchHandler.a((ConfigFetchHandler) this.owner, (Task) this.firstCapture, (Task) this.secondCapture, (Date) this.thirdCapture, task);
    }

    @Override
    public final void onResponse(Object obj) {
        CalldoradoCommunicationWorker worker = (CalldoradoCommunicationWorker) this.owner;
        JSONArray events = (JSONArray) this.firstCapture;
        Ref.BooleanRef continueProcess = (Ref.BooleanRef) this.secondCapture;
        JSONObject command = (JSONObject) this.thirdCapture;
        String str = (String) obj;
        // These checks sit outside the try, so a null worker, flag or command throws before
        // worker.c() can run.
        Intrinsics.checkNotNullParameter(worker, "worker");
        Intrinsics.checkNotNullParameter(continueProcess, "$continueProc");
        Intrinsics.checkNotNullParameter(command, "$command");
        try {
            Logger.log("CalldoradoCommunication", "Volley Response");
            Logger.log("CalldoradoCommunication", str);
            Intrinsics.checkNotNullExpressionValue(str, "strVolleyResponse");
            // A non-numeric reply makes parseInt throw NumberFormatException, which the catch
            // handles the same way as an error status.
            if (Integer.parseInt(str) == 200) {
                InvestigationLog.record(worker.a, "INVESTIGATION_KEY_NETWORK_COMM_END");
                if (events.length() > 0) {
                    Logger.log(CalldoradoCommunicationWorker.class.getName(), Intrinsics.stringPlus("Events removed:", Integer.valueOf(Bo.b(worker.getApplicationContext()).d())));
                }
                Logger.log("CalldoradoCommunication", Intrinsics.stringPlus("continueProc=", Boolean.valueOf(continueProcess.element)));
                String body = worker.b;
                // If b is null or empty, the success path skips extraction and leaves c_4 as it
                // was.
                if (!(body == null || body.length() == 0)) {
                    String startSource = worker.b;
                    Intrinsics.checkNotNull(startSource);
                    // Adding 6, the length of "<body>", starts past the tag. For
                    // "<p><body>OK</body>", indexOf gives 3, start is 9, end is 11, and b becomes
                    // "OK". If "</body>" is missing, end is -1 and substring throws into the
                    // catch.
                    int start = StringsKt.indexOf(startSource, "<body>", 0, false) + 6;
                    String endSource = worker.b;
                    Intrinsics.checkNotNull(endSource);
                    int end = StringsKt.indexOf(endSource, "</body>", start, false);
                    String substringSource = worker.b;
                    Intrinsics.checkNotNull(substringSource);
                    String substring = substringSource.substring(start, end);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    worker.b = substring;
                    worker.c_4 = false;
                    UpgradeUtil.g(worker.a, command);
                }
            } else {
                Logger.log("CalldoradoCommunication", Intrinsics.stringPlus("ERROR http response code: ", str));
                worker.c_4 = true;
            }
            worker.c();
        } catch (Exception e) {
            Logger.log("CalldoradoCommunication", e.getMessage());
            worker.c_4 = true;
            worker.c();
        }
    }
}
