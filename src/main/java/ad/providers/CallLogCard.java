/*
 * Models one call-log entry with a name, number, call state, duration text and a timestamp. The
 * epoch-millisecond timestamp is kept twice: as a Date used to format time and date with the
 * device's locale settings, and as a raw long read back through getLongDate. A selected flag and a
 * view reference are held only for toString here.
 */
package ad.providers;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import java.sql.Date;

public class CallLogCard {
    private String name;
    private int callState;
    private String number;
    private String duration;
    private boolean selected = false;
    private Date date = null;
    private View view = null;
    private long longDate = 0;

    public CallLogCard(){}

    /**
     * Stores the same milliseconds in both date and longDate; for example, 0 gives a Date at the
     * epoch start and a longDate of 0.
     */
    public CallLogCard(String name, int callState, String number, long date, String duration) {
        this.name = name;
        this.callState = callState;
        this.number = number;
        this.date = toDate(date);
        this.longDate = date;
        this.duration = duration;
    }

    /**
     * Formats with the time format the context's locale and 12/24-hour setting dictate; date must
     * have been set by the five-argument constructor, because the no-argument one leaves it null.
     */
    public String formatTime(Context context) {
        return DateFormat.getTimeFormat(context).format(this.date);
    }

    /**
     * Same precondition as formatTime, but uses the locale's short date format.
     */
    public String formatDate(Context context) {
        return DateFormat.getDateFormat(context).format(this.date);
    }


    @Override
    public String toString() {
        return "CardCallLogHolder{" +
                "name='" + name + '\'' +
                ", callState=" + callState +
                ", number='" + number + '\'' +
                ", duration='" + duration + '\'' +
                ", selected=" + selected +
                ", date=" + date +
                ", viewHolder=" + view +
                ", longDate=" + longDate +
                '}';
    }

    public long getLongDate(){
        return longDate;
    }

    public int getCallState(){
        return callState;
    }

    /**
     * Changes only the raw long; the date used by formatTime and formatDate keeps its earlier
     * value.
     */
    public void setLongDate(long longDate){
        this.longDate = longDate;
    }
    public void setName(String name) {
        this.name = name;
    }

    private Date toDate(long num) {
        return new Date(num);
    }

    public void setNumber(String number) {
        this.number = number;
    }


    public String getNumber() {
        return this.number;
    }
    public String getName() {
        return this.name;
    }
}
