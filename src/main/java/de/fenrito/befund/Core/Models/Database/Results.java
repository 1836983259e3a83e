/*
 * Holds the app-side state of one result record and turns it into display values. GetStatus maps
 * the raw status string to ResultsStatus. GetStatusText, GetStatusIcon and GetStatusColor then
 * test the same five conditions over available, status, downloaded and picked_up, in the same
 * order, with a pending default. Timestamps are kept as strings in the pattern yyyy-MM-dd
 * HH:mm:ss. The Get date getters parse one into a Date, and the GetFormated methods reformat that
 * Date as dd.MM.yyyy HH:mm:ss. Parse and format failures are logged through Log.Critical and yield
 * null rather than propagating.
 */
package de.fenrito.befund.Core.Models.Database;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Results {

    /**
     * GetStatus maps the stored status string onto these constants by exact, case-sensitive name,
     * and NONE stands for any other value.
     */
    public enum ResultsStatus{
        NONE,
        CREATED,
        REJECTED,
        EXPIRED,
        COMPLETED,
        DELETED;
    }

    public enum DeviceTypes{
        NONE,
        IOS,
        ANDROID;
    }

    /**
     * Filled from Status.pgs by Status.ToResults.
     */
    public String pgs = null;


    /**
     * A Boolean wrapper rather than a boolean, and the status methods unbox it, so a null here
     * makes them throw NullPointerException.
     */
    public Boolean available = false;
    /**
     * Text in yyyy-MM-dd HH:mm:ss form, parsed by GetAvailableTS; the other timestamp fields below
     * use the same pattern.
     */
    public String available_ts = null;

    public Boolean picked_up = false;
    public String picked_up_ts = null;

    /**
     * Tested before picked_up in the status methods, so a completed, available and downloaded
     * record counts as already downloaded whatever picked_up says.
     */
    public Boolean downloaded = false;
    public String downloaded_ts = null;
    public String downloaded_file = null;

    public String server_public_key = null;
    public String file_checksum = null;

    /**
     * Holds a ResultsStatus name such as COMPLETED, and it must be non-null before any status
     * method runs, because GetStatus switches on it.
     */
    public String status = null;


    public String modified = null;
    public String created = null;

    public Boolean downloading = false;


    public Results(){
    }

    /**
     * Lowercase or unknown text and the literal NONE all miss the cases and reach the final return
     * NONE. A Java switch on a null String throws NullPointerException, so a null status is never
     * mapped to NONE.
     */
    public ResultsStatus GetStatus(){
        switch(this.status){
            case "CREATED":return ResultsStatus.CREATED;
            case "REJECTED":return ResultsStatus.REJECTED;
            case "COMPLETED":return ResultsStatus.COMPLETED;
            case "DELETED":return ResultsStatus.DELETED;
            case "EXPIRED":return ResultsStatus.EXPIRED;
        }
        return ResultsStatus.NONE;
    }

    public String GetStatusText(){
        // Pending is the result for every state the branches leave out, for example available true
        // with status CREATED, or available false with status COMPLETED.
        String text = Lang.Get("LBL_PENDING");
        // Branch order matters: available true, COMPLETED, downloaded true and picked_up false
        // gives already downloaded, not ready to download. Worked case: available true, COMPLETED,
        // downloaded false and picked_up false misses the first branch, matches the second and
        // yields LBL_READY_TO_DOWNLOAD.
        if( this.available &&
            this.GetStatus()== ResultsStatus.COMPLETED &&
            this.downloaded == true)
        { text = Lang.Get("LBL_ALREADY_DOWNLOAD"); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == false)
        { text = Lang.Get("LBL_READY_TO_DOWNLOAD"); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == true)
        { text = Lang.Get("LBL_ALREADY_DOWNLOAD"); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.REJECTED)
        { text = Lang.Get("LBL_REJECTED"); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.EXPIRED)
        { text = Lang.Get("LBL_EXPIRED"); }

        return text;
    }

    /**
     * Uses the same conditions in the same order as GetStatusText, so icon and label match for a
     * given state: the pdf icon goes with already downloaded and the download icon with ready.
     * ic_opacity is the pending default. The context must be non-null.
     */
    public Drawable GetStatusIcon(Context context){
        Drawable drawable = context.getDrawable(R.drawable.ic_opacity);
        if( this.available &&
            this.GetStatus()== ResultsStatus.COMPLETED &&
            this.downloaded == true)
        { drawable = context.getDrawable(R.drawable.ic_picture_as_pdf); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == false)
        { drawable = context.getDrawable(R.drawable.ic_file_download); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == true)
        { drawable = context.getDrawable(R.drawable.ic_picture_as_pdf); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.REJECTED)
        { drawable = context.getDrawable(R.drawable.ic_do_not_disturb_on); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.EXPIRED)
        { drawable = context.getDrawable(R.drawable.ic_av_timer); }

        return drawable;
    }

    /**
     * Every branch and the default produce the same opaque black (red, green and blue 0, alpha 1),
     * so the returned colour is the same for every state.
     */
    public Color GetStatusColor(){
        Color color = Color.valueOf(0f, 0f, 0f, 1f);
        if( this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.downloaded == true)
        { color = Color.valueOf(0f, 0f, 0f, 1f); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == false)
        { color = Color.valueOf(0f, 0f, 0f, 1f); }
        else if(this.available &&
                this.GetStatus()== ResultsStatus.COMPLETED &&
                this.picked_up == true)
        { color = Color.valueOf(0f, 0f, 0f, 1f); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.REJECTED)
        { color = Color.valueOf(0f, 0f, 0f, 1f); }
        else if(this.available == false &&
                this.GetStatus()== ResultsStatus.EXPIRED)
        { color = Color.valueOf(0f, 0f, 0f, 1f); }

        return color;
    }


    /**
     * Returns null without logging when modified is null or empty; text that cannot be parsed is
     * logged and also gives null. Parsing uses the default time zone, and SimpleDateFormat is
     * lenient by default, so an out-of-range field such as month 13 rolls into the next year
     * instead of failing. A new formatter per call means no formatter state is shared between
     * threads.
     */
    public Date GetModified() {
        Date d = null;
        try{
            if(this.modified != null && !this.modified.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.modified);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Results", "GetModified");
        }

        return d;
    }


    /**
     * Same parsing rules as GetModified, applied to created.
     */
    public Date GetCreated() {
        Date d = null;
        try{
            if(this.created != null && !this.created.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.created);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Results", "GetCreated");
        }

        return d;
    }

    /**
     * Same parsing rules as GetModified, applied to available_ts.
     */
    public Date GetAvailableTS() {
        Date d = null;
        try{
            if(this.available_ts != null && !this.available_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.available_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Results", "GetAvailableTS");
        }

        return d;
    }



    /**
     * Same parsing rules as GetModified, applied to picked_up_ts.
     */
    public Date GetPickedUpTS() {
        Date d = null;
        try{
            if(this.picked_up_ts != null && !this.picked_up_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.picked_up_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Results", "GetPickedUpTS");
        }

        return d;
    }



    /**
     * Same parsing rules as GetModified, applied to downloaded_ts.
     */
    public Date GetDownloadedTS() {
        Date d = null;
        try{
            if(this.downloaded_ts != null && !this.downloaded_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.downloaded_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Results", "GetDownloadedTS");
        }

        return d;
    }

    /**
     * Reorders the stored pattern into day-first form with dots, from yyyy-MM-dd HH:mm:ss to
     * dd.MM.yyyy HH:mm:ss, and keeps the time. A null from GetModified, for an absent or an
     * unparseable value alike, gives null here too.
     */
    public String GetFormatedModifiedDate(){
        String d = null;
        try{
            Date date = GetModified();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Results", "GetFormatedModifiedDate");
        }

        return d;
    }


    /**
     * Same reformatting as GetFormatedModifiedDate, over GetCreated.
     */
    public String GetFormatedCreatedDate(){
        String d = null;
        try{
            Date date = GetCreated();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Results", "GetFormatedCreatedDate");
        }

        return d;
    }

    /**
     * Same reformatting as GetFormatedModifiedDate, over GetAvailableTS.
     */
    public String GetFormatedAvailableTSDate(){
        String d = null;
        try{
            Date date = GetAvailableTS();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Results", "GetFormatedAvailableTSDate");
        }

        return d;
    }

    /**
     * Same reformatting as GetFormatedModifiedDate, over GetPickedUpTS.
     */
    public String GetFormatedPickedUpTSDate(){
        String d = null;
        try{
            Date date = GetPickedUpTS();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Results", "GetFormatedPickedUpTSDate");
        }

        return d;
    }

    /**
     * Same reformatting as GetFormatedModifiedDate, over GetDownloadedTS.
     */
    public String GetFormatedDownloadedTSDate(){
        String d = null;
        try{
            Date date = GetDownloadedTS();

            if(date != null)
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                d = simpledateformat.format(date);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Results", "GetFormatedDownloadedTSDate");
        }

        return d;
    }
}
