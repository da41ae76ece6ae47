package com.calldorado.util.workmanagers;

import android.content.Context;

/**
 * Stands in for the caller-ID SDK's server communication job: its context (a), the server's reply
 * body (b), whether the exchange failed (c_4), and c(), which ends the job.
 */
public class CalldoradoCommunicationWorker {

    public final Context a;
    public String b;
    public boolean c_4;
    public boolean finished;

    public CalldoradoCommunicationWorker(Context context) {
        this.a = context;
    }

    public Context getApplicationContext() {
        return a.getApplicationContext();
    }

    public void c() {
        finished = true;
    }
}
